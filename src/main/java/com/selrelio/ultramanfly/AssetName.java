/*
 * Central table of asset identifiers: relative paths for texture packs, a font, logos, sound
 * effects and music, plus two ordered name lists for sounds and large textures. All fields are
 * static final, so a path can be named by field rather than by literal. soundName is positional:
 * inserting or removing an entry shifts the index of every later one. Some files appear in it
 * twice, such as "flip.ogg" at indices 48 and 54 and "strengthenItem.ogg" at indices 49 and 53.
 */
package com.selrelio.ultramanfly;

public class AssetName {
	/**
	 * Both logo entries use a ".p" extension, unlike the ".pack" atlases below, so they are a
	 * different file type from the packs.
	 */
	public static final String pLogo1 = "logo/logoNS.p";
	public static final String pLogo2 = "logo/ui_songge_logo2.p";
	
	/**
	 * The load names carry no folder or extension, so they are bare names rather than file paths
	 * like the pack entries.
	 */
	public static final String pLoad1 = "zairu1";
	public static final String pLoad2 = "zairu2";
	public static final String pLoad3 = "zairu3";
	
	/**
	 * A single JSON file at the asset root, with no folder prefix.
	 */
	public static final String scriptE = "eScript.json";
	
	/**
	 * The only JPEG listed here, and it also sits at the asset root.
	 */
	public static final String imgSp = "sp.jpg";
	
	//ui
	public static final String packLoad = "myui/load.pack";
	/**
	 * Packs under "myui/" and packs under "ui/" come from separate folders, so check the prefix
	 * when locating a file.
	 */
	public static final String packChouJiang = "myui/title.pack";
	public static final String packMainMenu = "ui/mainmenu.pack";//主菜单
	public static final String packUltramans = "ui/ui_ultramans.pack";//飞机界面UI
	public static final String packUiFrame = "ui/ui_frame.pack";
	public static final String packLoading = "ui/ui_loading.pack";
	public static final String packOpenBg = "ui/ultraman_bg.pack";//主菜单
	public static final String packStrength = "ui/ui_strength.pack";//装备强化
	public static final String packTip = "ui/ui_tip.pack";
	public static final String packShop = "ui/ui_shop.pack";//购买
	public static final String packPause = "ui/ui_pause.pack";
	public static final String packCommonForm = "ui/common_form.pack";
	public static final String packAchievement = "ui/ui_achievement.pack";//成就
	public static final String packGuangGao = "myui/guanggao.pack";
	public static final String packPlanet = "ui/ui_planet.pack";
	public static final String packBossInfo = "ui/ui_bossinfo.pack";
	public static final String packContinue = "ui/ui_continue.pack";
	public static final String packRankMore = "ui/ui_rankmore.pack";
	public static final String packAbout = "ui/ui_about.pack";
	public static final String packUIBroadcast = "ui/ui_broadcast.pack";
	public static final String packRankCount = "ui/ui_rank_count.pack";
	public static final String packYH = "ui/yh.pack";
	public static final String packRankUp = "ui/ui_rankup.pack";
	public static final String packAdvacedFunction = "ui/ui_advaced_function.pack";
	public static final String packCast = "ui/cast.pack";
	public static final String packGGNew = "myui/ggnew.pack";
	public static final String packPublic = "ui/public.pack";
	//战役
	public static final String packLandReward = "ui/ui_land_reward.pack";
	//排行榜
	public static final String packLeaderBoard = "ui/ui_leader_board.pack";
	//关卡排行
	public static final String packRankSelect = "ui/ui_select_rank.pack";
	public static final String packRankMoreBG = "ui/ui_rankmore_bg.pack";
	public static final String packLoadNum = "ui/load_num.pack";
	//nightSky
	public static final String packNightSkyBg = "ui/ui_nightSkyBg.pack";
	public static final String packSupply = "ui/supply.pack";
	public static final String packPlay = "ui/play.pack";
	public static final String packAdvanceBg = "ui/advance_bg.pack";
	/**
	 * Holds the same path as packAdvanceBg, so both fields name one file, yet editing one string
	 * does not change the other.
	 */
	public static final String packAdvacedBg = "ui/advance_bg.pack";
	public static final String packCG = "ui/ui_cg.pack";
	public static final String packEndCG = "ui/the_end.pack";
	
	//myUi
	public static final String packPlayui = "myui/playui.pack";
	public static final String packRenwuxuanzhe = "myui/renwuxuanzhe.pack";
	public static final String packkaiji = "myui/kaijime.pack";
	public static final String packjujue = "myui/jujue.pack";
	public static final String  packguanka= "myui/chuangguan.pack";
	public static final String  packheidi= "myui/heidai.pack";
	public static final String  packshop= "myui/shop.pack";
	public static final String  packjifei= "myui/jifei.pack";
	public static final String packpaihangbang = "myui/paihangbang.pack";
	public static final String packwin = "myui/wintongji.pack";
	public static final String packpausemy = "myui/zanting.pack";
	public static final String packgonggao = "myui/gonggao.pack";
	public static final String packWinKeng = "myui/winkeng.pack";
	public static final String packqiandao = "myui/qiandao.pack";
	public static final String packqianghua = "myui/shengjiqianghua.pack";
	public static final String packpaimingUp = "myui/paimingUp.pack";

