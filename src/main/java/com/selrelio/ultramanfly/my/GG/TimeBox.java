/*
 * Builds a shop panel on the top1 layer with three stacked box slots, each with an open button
 * (open2, open5, open12) and a price image, plus a title and a back button. Each slot's look
 * follows shared static state: OpenTimeBox.timeInfo at index 0, 1 or 2 and the countdown rows
 * Time.timeNum. The Update methods map that state and an action code to one of three outcomes:
 * show the buttons, restyle them, or start a Time countdown through addData or directly. A slot
 * button passes an Event named for its slot, with this controller, to OpenTimeBox. Execute must
 * run first, since the Update methods use the actors it creates.
 */
package com.selrelio.ultramanfly.my.GG;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.selrelio.ultramanfly.myGroup.ShopGroup;

public class TimeBox extends Controller {
	private TextureAtlas chengjiu;
	Group group;
	public Image img_2,imgMoney2;
	public Image img_5,imgMoney5;
	public Image img_12,imgMoney12;
	public SimpleButton open2,open5,open12;
	/**
	 * Self reference read by the anonymous click listeners to pass this controller on; the back
	 * button sets it to null.
	 */
	TimeBox timeBox;
	@Override
	public void Execute(Event event) {
		timeBox=this;
		// The atlas must be loaded before the background image below looks up its region, and it
		// is registered for disposal at the end.
		initRes();
		group=new Group();
		Image imgbg2 = new Image(chengjiu.findRegion("bg"));
		imgbg2.setPosition(0f, 0);
		group.addActor(imgbg2);
		//第一个容器
		img_2=new Image(MenuBox.ggNewAtlas.findRegion("ggnew17"));
		// Centred horizontally: with a 480 wide game and a 400 wide image, x = (480-400)/2 = 40.
		img_2.setPosition((GMain.GAME_WIDTH-img_2.getWidth())/2,12);
		group.addActor(img_2);
		open2=new SimpleButton(MenuBox.ggNewAtlas.findRegion("ggnew10")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				Event event2 = new Event("TimeBox2");
				event2.controller = timeBox;
				new OpenTimeBox().Execute(event2);
			}
		});
		// The button sits 75 to the right of and 120 above the slot origin; Update2 and addData
		// reuse the same 120 offset, and the alternate look adds 30 to it.
		open2.setPosition(img_2.getX()+75, img_2.getY()+120);
		imgMoney2=new Image(MenuBox.ggNewAtlas.findRegion("ggnew14"));
		imgMoney2.setPosition(open2.getX()+10, open2.getY()+open2.getHeight()+4);
		//第二个容器
		img_5=new Image(MenuBox.ggNewAtlas.findRegion("ggnew18"));
		// Each slot is stacked 45 above the top edge of the slot below it.
		img_5.setPosition((GMain.GAME_WIDTH-img_5.getWidth())/2,img_2.getY()+img_2.getHeight()+45);
		group.addActor(img_5);
		open5=new SimpleButton(MenuBox.ggNewAtlas.findRegion("ggnew10")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				Event event2 = new Event("TimeBox5");
				event2.controller = timeBox;
				new OpenTimeBox().Execute(event2);
			}
		});
		open5.setPosition(img_5.getX()+75, img_5.getY()+140);
		imgMoney5=new Image(MenuBox.ggNewAtlas.findRegion("ggnew20"));
		imgMoney5.setPosition(open5.getX()+15, open5.getY()+open5.getHeight()+4);
		//第三个容器
		img_12=new Image(MenuBox.ggNewAtlas.findRegion("ggnew19"));
		img_12.setPosition((GMain.GAME_WIDTH-img_12.getWidth())/2,img_5.getY()+img_5.getHeight()+45);
		group.addActor(img_12);
		open12=new SimpleButton(MenuBox.ggNewAtlas.findRegion("ggnew10")).create().addListener(new BtnClickListener() {
			@Override
			public void onClick(InputEvent event) {
				GSound.playSound("sure.ogg");
				Event event2 = new Event("TimeBox12");
				event2.controller = timeBox;
				new OpenTimeBox().Execute(event2);
			}
		});
		open12.setPosition(img_12.getX()+75, img_12.getY()+145);
		imgMoney12=new Image(MenuBox.ggNewAtlas.findRegion("ggnew21"));
		imgMoney12.setPosition(open12.getX()+10, open12.getY()+open12.getHeight()+4);
		
		
		// Buttons and price images are added after all three slot images, so scene2d draws them on
		// top of the slots.
		group.addActor(open2);
		group.addActor(imgMoney2);
		group.addActor(open5);
		group.addActor(imgMoney5);
		group.addActor(open12);
		group.addActor(imgMoney12);
		
		Image imgTitle=new Image(MenuBox.ggNewAtlas.findRegion("ggnew15"));
		imgTitle.setPosition((GMain.GAME_WIDTH-imgTitle.getWidth())/2, GMain.GAME_HEIGHT-35);
		group.addActor(imgTitle);
		
		SimpleButton back = new SimpleButton(
				MenuBox.ggNewAtlas.findRegion("back")).create()
				.addListener(new BtnClickListener() {
					@Override
					public void onClick(InputEvent event) {
						// Clearing removes every child, including this back button, so the panel
						// disappears in one step.
						group.clear();
						ShopGroup.isInShop = false;
						timeBox = null;
					}
				});
		group.addActor(back);
		GStage.addToLayer(GLayer.top1, group);
		// Initial sync with action 0, so each slot resumes its remaining countdown instead of
		// restarting from Time.init_timeNum.
		Update2(0);
		Update5(0);
		Update12(0);
	}
	/**
	 * State handler for slot index 2; timeInfo[2] selects the branch (0, 1, 2, 3 or 100 and
	 * above), and action changes what each branch does.
	 */
	public void Update12(int action) {
		// With action 1, state 2 is promoted to 100 before the branches run, so it is handled by
		// the 100-and-above branch below.
		if(action==1 && OpenTimeBox.timeInfo[2]==2)	OpenTimeBox.timeInfo[2]=100;
		// State 0: while the countdown has not ended, a Time is started with the buttons hidden
		// and action -1 leaves their look as it is; once it has ended, the buttons are shown.
		if(OpenTimeBox.timeInfo[2]==0) {
			if(!Time.isTimeEnd(2)) {
				addData(2,false,true,false,-1);
			}else {
				open12.setVisible(true);
				imgMoney12.setVisible(true);
			}
		}else if(OpenTimeBox.timeInfo[2]>=100) {
			if(action==2) {
				addData(2,true,true,false,0);
				return;
			}
			if(Time.isTimeEnd(2)) {
				addData(2,false,false,true,0);
			}else {
				addData(2,false,true,false,0);
			}
		}else if(OpenTimeBox.timeInfo[2]==1) {
			// Action 1 drops the state from 1 to 0 and shows the buttons in their default look
			// without starting a Time.
			if(action==1) {
				OpenTimeBox.timeInfo[2]--;
				addData(2,false,false,true,0);
			}else {
				open12.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				open12.setY(img_12.getY()+145+30);
				imgMoney12.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew12")));
				imgMoney12.setSize(214, 28);
				// The wide price image is centred and shifted left by 10: with a width of 480,
				// (480-214)/2-10 = 123.
				imgMoney12.setPosition((GMain.GAME_WIDTH-214)/2-10, open12.getY()+open12.getHeight()+1);
				//启动此容器的时间
				Event event2 = new Event("TimeBox12",group);
				event2.controller = this;
				// Only a nonzero action restarts the countdown from its initial values; action 0
				// keeps the remaining time.
				if(action!=0) {
					Time.timeNum[2][0]=Time.init_timeNum[2][0];
					Time.timeNum[2][1]=Time.init_timeNum[2][1];
					Time.timeNum[2][2]=Time.init_timeNum[2][2];
				}
				new Time().Execute(event2);
			}
		}else if(OpenTimeBox.timeInfo[2]==2) {
			imgMoney12.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew13")));
			if(action==0) {
				open12.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				//启动此容器的时间
				Event event2 = new Event("TimeBox12",group);
				event2.controller = this;
				new Time().Execute(event2);
			}
			open12.setY(img_12.getY()+145+30);
			imgMoney12.setSize(214, 28);
			imgMoney12.setPosition((GMain.GAME_WIDTH-214)/2-10, open12.getY()+open12.getHeight()+1);
		}else if(OpenTimeBox.timeInfo[2]==3) {
			// Halves the value Time.timeToMiao returns for this slot's countdown and writes it
			// back through Time.miaoToTime.
			Time.miaoToTime(Time.timeToMiao(Time.timeNum[2])/2,2);
			open12.setVisible(false);
			imgMoney12.setVisible(false);
			open12.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
			// Lowers by 30 from the current y, which undoes the raised position set in states 1
			// and 2.
			open12.setY(open12.getY()- 30);
			imgMoney12.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew21")));
			imgMoney12.setSize(117, 30);
			imgMoney12.setPosition(open12.getX()+10, open12.getY()+open12.getHeight()+4);
			// After the halving, the slot is handled by the 100-and-above branch.
			OpenTimeBox.timeInfo[2]=100;
		}
	}
	/**
	 * Same state handling as Update12, applied to slot index 0 (timeInfo[0], open2, imgMoney2)
	 * with a base button offset of 120.
	 */
	public void Update2(int action) {
		if(action==1 && OpenTimeBox.timeInfo[0]==2)	OpenTimeBox.timeInfo[0]=100;
		if(OpenTimeBox.timeInfo[0]==0) {
			if(!Time.isTimeEnd(0)) {
				addData(0,false,true,false,-1);
			}else {
				open2.setVisible(true);
				imgMoney2.setVisible(true);
			}
		}else if(OpenTimeBox.timeInfo[0]>=100) {
			if(action==2) {
				addData(0,true,true,false,0);
				return;
			}
			if(Time.isTimeEnd(0)) {
				addData(0,false,false,true,0);
			}else {
				addData(0,false,true,false,0);
			}
		}else if(OpenTimeBox.timeInfo[0]==1) {
			if(action==1) {
				OpenTimeBox.timeInfo[0]--;
				addData(0,false,false,true,0);
			}else {
				open2.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				open2.setY(img_2.getY()+120+30);
				imgMoney2.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew12")));
				imgMoney2.setSize(214, 28);
				// In this state the wide image is centred without the 10 shift that the state 2
				// branch applies.
				imgMoney2.setPosition((GMain.GAME_WIDTH-214)/2, open2.getY()+open2.getHeight()+4);
				//启动此容器的时间
				Event event2 = new Event("TimeBox2",group);
				event2.controller = this;
				if(action!=0) {
					Time.timeNum[0][0]=Time.init_timeNum[0][0];
					Time.timeNum[0][1]=Time.init_timeNum[0][1];
					Time.timeNum[0][2]=Time.init_timeNum[0][2];
				}
				new Time().Execute(event2);
			}
		}else if(OpenTimeBox.timeInfo[0]==2) {
			imgMoney2.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew13")));
			if(action==0) {
				open2.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				//启动此容器的时间
				Event event2 = new Event("TimeBox2",group);
				event2.controller = this;
				new Time().Execute(event2);
			}
			open2.setY(img_2.getY()+120+30);
			imgMoney2.setSize(214, 28);
			imgMoney2.setPosition((GMain.GAME_WIDTH-214)/2-10, open2.getY()+open2.getHeight()+4);
		}else if(OpenTimeBox.timeInfo[0]==3) {
			Time.miaoToTime(Time.timeToMiao(Time.timeNum[0])/2,0);
			open2.setVisible(false);
			imgMoney2.setVisible(false);
			open2.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
			open2.setY(open2.getY()- 30);
			imgMoney2.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew14")));
			imgMoney2.setSize(117, 30);
			imgMoney2.setPosition(open2.getX()+10, open2.getY()+open2.getHeight()+4);
			OpenTimeBox.timeInfo[0]=100;
		}
	}
	/**
	 * Same state handling as Update12, applied to slot index 1 (timeInfo[1], open5, imgMoney5)
	 * with a base button offset of 140.
	 */
	public void Update5(int action) {
		if(action==1 && OpenTimeBox.timeInfo[1]==2)	OpenTimeBox.timeInfo[1]=100;
		if(OpenTimeBox.timeInfo[1]==0) {
			if(!Time.isTimeEnd(1)) {
				addData(1,false,true,false,-1);
			}else {
				open5.setVisible(true);
				imgMoney5.setVisible(true);
			}
		}else if(OpenTimeBox.timeInfo[1]>=100) {
			if(action==2) {
				addData(1,true,true,false,0);
				return;
			}
			if(Time.isTimeEnd(1)) {
				addData(1,false,false,true,0);
			}else {
				addData(1,false,true,false,0);
			}
		}else if(OpenTimeBox.timeInfo[1]==1) {
			if(action==1) {
				OpenTimeBox.timeInfo[1]--;
				addData(1,false,false,true,0);
			}else {
				open5.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				open5.setY(img_5.getY()+140+30);
				imgMoney5.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew12")));
				imgMoney5.setSize(214, 28);
				imgMoney5.setPosition((GMain.GAME_WIDTH-214)/2, open5.getY()+open5.getHeight()+4);
				//启动此容器的时间
				Event event2 = new Event("TimeBox5",group);
				event2.controller = this;
				if(action!=0) {
					Time.timeNum[1][0]=Time.init_timeNum[1][0];
					Time.timeNum[1][1]=Time.init_timeNum[1][1];
					Time.timeNum[1][2]=Time.init_timeNum[1][2];
				}
				new Time().Execute(event2);
			}
		}else if(OpenTimeBox.timeInfo[1]==2) {
			imgMoney5.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew13")));
			if(action==0) {
				open5.setImage(MenuBox.ggNewAtlas.findRegion("ggnew11"));
				//启动此容器的时间
				Event event2 = new Event("TimeBox5",group);
				event2.controller = this;
				new Time().Execute(event2);
			}
			open5.setY(img_5.getY()+140+30);
			imgMoney5.setSize(214, 28);
			imgMoney5.setPosition((GMain.GAME_WIDTH-214)/2-10, open5.getY()+open5.getHeight()+4);
		}else if(OpenTimeBox.timeInfo[1]==3) {
			Time.miaoToTime(Time.timeToMiao(Time.timeNum[1])/2,1);
			open5.setVisible(false);
			imgMoney5.setVisible(false);
			open5.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
			open5.setY(open5.getY()- 30);
			imgMoney5.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew20")));
			imgMoney5.setSize(117, 30);
			imgMoney5.setPosition(open5.getX()+10, open5.getY()+open5.getHeight()+4);
			OpenTimeBox.timeInfo[1]=100;
		}
	}
	/**
	 * num picks the slot (0, 1 or 2). If open is true, the countdown is reset from
	 * Time.init_timeNum; if money is true, a Time is started. close sets the visibility of the
	 * button and price image. Action 0 restores the default look, and any other value leaves the
	 * look unchanged.
	 */
	public void addData(int num,boolean open,boolean money,boolean close,int action) {
		// The name given here is replaced according to num just below, so the Event always names
		// the slot being updated.
		Event event2 = new Event("TimeBox2",group);
		event2.controller = this;
		if(num==0)	event2.EventName="TimeBox2";
		else if(num==1)	event2.EventName="TimeBox5";
		else if(num==2)	event2.EventName="TimeBox12";
		if(open){
			Time.timeNum[num][0]=Time.init_timeNum[num][0];
			Time.timeNum[num][1]=Time.init_timeNum[num][1];
			Time.timeNum[num][2]=Time.init_timeNum[num][2];
		}else {
			Time.timeNum[num][0]=Time.timeNum[num][0];
			Time.timeNum[num][1]=Time.timeNum[num][1];
			Time.timeNum[num][2]=Time.timeNum[num][2];
		}
		if(money)	new Time().Execute(event2);
		if(num==0) {
			open2.setVisible(close);
			imgMoney2.setVisible(close);
			if(action==0){
				open2.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
				// The default look puts the button back at its base offset, without the extra 30
				// of the alternate look.
				open2.setY(img_2.getY()+120);
				imgMoney2.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew14")));
				imgMoney2.setSize(117, 30);
				imgMoney2.setPosition(open2.getX()+10, open2.getY()+open2.getHeight()+4);
			}
		}else if(num==1) {
			open5.setVisible(close);
			imgMoney5.setVisible(close);
			if(action==0){
				open5.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
				open5.setY(img_5.getY()+140);
				imgMoney5.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew20")));
				imgMoney5.setSize(117, 30);
				imgMoney5.setPosition(open5.getX()+10, open5.getY()+open5.getHeight()+4);
			}
		}else if(num==2) {
			open12.setVisible(close);
			imgMoney12.setVisible(close);
			if(action==0){
				open12.setImage(MenuBox.ggNewAtlas.findRegion("ggnew10"));
				open12.setY(img_12.getY()+145);
				imgMoney12.setDrawable(new TextureRegionDrawable(MenuBox.ggNewAtlas.findRegion("ggnew21")));
				imgMoney12.setSize(117, 30);
				imgMoney12.setPosition(open12.getX()+10, open12.getY()+open12.getHeight()+4);
			}
		}
	}
	/**
	 * Loads the atlas used for the panel background and registers it for disposal.
	 */
	public void initRes(){
		chengjiu=GAssetsManager.getTextureAtlas("myui/chengjiu.pack");
		DisposeTools.addAltasToDisposeWhileEnd("myui/chengjiu.pack");
	}
}
