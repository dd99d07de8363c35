/*
 * Shows the rank-up screen: the opponent's frame slides in, the player's frame pushes it off the
 * top, and the title, arrow and continue button fade in. init loads data and atlas art first, then
 * builds frames, the listener and the timeline, unless the player has no name yet. The timeline is
 * one action on the hidden background particle, stepped by the shared time field. Pressing
 * continue moves on to RankCountScreen.
 */
package com.selrelio.ultramanfly.myUi;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.core.exSprite.GNumSprite;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.game.GAchieveData;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.GetName;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.UIFrame;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;
import com.ralmenix.Particle.GParticleSystem;
import com.ralmenix.Particle.GameParticle;

//排名上升界面，点击继续进入胜利统计界面
public class RankUpScreen extends GScreen implements UIFrame{
	/**
	 * Seconds since the timeline started; it is an instance field, so the action reads and
	 * advances it each frame.
	 */
	private float time=0;//动画用的
	private Image imgFrameTitle;		//标题
	private Image imgFrameUpArrow;		//上升箭头
	private Image imgFrameOther,imgFrameMe;
	private SimpleButton btnContinue;	//点击继续按钮
	private TextureAtlas ranupAltas;
	private Actor nameOther,nameMe;
	private String otherName,myName;
	private GNumSprite numRankOther,numRankMe;
	private GNumSprite numScoreOther,numScoreMe;
	private GParticleSprite pBg;
	private int rankOther;		//对手排名
	private int rankMe;	
	private int scoreOther;		//对手分数
	private int scoreMe;
	/**
	 * Static and not written here; it is shared with other screens.
	 */
	public static int currentRank;//当前排名
	/**
	 * Static handle to the live screen, set by the constructor and cleared in dispose.
	 */
	public static RankUpScreen me = null;
	public RankUpScreen() {
		me=this;
	}
	//检查成就
	private void checkAchievement() {
		if(GPlayData.getUserId() < 10){
	        GAchieveData.complete(42);
        }
        if(GPlayData.getUserId() < 30){
	        GAchieveData.complete(41);
        }
        if(GPlayData.getUserId() < 50){
	        GAchieveData.complete(40);
        }
        if(GPlayData.getUserId() < 100){
	        GAchieveData.complete(39);
        }
        if(GPlayData.getUserId() < 200){
	        GAchieveData.complete(38);
        }
        if(GPlayData.getUserId() < 300){
	        GAchieveData.complete(37);
        }
        if(GPlayData.getUserId() < 500){
	        GAchieveData.complete(36);
        }
        if(GPlayData.getUserId() < 500){
	        GAchieveData.complete(35);
        }
        if(GPlayData.getUserId() < 1000){
	        GAchieveData.complete(34);
        }
        if(GPlayData.getUserId() < 2000){
	        GAchieveData.complete(33);
        }
        if(GPlayData.getUserId() < 3000){
	        GAchieveData.complete(32);
        }
        if(GPlayData.getUserId() < 4000){
	        GAchieveData.complete(31);
        }
        if(GPlayData.getUserId() < 5000){
	        GAchieveData.complete(30);
        }
	}
	//设置框内数字和名字位置
	private void	setPosition(){
		CoordTools.MarginInnerLeftTo(imgFrameOther,numRankOther,85);
		CoordTools.MarginInnerTopTo(imgFrameOther,numRankOther,50);
		CoordTools.centerTo(imgFrameOther, numScoreOther);
		// After centering, the score is nudged right, 20 for the opponent and 10 for the player.
		CommonUtils.moveBy(numScoreOther,20, 0);
		CoordTools.MarginInnerBottomTo(imgFrameOther,numScoreOther,30);
		// The name is placed relative to the score, so the score must already be positioned.
		CoordTools.MarginTopTo(numScoreOther, nameOther, 5);
		CoordTools.MarginInnerRightTo(imgFrameOther,nameOther,50);
		CoordTools.MarginInnerLeftTo(imgFrameMe,numRankMe,235);
		CoordTools.MarginInnerTopTo(imgFrameMe,numRankMe,57);
		CoordTools.centerTo(imgFrameMe, numScoreMe);
		CommonUtils.moveBy(numScoreMe,10, 0);
		CoordTools.MarginInnerBottomTo(imgFrameMe,numScoreMe,30);
		CoordTools.MarginTopTo(numScoreMe, nameMe, 5);
		CoordTools.MarginInnerLeftTo(imgFrameMe, nameMe, 50);
		
	}
	@Override
	public void dispose() {
		// Releases the atlases that initRes registered for disposal when the screen ends.
		DisposeTools.disposeAllAltas();
		me=null;
	}

	@Override
	public void init() {
		// Order matters: initRes loads the atlas that initBackground and initFrame read.
		initData();
		initRes();
		initBackground();
		// With no user name, only the name dialog is shown; frames, listener and timeline are not
		// built.
		if(GPlayData.getUserName()==null||GPlayData.getUserName().equals("")){//判断是否起名字，若没起名字则弹出起名对话框
			GMain.dialog.setUserName();
		}else{
			initFrame();
			initButton();
		    initListener();	
		    initAction();
		}
	}