	public static final String packChengjiu = "myui/chengjiu.pack";
	
	//字体
	public static final String fontCn = "zx.fnt";
	
	///==========音效文件==========
	public static final String soundBack = "back.ogg";//返回按钮
	/**
	 * Despite the shared trailing comment, soundButton and soundDisable name different files.
	 */
	public static final String soundButton = "button.ogg";//按钮
	public static final String soundDisable = "disable.ogg";//按钮
	public static final String soundFlip = "flip.ogg";
	public static final String soundLvUp = "lvup.ogg";//等级提升
	public static final String soundRoleSelect = "roleselect.ogg";
	public static final String soundSure = "sure.ogg";
	public static final String soundStrengthItem = "strengthenItem.ogg";
	public static final String soundCg = "cg.ogg";
	public static final String soundSg = "sg.ogg";
	public static final String soundPengZhuang = "pengzhuang.ogg";
	
	/**
	 * These two names also appear at the end of soundName, so each file is referenced both by a
	 * field and by the table.
	 */
	public static final String soundJiefeng = "jiefeng.ogg";
	public static final String soundJiefengOver = "jiefengover.ogg";
	///==========背景音乐==========
	public static final String soundMissionComplete = "mission_complete.mp3";
	/**
	 * Music entries in this block are ".mp3" files, while the effects above are ".ogg".
	 */
	public static final String soundBgmMenu = "bgm_menu.mp3";
	public static final String soundBgRank1 = "bgm_rank.mp3";
	/**
	 * Holds the same file as soundBgRank1, so both fields name one track.
	 */
	public static final String soundBgRank2 = "bgm_rank.mp3";
	
	
	///==========音效表==========
		public static final String[] soundName = {
		"jiao1.mp3",//角色1叫声
		"jiao2.mp3",//角色2叫声
		"jiao3.mp3",//角色3叫声
		"bomb.ogg",//爆炸音效
		"boom_l.ogg",//大爆炸音效
		"boom_m.ogg",//中爆炸音效
		"boom_s.ogg",//小爆炸音效
		"shield.ogg",//护盾音效
		"life.ogg", //自爆音效
		"powerup.ogg",//角色升级音效
		"crystal.ogg",//吸收水晶音效
		"laser.ogg",//激光音效
		"warning.ogg",//警告音效
		"rush.ogg",//角色冲刺音效
		"entry.ogg",//天空分解音效
		"mission_start.mp3",//开始音乐
		"pause.mp3",//暂停音效
		"baoxian1.mp3",
		"baoxian2.mp3",
		"baoxian3.mp3",
		"baoxian4.mp3",
		"baoxian5.mp3",
		"chuchang1_1.mp3",
		"chuchang1_2.mp3",
		"chuchang1_3.mp3",
		"chuchang2_1.mp3",
		"chuchang2_2.mp3",
		"chuchang2_3.mp3",
		"chuchang3_1.mp3",
		"chuchang3_2.mp3",
		"chuchang3_3.mp3",
		"chuchang4.mp3",
		"chuchang5.mp3",
		"levelmax1_1.mp3",
		"levelmax1_2.mp3",
		"levelmax2_1.mp3",
		"levelmax2_2.mp3",
		"levelmax3_1.mp3",
		"levelmax3_2.mp3",
		"levelmax4_1.mp3",
		"levelmax4_2.mp3",
		"levelmax5_1.mp3",
		"levelmax5_2.mp3",
		
		
		"sure.ogg",//1.确定
		"back.ogg", //2.返回
		"button.ogg", //3.点击
		"lvup.ogg", //4.等级提升
		"roleselect.ogg", //5选中角色
		"flip.ogg", //翻页
		"strengthenItem.ogg",
		"cg.ogg",
		"pengzhuang.ogg",
		"disable.ogg",
		"strengthenItem.ogg",
		"flip.ogg",
		"sg.ogg",
		"mission_complete.mp3",//胜利
		"jiefeng.ogg",
		"jiefengover.ogg"
		
	};
		
		/**
		 * Holds 21 bare names without extension, and the trailing comma after the last entry adds
		 * no element. The boss and bossair names are in string order, so "boss10" to "boss12" come
		 * before "boss2".
		 */
		public static final String[] textureName = { //大图
				"boss1",
				"boss10","boss11","boss12",
				"boss2","boss3","boss4","boss5","boss6","boss7","boss8","boss9",
				"bossair1","bossair10","bossair2","bossair4",
				"liaoji","dijizidan",
				"particleAtlas0","particleAtlas1","particleAtlas2",
				
		};
}
