/*
 * Holds the player's score, name and id in static fields set by the constructor, so each
 * construction overwrites what every caller sees. getUserId estimates the current player's rank
 * from GPlayData's score, first against a top table, then by choosing quadratic coefficients a, b,
 * c for a score band, which getIdValue inverts into an offset below a base rank. getListScore maps
 * a rank back to a filler score with those same coefficients, so it depends on the values left by
 * the last getUserId call.
 */
package com.selrelio.ultramanfly.gameLogic.scene;

import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.RankListInfo;

import java.util.List;

public class UserInfo {
	private static int score;
	private static String name;
	private static int id;
	private static List<RankListInfo> list;
    // 获取用户信息构造函数
    public UserInfo(int userScore, String userName, int userId) {
        score = userScore;
        name = userName;
        id = userId;
    }
    public static String getName() {
    	return name;
    }
    public static int getScore() {
    	return score;
    }
    public static int getId() {
    	return id; 
    }


    private static float a, b, c;
    private static final int RANKLISTCOUNT = 14; // 游戏排行榜展示的玩家数量
    static boolean isUserRankChanged;
    /**
     * Sixteen scores in descending order, indexed by rank from the top.
     */
    static int [] tenRankUser = { 156004300,83305700,9750700,889800,803200,750200,683000,654300,627000,600000,598700,593700,589300,586700,576700,566700 };

    public static void getRank() {
		
	}

    public static void getList() {
   
    }

    // 计算与得分相近的数据的id
    int getIdValue(int userID) {
        float idValue = 0;
        int obj = 0;
        int obj2 = 0;
        float obj3 = c - GPlayData.getScore();
        // Roots of a*x*x + b*x + (c - score) = 0. With a=12.5, b=875, c=420000 and score 500000
        // this root is -122, so the other root, 52, gives rank 100-52=48.
        obj = (int)((-b - Math.sqrt(b * b - 4 * a * obj3)) / (2 * a));
        if (obj > 0) {
            idValue = userID - obj;
        } else {
            obj2 = (int)((-b + Math.sqrt(b * b - 4 * a * obj3)) / (2 * a));
            idValue = userID - obj2;
        }
        return (int)idValue;
    }

    // 排行榜默认账户的得分，用于分布排行榜的
    int getListScore(int id, int userID) {
        int score = 0;
        int rankOffset = 0;
        if (userID < 10) {
            // Here id indexes the table directly and must be 0 to 15.
            score = tenRankUser[id];
        } else {
            if (userID < 100) {
                rankOffset = 100 - id;
            } else if (userID < 1000) {
                rankOffset = 1000 - id;
            } else if (userID < 5000) {
                rankOffset = 5000 - id;
            }
            // Integer division rounds down to a hundred: userID 50, id 60 gives offset 40 and
            // 20000+35000+420000=475000. From userID 5000 up the offset stays 0 and the score is
            // c.
            score = (int)(rankOffset * rankOffset * a + rankOffset * b + c) / 100 * 100;
            if (score <= 0) {
                score = 100;
            }
        }
        return score;
    }

    // 获取此用户在排行榜中的位置
    int getUserId() {
        int score = GPlayData.getScore();
        int userRank = 0; // 此用户的排名

        // 搜索十名内榜
        for (int i = 0; i < tenRankUser.length; i++) {
            // Strictly greater, so a score equal to a table entry is compared with the next entry
            // down.
            if (score > tenRankUser[i]) {
                userRank = i;
                return userRank;
            }
        }

        // 根据此用户得分搜索排行
        // 推算此用户的排名的原理是：在已知两个点的情况下，能确定一个二次关系函数，在根据求此函数的反函数的y值。
        if (score > 427800) { // 大于第100名
            a = 12.5F;
            b = 875.0F;
            c = 420000.0F;
            userRank = getIdValue(100);
        } else if (score > 213900) { // 大于第1000名
            a = (float)(1.0 / 6);
            b = (float)250 / 3;
            c = 210000;
            userRank = getIdValue(1000);
        } else if (score > 8000) { // 大于第5000名
            a = (float)(19.0 / 800);
            b = -(float)85 / 2;
            c = 0;
            userRank = getIdValue(5000);
        } else {
            // Scores of 8000 or less all share this rank.
            userRank = 5001;
        }
        return userRank;
    }
}
