/*
 * Builds a world leaderboard screen whose rows are generated: the player's rank comes from their
 * score, either against a fixed top-ten table or by inverting a quadratic score curve, and
 * fourteen nearby rows get curve scores and generated names. init loads and registers two atlases,
 * stores the derived rank in GPlayData, builds the framed background and return button, and builds
 * the rows only once the player has a name. Row data sits in static fields, so it persists between
 * visits until isUserRankChanged is set again.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene;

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
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.GetName;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.ActionTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myUi.RankCountScreen;

import java.util.ArrayList;
import java.util.List;

//世界排行榜
public class WorldRankList extends CommonScreen {
	private Image imgTop, imgBottom;
	private SimpleButton btnReturn;
	Group rankListGroup;
	private String userName;

	private Group infoGroup;
	Image[] kuangImage;
	GClipGroup clipListGroup;
	float groupOY;
	/**
	 * Chooses where the return button leads: RankCountScreen when true, otherwise MainMenuScreen
	 * with a transition.
	 */
	public static boolean isEvaluation;
	private GParticleSprite pBtnSupply;

	// 别人看我的
	private static List<RankListInfo> rankList;
	/**
	 * Rank derived from the player's score in init; 5001 means below every curve rank.
	 */
	private static int userId;
	/**
	 * While true, the next initInfoList rebuilds the rows; it is cleared after a rebuild, so later
	 * visits reuse the same generated names and scores.
	 */
	public static boolean isUserRankChanged = true;

	/**
	 * Number of rows built, and the length of rankList and kuangImage.
	 */
	public static final int RANKLISTCOUNT = 14;
	/**
	 * Vertical spacing between row frames.
	 */
	public static final int EACHHEGHT = 39;

	private TextureAtlas rankListAtlas, CommonFormAltas;

	/**
	 * Most recently constructed instance; cleared again in dispose.
	 */
	public static WorldRankList me;

	public WorldRankList() {
		me = this;
	}

	@Override
	public void init() {
		super.init();
		System.out.println("aaa:" + GPlayData.getUserId());
		rankListAtlas = GAssetsManager.getTextureAtlas("ui/ui_leader_board.pack");
		CommonFormAltas = GAssetsManager.getTextureAtlas("ui/common_form.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/ui_leader_board.pack");
		DisposeTools.addAltasToDisposeWhileEnd("ui/common_form.pack");
		 
		rankListGroup = new Group();
		// 玩家排名
		GPlayData.setUserId(getUserId());
		userId = GPlayData.getUserId();
		// 初始化ui
		initBG();
		userName = GPlayData.getUserName();
		MyLog.Log("用户姓名===" + userName);
		// Without a name the dialog asks for one and no rows are built on this pass; the
		// background and return button still appear.
		if (userName == null || userName.equals("")) {
			GMain.dialog.setUserName();
		} else {
			initInfoList();
			initList(40, 60);
		}
		GStage.addToLayer(GLayer.ui, rankListGroup);
	}

	@Override
	public void run() { 
	}

	static final int SCORE1 = 400000;
	static final int SCORE2 = 1200000;
	static final int SCORE3 = 10000;

	// 分数曲线系数: score = a * x * x + b * x + c
	static final float scoreCurveQuad = 0.057764653F;
	/**
	 * In the curve, x is 5000 minus the rank, so rank 5000 sits at x = 0 and better ranks get
	 * larger x.
	 */
	static final float scoreCurveLinear = -47.764652F;

	static final float scoreCurveOffset = 0.0F;

	/**
	 * Base scores for ranks 1 to 10; every use doubles them, so rank 1 shows 6200800.
	 */
	static int[] tenRankUser = { 3100400, 1930700, 1200700, 889800, 803200, 750200, 683000, 654300, 627000, 600000 };

	/**
	 * Ranks below 10 take the doubled table value; others use the curve truncated to a multiple of
	 * 100, with 200 as the floor. Example: rank 1000 gives x = 4000, about 924234 - 191059 =
	 * 733175, shown as 733100; rank 4990 gives x = 10, a = -471, a2 = -400, so 200.
	 */
	public static int getListScore(int userId) {
		if (userId < 10) {
			return tenRankUser[userId - 1] * 2;
		} else {
			int x = 5000 - userId;
			int a = (int) (x * x * scoreCurveQuad
					+ x * scoreCurveLinear + scoreCurveOffset);
			int a2 = (int) a / 100 * 100;
			return a2 > 0 ? a2 : 200;
		}
	}

	// 根据分数反解分数曲线得到排名
	static int getRankID(int userId) {
		// The negated score is the curve's constant term, so the roots are the x values whose
		// curve score equals the player's score; qd is the discriminant.
		float qs = 0.0f - GPlayData.getScore();
		int id = 0;
		float qd = scoreCurveLinear * scoreCurveLinear - 4 * scoreCurveQuad * (scoreCurveOffset + qs);
		id = (int) ((0.0f - scoreCurveLinear - Math.sqrt(qd)) / (2 * scoreCurveQuad));
		// For any positive score qd exceeds b squared, so the smaller root is negative and the
		// larger root is used; with userId 5000 a score of 733100 gives x near 4000 and a rank
		// near 1000.
		return id > 0 ? (userId - id) : (userId - (int) ((0.0f - scoreCurveLinear + Math.sqrt(qd)) / (2 * scoreCurveQuad)));
	}

	/**
	 * The first top-ten entry whose doubled score is reached gives ranks 1 to 10; 2500000 fails
	 * 6200800 and 3861400 but reaches 2401400, giving rank 3.
	 */
	public static int getUserId() {
		int a = GPlayData.getScore();
		for (int i = 0; i < tenRankUser.length; i++) {
			if (a >= tenRankUser[i] * 2) {
				return i + 1;
			}
		}
		// Scores above 8000 are placed by inverting the curve; anything lower gets 5001, one past
		// the last curve rank.
		if (a > 8000)
			return getRankID(5000);
		return 5001;
	}

	/**
	 * Same computation as getRankID.
	 */
	static int getid(int userId) {
		float qs = 0.0f - GPlayData.getScore();
		int id = 0;
		float qd = scoreCurveLinear * scoreCurveLinear - 4 * scoreCurveQuad * (scoreCurveOffset + qs);
		id = (int) ((0.0f - scoreCurveLinear - Math.sqrt(qd)) / (2 * scoreCurveQuad));
		return id > 0 ? (userId - id) : (userId - (int) ((0.0f - scoreCurveLinear + Math.sqrt(qd)) / (2 * scoreCurveQuad)));
	}

	void initBG() {
		// 背景
		rankListGroup.setPosition(0, 0);
		Image imgMid = new Image(CommonFormAltas.findRegion(""
				+ 9));
		imgMid.setOrigin(imgMid.getWidth() / 2, imgMid.getHeight() / 2);
		// The middle panel is stretched to five times its height plus 50, and the group is then
		// sized from that stretched height.
		imgMid.setBounds(0, 0, imgMid.getWidth(), imgMid.getHeight() * 5 + 50);
		rankListGroup.addActor(imgMid);
		rankListGroup.setBounds(0, -50, imgMid.getWidth(),
				imgMid.getHeight() + 50);
		// border
		imgTop = new Image(CommonFormAltas.findRegion(4 + ""));
		imgBottom = new Image(CommonFormAltas.findRegion(5 + ""));
		rankListGroup.addActor(imgTop);
		rankListGroup.addActor(imgBottom);
		CoordTools.horizontalCenterTo(rankListGroup, imgTop);

		CoordTools.horizontalCenterTo(rankListGroup, imgBottom);
		CoordTools.MarginTopTo(imgMid, imgTop, -50);
		CoordTools.MarginBottomTo(imgMid, imgBottom, -60);
		CoordTools.centerTo(rankListGroup, imgMid);
		CoordTools.center(rankListGroup);
		// After centering, the whole panel is lifted 50 units.
		CommonUtils.moveBy(rankListGroup, 0, 50);
		// 返回
		btnReturn = new SimpleButton(rankListAtlas.findRegion("" + "008"))
				.setMode(1)
				.setDownImage(rankListAtlas.findRegion("" + "010"))
				.setListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						System.out.println("返回");
						// The screen leaves the stack before the next one is set.
						WorldRankList.this.removeFromStack();
						GSound.playSound("back.ogg");
						if (isEvaluation) {
							WorldRankList.this.setScreen(new RankCountScreen());
						} else {
							WorldRankList.this.setScreen(new MainMenuScreen(),
									ActionTools.changeScreenAnim1());
						}
					}
				})
				.create();

		CoordTools.centerTo(imgMid, btnReturn);
		GStage.addToLayer(GLayer.ui, btnReturn);

		// The button is first centered on the panel, then placed 15 units inside the bottom border
		// and nudged 1 unit left.
		CoordTools.MarginInnerBottomTo(imgBottom, btnReturn, 15);
		btnReturn.setX(btnReturn.getX() - 1);
		rankListGroup.addActor(btnReturn);

		// The particle effect lives in rankListGroup and is centered on the return button.
		pBtnSupply = GScene.getParticleSystem("ui_paihangFanhui").create(rankListGroup, 0, 0);
		CoordTools.setParticleToCenter(btnReturn, pBtnSupply, 0, 0);
	}

	void initInfoList() {
		MyLog.Log("=======初始化排行榜数据====");
		// Otherwise the static rankList from an earlier visit is reused unchanged.
		if (isUserRankChanged) {

			MyLog.Log("=======初始化排行榜数据2====");
			rankList = new ArrayList<RankListInfo>();
			for (int i = 0; i < RANKLISTCOUNT; i++) {
				rankList.add(new RankListInfo(getListScore(
						getRangeId(i)),
						GetName.generateName(),
						getRangeId(i)));

				// The generated row just added at index i is removed and the player's own score
				// and name appended, so the player's row keeps the same position.
				if (getRangeId(i) == userId) {
					rankList.remove(i);
					rankList.add(new RankListInfo(GPlayData.getScore(),
							GPlayData.getUserName(),
							userId));
				}
			}

			isUserRankChanged = false;
		}
	}

	/**
	 * Maps row index 0 to 13 to a rank. Unranked players (5001) see ranks 4987 to 5000; players
	 * above 4986 or ranked 1 to 7 start the list at their own rank; all others sit on row 7, e.g.
	 * rank 100 shows 93 to 106.
	 */
	int getRangeId(int i) {
		if (userId > 5000) {// 5001 5002 5003 5004 5005
			return i + 5001 - RANKLISTCOUNT;
		} else if (userId > 5000 - RANKLISTCOUNT) {
			return userId + i;
		} else if (userId <= 7) {
			return userId + i;
		} else {
			return userId - 7 + i;
		}
	}

	void initList(float x, float y) {

		infoGroup = new Group();
		infoGroup.setTouchable(Touchable.disabled);

		kuangImage = new Image[RANKLISTCOUNT];
		clipListGroup = new GClipGroup();
		clipListGroup.setPosition(x, y);
		clipListGroup.setClipArea(-50, -20, 480, 575);

		for (int i = 0; i < RANKLISTCOUNT; i++) {
			// Rows are built in order until one has a rank above 5000 while the player is ranked;
			// rank 4995 shows only 4995 to 5000.
			if (rankList.get(i).getId() <= 5000 || userId > 5000) {
				if (rankList.get(i).getId() != userId) {
					// Frame 004 for other players, 005 for the player's own row.
					kuangImage[i] = new Image(
							rankListAtlas.findRegion("" + "004"));
				} else {
					kuangImage[i] = new Image(
							rankListAtlas.findRegion("" + "005"));

				}

				// Frames are centered on x = 167 and stacked 39 units apart, with row 0 lowest
				// since y grows upward.
				kuangImage[i].setPosition(
						(167 - kuangImage[i].getWidth() / 2),
						i * EACHHEGHT - kuangImage[i].getHeight() / 2 + 20);

				infoGroup.addActor(kuangImage[i]);

				Label lblName = GUITools
						.getText(rankList.get(i).getName(),
								new Color(139f / 255f, 236f / 255f, 242f / 255f, 1), 1f);
				infoGroup.addActor(lblName);

				Label lblId = GUITools.getText("" + rankList.get(i).getId(),
						new Color(139f / 255f, 236f / 255f, 242f / 255f, 1), 1f);
				infoGroup.addActor(lblId);

				Label lblScore = GUITools.getText(
						"" + rankList.get(i).getScore(),
						new Color(139f / 255f, 236f / 255f, 242f / 255f, 1), 1f);
				infoGroup.addActor(lblScore);

				// Rank goes inside the frame's top left and score inside its top right, each inset
				// 10 across and 5 down; the name is centered and lowered 3 units.
				CoordTools.MarginInnerLeftTo(kuangImage[i], lblId, 10);
				CoordTools.MarginInnerTopTo(kuangImage[i], lblId, 5);

				CoordTools.centerTo(kuangImage[i], lblName);
				CommonUtils.moveBy(lblName, 0, -3);

				CoordTools.MarginInnerRightTo(kuangImage[i], lblScore, 10);
				CoordTools.MarginInnerTopTo(kuangImage[i], lblScore, 5);

				clipListGroup.addActor(infoGroup);
				rankListGroup.addActor(clipListGroup);
			} else {
				break;
			}
		}
	}

	// 拖动列表，松手后限制在 -390 到 390 之间
	void setGroupListner(final Group group) {
		group.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Panning moves the group only vertically, by the drag delta.
				group.setY(group.getY() + deltaY);
			}

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// On release, an overshoot past 390 either way animates back to the limit in 0.2
				// s; moveTo also resets x to 0.
				if (group.getY() < -390) {
					group.addAction(Actions.moveTo(0, -390, 0.2f));
				}
				if (group.getY() > 390) {
					group.addAction(Actions.moveTo(0, 390, 0.2f));
				}
			}
		});
	}

	// 释放
	@Override
	public void dispose() {
		// Disposes the atlases registered through DisposeTools, including the two loaded in init,
		// then clears the static instance.
		DisposeTools.disposeAllAltas();
		me = null;
	}
}
