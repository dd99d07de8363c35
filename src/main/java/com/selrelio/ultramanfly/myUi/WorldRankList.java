/*
 * Builds a ranking screen whose entries are computed from the player's score. The top ten ranks
 * come from a fixed table of doubled scores. Lower ranks come from a quadratic in (5000 - rank),
 * which getRankID inverts to place the player. init stores the player's rank and draws the
 * background. If a user name exists, it then fills a static 14-row list around that rank and lays
 * it out as framed rows of rank, name and score inside a clipped group. The back button leads to
 * the count screen or the main menu.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.GetName;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.RankListInfo;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

import java.util.ArrayList;
import java.util.List;

public class WorldRankList extends UIFrameImpl_me {
	/**
	 * Set by the constructor and cleared by dispose, so it refers to the live instance only.
	 */
	public static WorldRankList me;
	/**
	 * When true, initInfoList rebuilds the static row list. The constructor resets it, so each new
	 * screen rebuilds once.
	 */
	public static boolean isUserRankChanged = true;
	public static final int RANKLISTCOUNT = 14;
	public static final int EACHHEGHT = 39;//每一个排行榜的高度
	/**
	 * Base scores for ranks 1 to 10. Both getListScore and getUserId compare against twice these
	 * values.
	 */
	static int[] tenRankUser= { 3100400,1930700, 1200700, 889800, 803200,
		750200, 683000, 654300, 627000, 600000 };
	static final int SCORE1 = 400000;
	static final int SCORE2 = 1200000;
	static final int SCORE3 = 10000;
	// coefficients of the quadratic that maps a rank to its score
	static final float scoreQuadratic = 0.057764653F;
	static final float scoreLinear = -47.764652F;
	static final float scoreOffset = 0.0F;
	public static boolean isEvaluation;
	private Group infoGroup;
	TextureAtlas paihangbang;
	TextureAtlas chengjiu;
	Group rankListGroup;
	GClipGroup clipListGroup;
	private static List<RankListInfo> rankList;
	private static int userId;
	Image[] kuangImage;
	float groupOY;
	private String userName;

	public WorldRankList() {
		me = this;
		isUserRankChanged = true;
	}

	/**
	 * Ranks below 10 read the table. Other ranks use index = 5000 - pos, the quadratic truncated
	 * down to a multiple of 100, and 200 when that is not positive. For example, pos 1000 gives
	 * index 4000 and about 733,175, which becomes 733,100. The quadratic's positive root is near
	 * index 827, so roughly ranks 4174 to 5000 all score 200.
	 */
	public static int getListScore(int pos) {
		int result;
		if (pos < 10) {
			return tenRankUser[pos-1] * 2;
		} else {
			int index = 5000 - pos;
			result = (int) ((index * index * scoreQuadratic)+(index * scoreLinear)
					+ scoreOffset) / 100 * 100;
			if (result <= 0) {
				result = 200;
			}
		}
		return result;
	}

	/**
	 * 算出分数，查出该分数在排行榜中的排名
	 */
	static int getRankID(int d) {
		// c is the constant term of a*x^2 + b*x + c = 0, so solving for x gives the index whose
		// curve score equals the player's score.
		float c = scoreOffset - GPlayData.getScore();
		int id = (int) ((-scoreLinear - Math.sqrt(scoreLinear * scoreLinear
				- scoreQuadratic * 4 * c)) / (2 * scoreQuadratic));
		// For any non-negative score the minus-root is zero or below, so the else branch with the
		// positive root runs. A score of 733,100 yields index 3999 and rank 1001 when d is 5000.
		if (id > 0) {
			id = d - id;
		} else {
			id = d
					- (int) ((Math.sqrt(scoreLinear * scoreLinear
							- scoreQuadratic * 4 * c) - scoreLinear) / (2 * scoreQuadratic));
		}
		return id;
	}

	/**
	 * Scans the table from best to worst and returns the first rank whose doubled score is
	 * reached. For example, 2,500,000 fails 6,201,800 and 3,861,400 but passes 2,401,400, giving
	 * rank 3. Scores above 8000 use the curve, and anything lower is placed at 5001.
	 */
	public static int getUserId() {
		
		int score = GPlayData.getScore();
		
		for (int i = 0; i < tenRankUser.length; i++) {
			if (score >= tenRankUser[i] * 2) {
				return i + 1;
			}
		}
		if (score > 8000) {
			return getRankID(5000);
		}
		return 5001;
	}

	/**
	 * Performs the same root computation as getRankID.
	 */
	static int getid(int d) {
		float c = scoreOffset - GPlayData.getScore();
		int id = (int) ((-scoreLinear - Math.sqrt(scoreLinear * scoreLinear
				- scoreQuadratic * 4 * c)) / (2 * scoreQuadratic));
		if (id > 0) {
			id = d - id;
		} else {
			id = d
					- (int) ((Math.sqrt(scoreLinear * scoreLinear
							- scoreQuadratic * 4 * c) - scoreLinear) / (2 * scoreQuadratic));
		}
		return id;
	}

	@Override
	public void dispose() {
		DisposeTools.disposeAllAltas();
		me = null;
	}

	/**
	 * Maps row i (0 to 13) to a displayed rank. For a user past 5000, it shows ranks 4987 to 5000.
	 * Near the bottom or within the top 7, the window starts at the user. Otherwise the user sits
	 * at row 7; for example, user 100 shows ranks 93 to 106.
	 */
	int getRangeId(int i) {
		//id不同显示的排行榜也有所不同
		if (userId > 5000)
			return i + 5001 - RANKLISTCOUNT;
		else if (userId > 5000 - RANKLISTCOUNT)
			return userId + i;
		else if (userId <= RANKLISTCOUNT / 2)
			return userId + i;
		else
			return userId - RANKLISTCOUNT / 2 + i;
	}
	@Override
	public void init() {
		super.init();
		getBtnTuhaojin().remove();
		getpTuhao().remove();
		System.out.println("aaa:"+GPlayData.getUserId());
		this.rankListGroup = new Group();
		// userId must be stored before initInfoList, because getRangeId reads it.
		GPlayData.setUserId(getUserId());
		userId = GPlayData.getUserId();
		initBG();
		userName = GPlayData.getUserName();
		// Without a name, the name dialog is shown and no rows are built.
		if (userName == null || userName.equals("")) {
			GMain.dialog.setUserName();
		} else {
			// initInfoList must run before initList, which reads rankList.
			initInfoList();
			initList(40, 60);
		}
		GStage.addToLayer(GLayer.ui, rankListGroup);

		MyLog.Log2("=======================");
		GParticleSystem gpts = new GParticleSystem(1, 1, 1);
		GameParticle par = gpts.create(100, 800);
		GStage.addToLayer(GLayer.ui, par);
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	/**
	 * Reads paihangbang, so initRes must already have loaded it.
	 */
	void initBG() {
		rankListGroup.setPosition(0, 0);
		Image inf1 = new Image(paihangbang.findRegion("paihangbang002"));
		Image inf2 = new Image(paihangbang.findRegion("paihangbang002"));
		inf2.setPosition(22, 5);
		
		rankListGroup.addActor(inf2);
		
		inf1.setOrigin(inf1.getWidth() / 2, inf1.getHeight() / 2);

		inf1.setBounds(0, 0, inf1.getWidth(), inf1.getHeight() * 5 + 50);// 这里设置了背景的大小
		rankListGroup.setBounds(0, -50, inf1.getWidth(), inf1.getHeight()+50);// 这里设置了背景的大小,注意，是group的大小
		rankListGroup.setTouchable(Touchable.disabled);
		// Rows cannot receive touches, so the list does not react to input.
		rankListGroup.setPosition(34, 107);
	}

	@Override
	public void initBackground() {
		super.initBackground();
		Image image = new Image(chengjiu.findRegion("bg"));
		image.setPosition(0, 0);
		GStage.addToLayer(GLayer.bottom, image);
		Image head = new Image(chengjiu.findRegion("chengjiu004"));
		head .setPosition(0, 0);
		head .setScaleY(1.01f);
		GStage.addToLayer(GLayer.bottom, head );
	}

	@Override
	public void initButton() {
		super.initButton();
		super.setButton(chengjiu.findRegion("chengjiu001"),
				chengjiu.findRegion("chengjiu002"),
				chengjiu.findRegion("chengjiu005"),
				chengjiu.findRegion("chengjiu006"));
	}

	@Override
	public void initFrame() {
		super.initFrame();

		super.setTitle(paihangbang.findRegion("paihangbang001"));
	}

	/**
	 * In the loop, the row just added is the last element, so removing index i and appending swaps
	 * the generated row for the player's own score and name at the same position.
	 */
	void initInfoList() {
		MyLog.Log("===初始化排行榜===");
		if (isUserRankChanged == true) {
			MyLog.Log("===初始化排行榜2===");
			rankList = new ArrayList<RankListInfo>();
			for (int i = 0; i < RANKLISTCOUNT; i++) {
				rankList.add(new RankListInfo(getListScore(getRangeId(i)),
						GetName.generateName(), getRangeId(i)));
				if (getRangeId(i) == userId) {
					rankList.remove(i);
					rankList.add(new RankListInfo(GPlayData.getScore(),
							GPlayData.getUserName(), userId));
					MyLog.Log("===排行榜自己的数据位置===" + i);
				}
			}
			isUserRankChanged = false;
		}
	}
	

void initList(float ox, float oy) {
	infoGroup = new Group();
	infoGroup.setTouchable(Touchable.disabled);
	kuangImage = new Image[RANKLISTCOUNT];
	
	clipListGroup = new GClipGroup();
	clipListGroup.setPosition(ox,oy);	
	clipListGroup.setClipArea(-50, -20,480, 575);//设置剪裁区域
	
	// Rows stack 39 units apart on y, and frames are squashed to 61% height.
	for (int i = 0; i < RANKLISTCOUNT; i++) {
		// When the user's rank is 5000 or better, the loop stops at the first row past rank 5000,
		// which can happen when the window starts near the bottom.
		if(rankList.get(i).getId() > 5000 && userId <= 5000)
			break;
		if (rankList.get(i).getId() != userId) {
			kuangImage[i] = new Image(paihangbang.findRegion("paihangbang003"));
		} else {
			kuangImage[i] = new Image(paihangbang.findRegion("paihangbang003"));
			// Marks the player's own row.
			kuangImage[i].setColor(Color.YELLOW);
		}
		kuangImage[i].setScaleY(0.61f);
		kuangImage[i].setPosition(167 - kuangImage[i].getWidth() / 2,
				i * EACHHEGHT - kuangImage[i].getHeight() / 2 + 20);
		
		infoGroup.addActor(kuangImage[i]);

		// 排行榜姓名
		Label name = GUITools.getText(rankList.get(i).getName(), new Color(
				139.f / 255, 236.f / 255, 242.f / 255, 1f), 1.0f);
		infoGroup.addActor(name);

		Label id = GUITools.getText("" + rankList.get(i).getId(),
				new Color(139.f / 255, 236.f / 255, 242.f / 255, 1f), 1.0f);

		infoGroup.addActor(id);

		Label score = GUITools.getText("" + rankList.get(i).getScore(), new Color(
				139.f / 255, 236.f / 255, 242.f / 255, 1f), 1.0f);
		infoGroup.addActor(score);

		// The rank is pinned 18 units in from the frame's left and 8 from its top. The name is
		// centred and then nudged by (5, -14). The score is pinned 18 in from the right.
		CoordTools.MarginInnerLeftTo(kuangImage[i], id,
				18 );
		CoordTools.MarginInnerTopTo(kuangImage[i], id,
				8 );
		CoordTools.centerTo(kuangImage[i], name);
		CommonUtils.moveBy(name, 5, -14);
		CoordTools.MarginInnerRightTo(kuangImage[i], score,
				18 );
		CoordTools.MarginInnerTopTo(kuangImage[i], score,
				8 );
		clipListGroup.addActor(infoGroup);
		rankListGroup.addActor(clipListGroup);
	}
}

	@Override
	public void initListener() {
		super.initListener();
		super.getBtn2().setVisible(false);

		super.setListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				// Pops this frame before switching, so the next screen does not return to it.
				removeFromStack();
				if (isEvaluation) {
					setScreen(new RankCountScreen());
				} else {
					setScreen(
							new MainMenu(),
							ActionTools
							.changeScreenAnim1());
				}
			}
		}, new BtnClickListener() {

			
			@Override
			public void onClick(InputEvent event) {
			}
		});
	}

	@Override
	public void initRes() {
		paihangbang = GAssetsManager
				.getTextureAtlas("myui/paihangbang.pack");
		// Both atlases are registered so that dispose can release them through disposeAllAltas.
		DisposeTools.addAltasToDisposeWhileEnd("myui/paihangbang.pack");
		chengjiu = GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
		super.initRes();
	}

	@Override
	public void run() {
	}

	/**
	 * Dragging moves the group vertically by the pan delta. On release, any y beyond ±390 is
	 * animated back to that limit over 0.2 seconds. Flings are ignored.
	 */
	void setGroupListner(final Group group) {
		group.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (group.getY() < -390)
					group.addAction(Actions.moveTo(0, -390, 0.2f));
				if (group.getY() > 390)
					group.addAction(Actions.moveTo(0, 390, 0.2f));
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				group.setY(group.getY() + deltaY);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
			}
		});
	}
}