	@Override
	public void initAction() {
		// Runs on the background particle because that actor always exists. Being hidden does not
		// stop it from acting. Each stage fires once time reaches its threshold and its hasAct
		// flag is still false. A flag is set by a small action that runs alongside the stage's
		// move or fade. Returning true at 3 seconds removes the timeline.
		pBg.addAction(new Action(){
			 boolean[] hasAct = {false,false,false,false,false,false,false,false};
			@Override
			public boolean act(float delta) {
				boolean finished = false;
				if(time>=0&&!hasAct[0]){									//对手框入屏
					// At 0s the opponent frame moves from below the screen to centre over 1s, with
					// pow4In easing.
					imgFrameOther.addAction(Actions.parallel(Actions.moveTo
				    (CoordTools.getCenter(imgFrameOther).x,CoordTools.getCenter(imgFrameOther).y,1,Interpolation.pow4In),
				    new Action() {	
						@Override
					    public boolean act(float delta) {
							hasAct[0] = true;
							setPosition();
			        		return true;
			        	}
				    }));
				}
				if(time>=1&&!hasAct[1]){									//自己的框入屏
					// At 1s the player's frame moves to 120 below centre.
					imgFrameMe.addAction(Actions.parallel(Actions.moveTo
					(CoordTools.getCenter(imgFrameMe).x,CoordTools.getCenter(imgFrameMe).y-120,1,Interpolation.pow4In),
					new Action() {	
						@Override
					    public boolean act(float delta) {
							hasAct[1] = true;
							setPosition();
			        		return true;
			        	}
				    }));	
				}
				if(time>=1.9f&&!hasAct[2]){
					// At 1.9s the stage checks for overlap: the player's frame bottom is below the
					// top edge of the opponent frame.
					if(imgFrameMe.getY()<imgFrameOther.getY()+imgFrameOther.getHeight()){	//两框相撞，对手框被顶出屏幕
						// The opponent frame is knocked off the top with pow5Out easing. The sound
						// and collision particle are guarded by the flag so they play once.
						imgFrameOther.addAction(Actions.parallel(Actions.moveTo
						(imgFrameOther.getX(),CoordTools.getOutScreenTop(imgFrameOther).y,1,Interpolation.pow5Out),
						new Action() {	
							@Override
						    public boolean act(float delta) {
								if(!hasAct[2])
								{
									GSound.playSound("pengzhuang.ogg");
									GScene.getParticleSystem("ui_paimingPengzhuang").create
									(imgFrameMe.getX()+imgFrameMe.getWidth()/2, imgFrameMe.getY()-100);
								}
								hasAct[2] = true;
								setPosition();
				        		return true;
				        	}    	    
					    }));			
					}
				}			
				if(time>=2&&!hasAct[3]){									//自己的框弹起
					// At 2s the player's frame rises 100 with a bounce, ending 20 below centre.
					imgFrameMe.addAction(Actions.parallel(Actions.moveBy
					(0,100,1,Interpolation.bounceOut),	
					new Action() {	
						@Override
					    public boolean act(float delta) {
							hasAct[3] = true;
							setPosition();
			        		return true;
			        	}		        	
				    }));
				}
				if(time>=2.5&&!hasAct[5]){										//标题框闪入
					// At 2.5s the title fades from 0 to 1 over 2s. Its flag guard shows the
					// celebration particle and runs checkAchievement once.
					imgFrameTitle.addAction(Actions.parallel(Actions.alpha(1, 2),
					new Action() {	
						@Override
					    public boolean act(float delta) {
							if(!hasAct[5])
							{
								GParticleSystem pbs = new GParticleSystem(17,1,1);
								GameParticle pb = pbs.create(240,500);
								GStage.addToLayer(GLayer.ui, pb);
								checkAchievement();
							}
							hasAct[5] = true;
			        		return true;
			        	}
					
				    }));
				}
				if(time>=2.5&&!hasAct[6]){									//升降箭头闪入
					imgFrameUpArrow.addAction(Actions.parallel(Actions.alpha(1, 2),
					new Action() {	
						@Override
					    public boolean act(float delta) {
							hasAct[6] = true;
			        		return true;
			        	}
					
				    }));
					
					GParticleSystem pbs = new GParticleSystem(16,1,1);
					GameParticle pb = pbs.create(imgFrameTitle.getX()+imgFrameTitle.getWidth()/2
							,imgFrameTitle.getY()+imgFrameTitle.getHeight()/2);
					GStage.addToLayer(GLayer.ui, pb);
				}
				if(time>=2.5&&!hasAct[7]){									//按钮闪入
					btnContinue.addAction(Actions.parallel(Actions.alpha(1, 2),
					new Action() {	
						@Override
					    public boolean act(float delta) {
							hasAct[7] = true;
			        		return true;
			        	}
				    }));
					
					GParticleSystem pbs = new GParticleSystem(3,1,1);
					GameParticle pb = pbs.create(382,798);
					GStage.addToLayer(GLayer.ui, pb);
				}
				// Time is advanced after the checks, so stages fire on the frame after their
				// threshold is crossed.
				time += delta;
			    if(time>= 3f)
			    {
			    	finished = true;
			    }
				return finished;
			}
		});
	}

