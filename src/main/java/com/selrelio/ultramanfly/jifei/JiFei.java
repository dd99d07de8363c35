package com.selrelio.ultramanfly.jifei;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.my.Message;
import com.selrelio.ultramanfly.myUi.KaiJi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class JiFei extends parent_Data implements GJiFei {

	public static boolean isTanChuJiFei;
	public static int isBJiFeiChengGong;

	public Group group;

	public int cha = 0;
	public float chaYanshi = 0;
	public int gou = 0;
	public float gouYanshi = 0;
	public int goumai = 0;
	public float goumaiYanshi = 0;
	public int quxiao = 0;
	public float quxiaoYanshi = 0;
	public int lingqu = 0;
	public float lingquYanshi = 0;

	public int quanping = 0;

	public Color color = Color.WHITE;// 支付颜色

	public float paiceAlpha = 0.3f;// 文本透明度

	public static boolean[] isBuyed = new boolean[20];// 已买购买状态
	public static int baoyue = 1;
	public static int blur = 0;// 1 文本变黄色并提升透明度，2 显示简短价格文本

	public static String giftType = "2";

	public static boolean isA(){
		return GameMain.payType == 0;
	}

	public static int LEFT = 1;
	public static int REGHT = 2;
	public static TextureAtlas jifei_TextureAtlas;


	public void ImgMengBan(){
		mengban = GUI.creatButton(di_TextureAtlas.findRegion("back"));
		// Twice the width and 1.5 times the height, so the backdrop covers the screen behind di.
		mengban.setSize(GMain.GAME_WIDTH*2, (GMain.GAME_HEIGHT*1.5f));
		mengban.getColor().a = 0.84f;
		group.addActor(mengban);
	}

	public int paiceImgID = 0;// 小图标ID
	public int paiceInfo = 0;// 文本提示
	/**
	 * Runs after LingQu or GouMai so that lqOrgm holds the right verb. Whichever of the two ran
	 * last sets the wording.
	 */
	public void ImgPrice(String name, int x1, int y1, float number, float anplpha) {
		if (paiceImgID > 0) {// 小图标
			Image jine = new Image(jifei_TextureAtlas.findRegion(name));
			if (name.equals("019")) {
				jine.setPosition(
						x1 + 180 + di.getX(), y1 + 330 + di.getY()
						);
			} else {
				jine.setPosition(
						x1 + 230 + di.getX(), y1 + 330 + di.getY()
						);
			}
			group.addActor(jine);
		} else {// 文本
			String orgm = "点击"+ lqOrgm +"立即支付"+number+"元，客服电话：4000000000";
			if (paiceInfo == 1) {
				orgm = "仅需" + number+"元";
			}else if (paiceInfo == 2) {
				orgm = "包月提示。。。";
			}
			Label jine = GUITools.getText(orgm, color, .9f);
			// Alpha adds to the base, e.g. 0.3 + 0.2 = 0.5. With blur 1 the base is 1, so any
			// positive anplpha goes past 1.
			jine.getColor().a = paiceAlpha + anplpha;
			if (paiceInfo == 1) {
				jine.setPosition(
						x1 + 287 + di.getX(), y1 + 355 + di.getY()
						);
			} else {
				// The full text is centred horizontally and placed 25 below GAME_HEIGHT, not
				// relative to di.
				jine.setPosition((GMain.GAME_WIDTH - jine.getWidth())/2,(GMain.GAME_HEIGHT-25)
						);
			}
			group.addActor(jine);
		}
	}

	public static int payID = 0;
	String lqOrgm = "购买";
	Button LingQuButton;
	public void LingQu(int x, int y) {
		if (lingqu > 0) {
			lqOrgm = "领取";
			LingQuButton = GUI.creatButton(jifei_TextureAtlas.findRegion("023"));
			// LEFT aligns the button to di's left edge. Any other value aligns it to the right
			// edge with a 5-unit margin.
			LingQuButton.setPosition(
					lingqu == LEFT ? di.getX() + x
							: (di.getX() + di.getWidth() - LingQuButton.getWidth() - 5 + x),
					di.getY() + di.getHeight() + 10 + y);
			group.addActor(LingQuButton);
			if(lingquYanshi > 0){
			}
		}
	}

	Button QuXiaoButton;
	public void QuXiao(int x, int y) {
		if (quxiao > 0) {
			QuXiaoButton = GUI.creatButton(jifei_TextureAtlas.findRegion("021"));
			QuXiaoButton.setPosition(
					quxiao == LEFT ? di.getX() + x
							: (di.getX() + di.getWidth() - QuXiaoButton.getWidth() - 5 + x),
					di.getY() + di.getHeight() + 10 + y);
			group.addActor(QuXiaoButton);
			if(quxiaoYanshi > 0){
			}
		}
	}

	Button GouMeiButton;
	public void GouMai(int x, int y) {
		if (goumai > 0) {
			lqOrgm = "购买";
			GouMeiButton = GUI.creatButton(jifei_TextureAtlas.findRegion("022"));
			GouMeiButton.setPosition(
					goumai == LEFT ? di.getX() + x
							: (di.getX() + di.getWidth() - GouMeiButton.getWidth() - 5 + x),
							di.getY() + di.getHeight() + 10 + y);
			group.addActor(GouMeiButton);
			if(goumaiYanshi > 0){
			}
		}
	}

	Button GouButton;
	public void Gou(int x, int y) {
		if (gou > 0) {
			GouButton = GUI.creatButton(jifei_TextureAtlas.findRegion("y"));
			GouButton.setPosition(
					gou == LEFT ? di.getX() + 40 + x
							: (di.getX() + di.getWidth() - GouButton.getWidth() - 37 + x),
					di.getY() + 55 + y);
			group.addActor(GouButton);
			if(gouYanshi > 0){
				GouButton.setVisible(false);
				// The button stays hidden for gouYanshi seconds. The action returns true, so it
				// shows the button once and ends.
				GouButton.addAction(Actions.sequence(Actions.delay(gouYanshi),
						new Action() {
							
							@Override
							public boolean act(float delta) {
								GouButton.setVisible(true);
								return true;
							}
						}));
			}
		}
	}

	public void DiStory(){
		MyLog.Log2("========清理======");
		isTanChuJiFei = false;
		isDiStory = false;
		// A second call only resets the flags, because group is already null.
		if (group != null) {
			group.clear();
			group.remove();
			group = null;
		}
		KaiJi.isCanKaiJi = true;
	}

	
	Image di;
	public static boolean isDiStory;
	public static TextureAtlas di_TextureAtlas;
	public void ImgDi(String name, int x, int y){
		ImgMengBan();
		di = new Image(jifei_TextureAtlas.findRegion(name));
		di.setPosition(GMain.GAME_WIDTH/2-di.getWidth()/2,
				GMain.GAME_HEIGHT/2-di.getHeight()/2-60);
		di.setTouchable(Touchable.disabled);
		group.addActor(di);
	}
	Button ChaButton;
	public void Cha(int x, int y) {
		if (cha > 0) {
			ChaButton = GUI.creatButton(jifei_TextureAtlas.findRegion("020"));
			ChaButton.setPosition(
					cha == LEFT ? di.getX() + 40 + x
							: (di.getX() + di.getWidth() - ChaButton.getWidth() - 37 + x),
					di.getY() + 55 + y);
			group.addActor(ChaButton);
			if (chaYanshi > 0) {
				ChaButton.setVisible(false);
				ChaButton.addAction(Actions.sequence(Actions.delay(chaYanshi),
						new Action() {
							
							@Override
							public boolean act(float delta) {
								ChaButton.setVisible(true);
								return true;
							}
						}));
			}
		}
	}

	Button mengban;
	Button QuanPingButton;
	public void QuanPing(int x, int y) {
		if (quanping > 0) {
			// The full-screen backdrop doubles as this button, so ImgDi must already have run.
			QuanPingButton = mengban;
		}
	}


	/**
	 * Call this before ImgDi and the button methods, which add to group and position against di.
	 * It clears any earlier buy-end listener before a new one is set.
	 */
	public boolean initJifei(){

		Message.removeOnBuyEndListener();

		isTanChuJiFei = true;
		
		group = new Group();

		GStage.addToLayer(GLayer.top1, group);

		// Each pay type picks which buttons appear and on which side. A field left at 0 means that
		// button is not created; unknown types create none.
		switch (GameMain.payType) {
		case 0:
			goumai = LEFT;
			quxiao = REGHT;
			paiceImgID = 1;
			break;
		case 1:
			lingqu = REGHT;
			cha = LEFT;
			chaYanshi = 2;
			gou = REGHT;
			quanping = 1;
			break;
		case 2:
			goumai = REGHT;
			cha = REGHT;
			break;
		case 3:
			lingqu = REGHT;
			cha = LEFT;
			chaYanshi = 2;
			gou = REGHT;
			if (GameMain.superBuy == 0) {
				quanping = 1;
			}else {
				quanping = 0;
			}
			// With buy == 1 the claim button is swapped for a buy button on the same side.
			if (GameMain.buy == 1) {
				goumai = lingqu;
				lingqu = 0;
			}
			break;
		case 4:
			cha = REGHT;
			goumai = REGHT;
			paiceImgID = 1;
			break;
		case 5:
			cha = REGHT;
			goumai = REGHT;
			paiceImgID = 1;
			break;
		default:
			break;
		}

		// blur 1 gives yellow, fully opaque text; blur 2 switches the price text to the short
		// form.
		if (blur == 1) {// 颜色
			color= Color.YELLOW;
			paiceAlpha = 1;
		}else if (blur == 2) {
			paiceInfo = 1;
		}
		return true;
	}

	public void QuXiao(){
		// Pay IDs 13, 14 and 15 report failure through Message instead of JiFeiMessage.
		if (payID != 15 && payID != 13 && payID != 14) {
		JiFeiMessage.sendFail(payID);
		}else {
			Message.fail();
		}
	}

	public void seadMess(){
		JiFeiMessage.sendMess(payID);
	}

	/**
	 * The save holds exactly isBuyed.length booleans, read in index order. Changing the array size
	 * or this order breaks existing saves, and writeJiFei must stay in step.
	 */
	public static void readJiFei(DataInputStream dis) throws IOException{
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = dis.readBoolean();
		}
	}
	public static void writeJiFei(DataOutputStream dos) throws IOException{
		for (int i = 0; i < isBuyed.length; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public JiFei setOnBuyEndListener(Message.OnBuyEndListener listener){
		//先移除之前的监听
		Message.removeOnBuyEndListener();
		Message.setOnBuyEndListener(listener);
		return this;
	}

}
