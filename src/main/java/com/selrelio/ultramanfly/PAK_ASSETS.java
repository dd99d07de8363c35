/*
 * Holds the lookup tables for the game's assets: three pairs of integer indexes and name arrays,
 * for skeleton animations, particle effect files and images, plus a debug flag and two folder
 * prefixes. Each index constant must equal the position of its name in the array it pairs with,
 * because lookups go by position. A new entry is added by appending it to the array and giving the
 * new constant the next number.
 */
package com.selrelio.ultramanfly;

/**
 * As an interface, every field here is implicitly public, static and final, and a class that
 * implements it can use these fields without the PAK_ASSETS prefix.
 */
public interface PAK_ASSETS {

	/*设置是否为测试模式*/
	public static final boolean isDebugMode    	= true;

	
	
	/********************************************
	 *                   SPINE           	*
	 ********************************************/
 
	public static final String SPINE_PATH   			 = "spine/";
	/**
	 * These are indexes into SPINE_NAME and have the same values as SpineMotion's TYPE_ codes;
	 * SPINE_BOSS001 = 0 selects "boss001".
	 */
	public static final int SPINE_BOSS001  				 = 0;
	/**
	 * Lookups go by position, not by the constant's name: index 1 selects "baoyan", and
	 * SPINE_SAILUO = 2 selects "chongguang".
	 */
	public static final int SPINE_MENGBIYOUSI  			 = 1;
	public static final int SPINE_SAILUO  				 = 2;
	public static final int SPINE_BEILIYA  				 = 3;
	public static final int SPINE_YINGHE  				 = 4;
	public static final int SPINE_JINGZIQISHI  			 = 5;
	/**
	 * SPINE_CG01 = 6 selects "cg01", and SPINE_LOAD = 7 selects "skeleton".
	 */
	public static final int SPINE_CG01  				 = 6;
	public static final int SPINE_LOAD  				 = 7;
	public static final int SPINE_openbox  			 	 = 8;
	/**
	 * The last index is 9, matching the ten names in SPINE_NAME, so a new skeleton goes at
	 * position 10.
	 */
	public static final int SPINE_openbox2  			 = 9;
    //骨骼动画名称
	public static final String [] SPINE_NAME   = { "boss001", "baoyan",      "chongguang",  "anyao",         "sanweiyiti",       "shandian",      "cg01",          "skeleton",      "openbox",       "openbox2" };
	
	
	
	 
	/********************************************
	 *                   DATAPARTICAL							*
	 ********************************************/

