/*
 * Shows a countdown as eight atlas images in HH:MM:SS form, with image index 10 between the digit
 * pairs. updateTime turns elapsed seconds into the remaining time and redraws each digit. The
 * static shopTime is a separate counter of up to 3600 seconds that offline time adds to and
 * getReadw clears.
 */
package com.selrelio.ultramanfly.my;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.kbz.GameConstant;

//倒计时数字显示
public class MyTime implements GameConstant {
	public  static float shopTime = 0;
	/** 数字图片名 */
	final private String[] imageIds = { "gg0", "gg1", "gg2", "gg3", "gg4",
			"gg5", "gg6", "gg7", "gg8", "gg9", "gg10" };
	private String time;
	/* 设置限制时间 */
	private int maxTime = 60;
	/* 时间单位 */
	private int timeUnit = 0;
	/* 时间 */
	private String sArrayItem[] = new String[3];
	/**
	 * Digit slots are at positions 0, 1, 3, 4, 6 and 7. Positions 2 and 5 always hold 10, which
	 * picks the last image name, and updateTime never writes to them.
	 */
	private int[] timeNum = new int[] { 0, 0, 10, 0, 0, 10, 0, 0 };
	private Image[] hourNum = new Image[8];
	/* 是否完成 */
	private boolean isFinish = false;
	private Group myGroup = new Group();
	public MyTime(Group group,int x, int y,float scale, int offe, int maxTime, int timeUnit) {
		this.maxTime = maxTime;
		this.timeUnit = timeUnit;
		setReset();
		for (int i = 0; i < timeNum.length; i++) {
			hourNum[i] = new Image(GuangGao.guanggaoAtlas.findRegion(imageIds[timeNum[i]]));
			// Images are spaced by their own width plus offe. The origin is set to the middle of
			// the row, using the first image's size, so scale is applied around the centre.
			hourNum[i].setPosition(i * (hourNum[i].getWidth() + offe), 0);
			myGroup.addActor(hourNum[i]);
		}
		myGroup.setOrigin(hourNum.length*hourNum[0].getWidth()/2, hourNum[0].getHeight()/2);
		myGroup.setScale(scale);
		myGroup.setPosition(x, y);
		group.addActor(myGroup);
	}

	public static void setOfflineTime(int time){
		System.out.println(" GuangGao.shopTime=="+shopTime+"  离线时间==  "+time);
		// Adds offline seconds to shopTime, capped at 3600. With shopTime 3000, a time of 700 (700
		// >= 600) gives 3600, while a time of 100 gives 3100. The record is written only on the
		// inner path, not when shopTime or time already reaches 3600.
		if(shopTime>=3600||time>=3600){
			shopTime = 3600;
		}else{
		if(time>=3600-shopTime){
			shopTime = 3600;
		}else
			shopTime+=time;
		GRecord.writeRecord(0, null);
		}
	}
	
	/**
	 * Clears the finished flag and shopTime, then saves the record.
	 */
	public void getReadw(){
		setReset();
		shopTime = 0;
		GRecord.writeRecord(0, null);
	}

	/**
	 * Converts time to seconds by unit (1 is minutes, 2 is hours, anything else is seconds). It
	 * returns "finish" once times reaches that total, and otherwise the remainder as zero-padded
	 * H:M:S. For time 1, unit 2 and times 65, 3600 - 65 = 3535 seconds gives "00:58:55".
	 */
	public String getTime(int time, int timeUnit, int times) {
		String str = "";
		int stime = 0;
		if (timeUnit == 1) {
			stime = 60 * time;
		} else if (timeUnit == 2) {
			stime = 60 * 60 * time;
		} else {
			stime = time;
		}
		if (stime <= times) {
			str = "finish";
			return str;
		} else {
			int countMiao = stime - times;
			int fen = countMiao / 60 % 60;
			int miao = countMiao % 60 % 60;
			int shi = countMiao / 3600;
			if (shi < 10)
				str += "0" + shi;
			else
				str += shi;
			str += ":";
			if (fen < 10)
				str += "0" + fen;
			else
				str += fen;
			str += ":";
			if (miao < 10)
				str += "0" + miao;
			else
				str += miao;
			return str;
		}
	}

	/** 是否完成 */
	public boolean isFinish() {
		return isFinish;
	}

	/** 设置是否完成 */
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	/** 初始化 */
	public void setReset() {
		setFinish(false);
	}

	/** 更新时间 */
	public void updateTime(float t) {
		if (isFinish() || hourNum[0] == null)
			return;
		// The cast truncates, so 59.9 elapsed seconds counts as 59.
		time = getTime(maxTime, timeUnit, (int)t);
		if (time.equals("finish")) {
			setFinish(true);
			time = "00:00:00";
		}
		sArrayItem = time.split("\\:");
		for (int i = 0; i < sArrayItem.length; i++) {
			int temp = Integer.parseInt(sArrayItem[i]);
			// Each of the three parts puts its tens digit at i*3 and its units digit at i*3+1. For
			// "00:58:55" that gives slots 3 and 4 the values 5 and 8.
			timeNum[i * 3] = temp / 10;
			timeNum[i * 3 + 1] = temp % 10;
		}

		for (int i = 0; i < timeNum.length; i++) {
			// Every call builds a new drawable for each of the eight images, even when a digit has
			// not changed.
			hourNum[i].setDrawable(new TextureRegionDrawable(GuangGao.guanggaoAtlas.findRegion(imageIds[timeNum[i]])));
		}
	}
}
