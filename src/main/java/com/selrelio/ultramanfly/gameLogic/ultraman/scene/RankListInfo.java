package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

/** One row of the world rank list. */
public class RankListInfo {
	private int score;
	private String name;
	private int id;

	public RankListInfo(int score, String name, int id) {
		this.score = score;
		this.name = name;
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
