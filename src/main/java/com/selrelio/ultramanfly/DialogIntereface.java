/*
 * Declares the calls the game core makes to reach the host platform. These cover sound and music
 * state, level start, finish and failure, pause and resume, ads and banners, toasts, SDK setup,
 * channel and version strings, and stored preferences. GMain declares a static dialog field of
 * this type to hold the implementation.
 */
package com.selrelio.ultramanfly;

import java.util.Map;

public interface DialogIntereface {

	boolean sound();

	boolean isMusicEnable();

	void delete(String s);

	void startLevel();

	void finishLevel();

	void failLevel();

	void exit();


	//TD统计
	void TDEvent1(int eve);

	void getActiveGift();

	boolean isPopAd_Pause();

	boolean isAD_Pause();

	void wdjLeaderBoard(int i);

	void resume();

	void pause();

	void about();

	void clearBanner();

	void wdjLoggin();

	void getToast(String s, int type);

	void getNoticeUrl(String noticeUrl);

	void getEventCount(String EventID);

	void showAlter();

	String getVersion();

	void help();

	//返回
	void exitAlwaysDo();

	int getSimId();
	
	void sendGuangGao(int totoalSpace, int delayTime, int fangDaShunDuTimes, String picPath);
	
	void moreGame();
	//是否使用自己的广告
	boolean isAD();

	boolean isPopAd();

	public void sendMessage(int i);

	void setUserName();

	public void startLoading();

	public void endLoading();

	String getChanelID();

	public String[] initSGManager();
	
	void initSDK();

	void showBanner(int param);

	void cast();
	
	String getSonggeChannel();
	
	Map<String, String> getSharedPreferences();
	
	void supplyWithDie();
}