	@Override
	public void initBackground() {
		// Background particle at screen centre on the bottom layer; it is hidden and serves as the
		// host for the timeline action.
		pBg = GScene.getParticleSystem("ui_qianghuabeijing").create
				(GLayer.bottom.getGroup(),GMain.GAME_WIDTH/2,GMain.GAME_HEIGHT/2);
		pBg.setVisible(false);
		Image img=new Image(ranupAltas.findRegion("bg"));
		GStage.addToLayer(GLayer.ui, img);	
	}

	@Override
	public void initButton() {
		
	}

	@Override
	public void initData() {
		this.otherName=GetName.generateName();
		this.myName=GPlayData.getUserName();
		this.rankMe=GPlayData.getUserId();
		// The opponent is one place below the player: its rank is the player's plus one, and its
		// score is read from the world list at that index.
		this.rankOther=GPlayData.getUserId()+1;
		this.scoreMe=GPlayData.getScore();
		this.scoreOther=WorldRankList.getListScore(GPlayData.getUserId()+1);
		System.out.println("me:"+scoreMe+",other:"+scoreOther);
        MyLog.Log("====进入排名上升界面====");
        // Clears any banner before the screen is shown.
        GMain.dialog.clearBanner();
	}

	@Override
	public void initFrame() {
		GUITools.addAchtolayer();
		// Actors draw in the order they are added: the player's frame is above the opponent's, and
		// numbers and names are above both frames.
		GStage.addToLayer(GLayer.ui, imgFrameOther);
		GStage.addToLayer(GLayer.ui, btnContinue);
		GStage.addToLayer(GLayer.ui, imgFrameTitle);
		GStage.addToLayer(GLayer.ui, imgFrameUpArrow);
		GStage.addToLayer(GLayer.ui, imgFrameMe);
		numRankOther=new GNumSprite(ranupAltas.findRegion("6"),rankOther,-3);	
		numRankMe=new GNumSprite(ranupAltas.findRegion("6"),rankMe,-3);	
		numScoreOther=new GNumSprite(ranupAltas.findRegion("5"),scoreOther,-3, true);	
		numScoreMe=new GNumSprite(ranupAltas.findRegion("5"),scoreMe,-3, true);
		nameOther=GUITools.getText(otherName, Color.YELLOW, 1.5f);
		nameMe=GUITools.getText(myName, Color.YELLOW, 1.5f);
			
		// Title, arrow and button start transparent so the timeline's alpha actions fade them in.
		CommonUtils.setAlpha(imgFrameTitle, 0); 
		CommonUtils.setAlpha(imgFrameUpArrow, 0); 
		CommonUtils.setAlpha(btnContinue, 0); 
		
		GStage.addToLayer(GLayer.ui, numRankOther);                  
		GStage.addToLayer(GLayer.ui, numRankMe);
		GStage.addToLayer(GLayer.ui, numScoreOther);
		GStage.addToLayer(GLayer.ui, numScoreMe);	
		GStage.addToLayer(GLayer.ui, nameMe);
		GStage.addToLayer(GLayer.ui, nameOther);  
		// Both frames start centred and then below the screen, so the moves in initAction bring
		// them in. The player's frame is offset a further 10.
		CoordTools.center(imgFrameOther);
		CoordTools.setOutScreenBottom(imgFrameOther);
		CoordTools.center(imgFrameMe);
		CoordTools.setOutScreenBottom(imgFrameMe);
		CommonUtils.moveBy(imgFrameMe,0,10); 
		CoordTools.center(imgFrameUpArrow);
		CoordTools.MarginScreenTop(imgFrameUpArrow,140); 
		CoordTools.center(imgFrameTitle);
		CoordTools.MarginBottomTo(imgFrameUpArrow, imgFrameTitle, 25);
		btnContinue.setPosition(295,755);	
		setPosition();
	}

	@Override
	public void initListener() {
		btnContinue.setListener(new BtnClickListener(){			//点击继续按钮监听器
			@Override
			public void onClick(InputEvent event) {
				MyLog.Log("====点击继续，进入胜利统计界面====");
				GSound.playSound("sure.ogg");
				// Replaces this screen with the statistics screen.
				RankUpScreen.this.setScreen(new RankCountScreen());
			}		
		});
	}

	@Override
	public void initRes() {
		ranupAltas = GAssetsManager.getTextureAtlas("myui/paimingUp.pack");
		// Registers the atlas so dispose can release it through DisposeTools.
		DisposeTools.addAltasToDisposeWhileEnd("myui/paimingUp.pack");
		imgFrameMe = new Image(ranupAltas.findRegion("7"));
		btnContinue = new SimpleButton(ranupAltas.findRegion("4")).create();
		imgFrameOther = new Image(ranupAltas.findRegion("3"));
		imgFrameTitle = new Image(ranupAltas.findRegion("2"));
		imgFrameUpArrow = new Image(ranupAltas.findRegion("1"));
		
	}

	@Override
	public void run() {
		
	}
}
