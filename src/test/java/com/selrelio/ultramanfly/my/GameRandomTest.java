package com.selrelio.ultramanfly.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.TreeSet;

public class GameRandomTest {

    @Test
    public void resultsStayInTheirRangesAndReachBothEnds() {
        TreeSet<Integer> below4 = new TreeSet<>(), oneToThree = new TreeSet<>();
        for (int i = 0; i < 2000; i++) {
            below4.add(GameRandom.result(4));
            oneToThree.add(GameRandom.result(1, 3));
        }
        assertEquals("[0, 1, 2, 3]", below4.toString());
        assertEquals("[1, 2, 3]", oneToThree.toString());
    }

    @Test
    public void shuffleKeepsTheIdsAndSuccessFollowsThePercent() {
        int[] ids = {0, 1, 2, 3, 4, 5, 6, 7};
        int[] shuffled = GameRandom.restlt_2(8, ids);
        Arrays.sort(shuffled);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7}, shuffled);
        for (int i = 0; i < 500; i++) {
            assertFalse(GameRandom.isSuccess(0));
            assertTrue(GameRandom.isSuccess(100));
        }
    }
}