	public static final String DATAPARTICAL_PATH		 	 	  = "dataPartical/";
	/**
	 * These are indexes 0 to 26 into DATAPARTICAL_NAME, and each trailing comment gives the file
	 * name at that position; for example, 0 selects "fengmian_light.px". When editing, keep the
	 * comment, the constant and the array entry in step.
	 */
	public static final int DATAPARTICAL_FENGMIAN_LIGHT           = 0;		//文件名：fengmian_light.px
	public static final int DATAPARTICAL_UI_BUTTON_DEKARON        = 1;		//文件名：UI_button_Dekaron.px
	public static final int DATAPARTICAL_UI_BUTTON_INTENSIFY      = 2;		//文件名：UI_button_intensify.px
	public static final int DATAPARTICAL_UI_BUTTON_NORMAL         = 3;		//文件名：UI_button_Normal.px
	public static final int DATAPARTICAL_UI_BUTTON_SHOP           = 4;		//文件名：UI_button_shop.px
	public static final int DATAPARTICAL_UI_BUTTON_UPGRADE        = 5;		//文件名：UI_button_UpGrade.px
	public static final int DATAPARTICAL_UI_GAME_BSANDHD          = 6;		//文件名：UI_Game_BSandHD.px
	public static final int DATAPARTICAL_UI_GAME_JINDUTIAO        = 7;		//文件名：UI_game_jindutiao.px
	public static final int DATAPARTICAL_UI_LIBAO01               = 8;		//文件名：UI_libao01.px
	public static final int DATAPARTICAL_UI_LIBAO02               = 9;		//文件名：UI_libao02.px
	public static final int DATAPARTICAL_UI_MAP_BUTTONGQ01        = 10;		//文件名：UI_map_buttonGQ01.px
	/**
	 * Indexes 10 and 11 are neighbours in both the constants and the array, so swapping one array
	 * entry without changing its constant would load the wrong effect.
	 */
	public static final int DATAPARTICAL_UI_MAP_BUTTONGQ02        = 11;		//文件名：UI_map_buttonGQ02.px
	public static final int DATAPARTICAL_UI_PAUSE_BCDZ            = 12;		//文件名：UI_pause_bcdz.px
	public static final int DATAPARTICAL_UI_PAUSE_BCHD            = 13;		//文件名：UI_pause_bchd.px
	public static final int DATAPARTICAL_UI_PAUSE_CZLB            = 14;		//文件名：UI_pause_czlb.px
	public static final int DATAPARTICAL_UI_RANKINGLIST_CROWN     = 15;		//文件名：UI_RankingList_crown.px
	public static final int DATAPARTICAL_UI_RANKUP_FONT           = 16;		//文件名：UI_rankup_Font.px
	public static final int DATAPARTICAL_UI_RANKUP_LIGHT          = 17;		//文件名：UI_rankup_light.px
	public static final int DATAPARTICAL_UI_RANKUP_LINE           = 18;		//文件名：UI_rankup_Line.px
	/**
	 * As a worked check, DATAPARTICAL_UI_SHOP_BUY = 19, and counting from zero through the array
	 * reaches "UI_shop_buy.px" at position 19.
	 */
	public static final int DATAPARTICAL_UI_SHOP_BUY              = 19;		//文件名：UI_shop_buy.px
	public static final int DATAPARTICAL_UI_SHOP_LIBAO01          = 20;		//文件名：UI_shop_libao01.px
	public static final int DATAPARTICAL_UI_SHOP_LIBAO02          = 21;		//文件名：UI_shop_libao02.px
	public static final int DATAPARTICAL_UI_SHOP_OTHER            = 22;		//文件名：UI_shop_other.px
	public static final int DATAPARTICAL_UI_SIGN_BUTTON           = 23;		//文件名：UI_sign_button.px
	public static final int DATAPARTICAL_UI_SIGN_LIGHT            = 24;		//文件名：UI_sign_light.px
	public static final int DATAPARTICAL_UI_TONGJI_LIGHT          = 25;		//文件名：UI_tongji_light.px
	/**
	 * 26 is the last index, so DATAPARTICAL_NAME must hold 27 names.
	 */
	public static final int DATAPARTICAL_UI_UPGRADE_LIGHT         = 26;		//文件名：UI_UpGrade_light.px
	/**
	 * These names carry their own ".px" extension, unlike SPINE_NAME, whose entries have none.
	 * Spreading the array over several lines does not change its order.
	 */
	public static final String [] DATAPARTICAL_NAME   = { "fengmian_light.px","UI_button_Dekaron.px","UI_button_intensify.px","UI_button_Normal.px","UI_button_shop.px",
		    														"UI_button_UpGrade.px","UI_Game_BSandHD.px","UI_game_jindutiao.px","UI_libao01.px","UI_libao02.px","UI_map_buttonGQ01.px",
		    														"UI_map_buttonGQ02.px","UI_pause_bcdz.px","UI_pause_bchd.px","UI_pause_czlb.px","UI_RankingList_crown.px","UI_rankup_Font.px",
		    														"UI_rankup_light.px","UI_rankup_Line.px","UI_shop_buy.px","UI_shop_libao01.px","UI_shop_libao02.px","UI_shop_other.px",
		    														"UI_sign_button.px","UI_sign_light.px","UI_tongji_light.px",
		    														"UI_UpGrade_light.px"};
															


	/********************************************
	 *                   PIC                    		 *
	 ********************************************/

	public static final int                 IMG_010                         = 0;
	/**
	 * The image indexes start with IMG_010 = 0 and run without gaps to 31, pairing with
	 * imageNameStr.
	 */
	public static final int                 IMG_024                         = 1;
	public static final int                 IMG_025                         = 2;
	/**
	 * IMG_032UI = 3 selects "032UI.png"; the names keep their mixed case exactly as listed.
	 */
	public static final int                 IMG_032UI                         = 3;
	public static final int                 IMG_040                         = 4;
	public static final int                 IMG_061                         = 5;
	public static final int                 IMG_BCDZ01                         = 6;
	public static final int                 IMG_BCHD01                         = 7;
	public static final int                 IMG_BCIRCLEYELLOW                         = 8;
	public static final int                 IMG_CZLB01                         = 9;
	public static final int                 IMG_GLOW_00307                         = 10;
	public static final int                 IMG_LIGHT                         = 11;
	public static final int                 IMG_LIGHTBLUEL                         = 12;
	public static final int                 IMG_LIGHTY                         = 13;
	public static final int                 IMG_LS020                         = 14;
	public static final int                 IMG_RANKUP01                         = 15;
	public static final int                 IMG_SAOGUANG01                         = 16;
	public static final int                 IMG_STARY02BLUE                         = 17;
	public static final int                 IMG_UI_A010B                         = 18;
	/**
	 * IMG_UI_B29 = 19 selects "UI_b29.png", the twentieth name.
	 */
	public static final int                 IMG_UI_B29                         = 19;
	public static final int                 IMG_UI_BUTTON_INTENSIFY01                         = 20;
	public static final int                 IMG_UI_BUTTON_SHOP01                         = 21;
	public static final int                 IMG_UI_LIBAO01                         = 22;
	public static final int                 IMG_UI_LIBAO02                         = 23;
	public static final int                 IMG_UI_MAP_BUTTON01                         = 24;
	public static final int                 IMG_UI_MAP_BUTTON02                         = 25;
	public static final int                 IMG_UI_MAP_BUTTONGQ01                     	= 26;
	public static final int                 IMG_UI_SIGN_BUTTON01                      	= 27;
	/**
	 * The last four images are indexes 28 to 31: "windjz.png", "wsparticle37.png",
	 * "wsparticle37_Y.png" and "xian02.png".
	 */
	public static final int                 IMG_WINDJZ 	            				    = 28;
	public static final int                 IMG_WSPARTICLE37                  	 		= 29;
	public static final int                 IMG_WSPARTICLE37_Y                       	= 30;
	public static final int                 IMG_XIAN02                              	= 31;
	
	
	/**
	 * Holds 32 names for indexes 0 to 31. The comma after the last name is allowed in a Java array
	 * initializer and adds no element.
	 */
	public static final String[] imageNameStr = { 
		"010.png",
		"024.png", 
		"025.png",  
		"032UI.png",  
		"040.png",
		"061.png",
		"bcdz01.png",
		"bchd01.png",
		"bcircleyellow.png",
		"czlb01.png",
		"glow_00307.png", 
		"light.png",
		"lightblueL.png",
		"lightY.png",
	    "ls020.png",
	    "rankup01.png",
	    "saoguang01.png", 
	    "stary02blue.png", 
	    "UI_a010b.png",
	    "UI_b29.png",
	    "UI_button_intensify01.png",
	    "UI_button_shop01.png",
	    "UI_libao01.png",
	    "UI_libao02.png",
	    "UI_map_button01.png",
	    "UI_map_button02.png",
	    "UI_map_buttonGQ01.png",
	    "UI_sign_button01.png",
	    "windjz.png",
	    "wsparticle37.png",
	    "wsparticle37_Y.png",
	    "xian02.png",
	    };

}
