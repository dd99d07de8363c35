/*
 * Builds a shop panel of five gift offers inside a frame inherited from UIFrameGroupImpl: two
 * large offers stacked near the top and three smaller ones in a row near the bottom, all placed in
 * one Group, shopList, seen through a 446×600 clip window. The init steps pass their results
 * through fields: initRes loads the shop atlas, initFrame builds the offer images and their
 * particles, initButton creates the buttons and places them over those images, and initAction
 * fades everything in, so each step needs the ones before it to have run. Tapping a gift button
 * opens a SupplyGroup for that gift on the top layer, and a drag listener on shopList scrolls the
 * list vertically and snaps it when released. Region names switch between art sets on
 * ChargingConfig flags and on GPlayData.isFirstPay.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.SupplyGroup;
import com.selrelio.ultramanfly.core.exSprite.particle.GParticleSprite;
import com.selrelio.ultramanfly.core.util.GAssetsManager;
import com.selrelio.ultramanfly.core.util.GClipGroup;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GPlayUI;
import com.selrelio.ultramanfly.gameLogic.scene.mainScene.GScene;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.BtnClickListener;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CoordTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.DisposeTools;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.GiftID;
import com.selrelio.ultramanfly.gameLogic.ultraman.widget.SimpleButton;

public class ShopGroupJinLi extends UIFrameGroupImpl {

    /**
     * Set in initRes and read by initFrame, initButton and the Tuhao buy callback, so all of those
     * need initRes to have run first.
     */
    private TextureAtlas shopAltas;
    private SimpleButton btnChaozhi, btnTuhao;//超值礼包,土豪礼包
    private SimpleButton btnBaoshi, btnHudun, btnBisha; //宝石，护盾，必杀技
    private Image imgChaozhi, imgTuhao; //背景图片
    private Image imgBaoshi, imgHudun, imgBisha;//背景图片
    private Image imgHotChaozhi, imgHotTuhao, imgFireChaozhi, imgFireTuhao; //黄色那个字，HOT。火苗在图片上面
    private SimpleButton buyButton;
    /**
     * Holds every offer image, button and particle; it is 446×680 inside a 600 px tall clip
     * window, which leaves 80 px of scrolling.
     */
    Group shopList;//仅仅用于滑动的效果

    private GParticleSprite pChaozhi, pThuhao, pBaoshi, pHudun, pBisha;//描边上的特效
    private GParticleSprite pFireChaozhi, pFireTuhao;
    /**
     * One looping highlight per gift button, in the index order set in initButton: 0 Chaozhi, 1
     * Tuhao, 2 Baoshi, 3 Hudun, 4 Bisha.
     */
    private GParticleSprite[] pBtnSupply = new GParticleSprite[5];

    /**
     * init runs after this class's field initialisers, so pBtnSupply already holds its five-slot
     * array when the build steps use it.
     */
    public ShopGroupJinLi(GScreen screen) {
        super(screen);
        init();
    }

    @Override
    public void init() {
        super.init();
        showXinshouGift();
        configScreen();
    }

    /**
     * Hides the frame's screen cover, both bases, the right-bottom image and the second button,
     * lifts the first button 15 px and greys both backgrounds and both bases to 0.4.
     */
    private void configScreen() {
        getScreenG().setVisible(false);
        getImgTopBase().setVisible(false);
        getImgBottomBase().setVisible(false);
        getImgRightBottom().setVisible(false);
        getBtn2().setVisible(false);
        CommonUtils.moveBy(getBtn1(), 0, 15);
        CommonUtils.setGray(super.getImgBg1(), .4f);
        CommonUtils.setGray(super.getImgBg2(), .4f);
        CommonUtils.setGray(super.getImgBottomBase(), .4f);
        CommonUtils.setGray(super.getImgTopBase(), .4f);
    }

    @Override
    public void initRes() {
        super.initRes();
        shopAltas = GAssetsManager.getTextureAtlas("ui/ui_shop.pack");
        // The atlas is registered for disposal when the scene ends; nothing in this class disposes
        // it itself.
        DisposeTools.addAltasToDisposeWhileEnd("ui/ui_shop.pack");
    }

    @Override
    public void initFrame() {
        super.initFrame();
        shopList = new Group();
        // Must come before any addClipGroup call, since it puts shopList inside the clip window
        // and attaches the drag listener to it.
        addClipGroup1();
        super.setTitle(shopAltas.findRegion("12"));
        System.out.println("ShopGroup.initFrame()=" + ChargingConfig.mm_jifei);
        // mm_jifei chooses between the "300" and "3" Chaozhi art; isCaseA == 1 picks the "b"
        // variant, the same rule nearly every region lookup here follows.
        if(ChargingConfig.mm_jifei){
            imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "300b" : "300"));
        }else {
            imgChaozhi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "3b" : "3"));
        }

        //不入框的土豪礼包
        changeTuHaojin();
        imgBisha = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "9b" : "9"));
        imgHudun = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "10b" : "10"));
        imgBaoshi = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "11b" : "11"));
        // All offer art starts fully transparent; initAction raises it to full alpha over 0.8 s.
        CommonUtils.setAlpha(imgChaozhi, 0);
        CommonUtils.setAlpha(imgTuhao, 0);

        CommonUtils.setAlpha(imgBisha, 0);
        CommonUtils.setAlpha(imgHudun, 0);
        CommonUtils.setAlpha(imgBaoshi, 0);

        // Chaozhi is centred and set 80 px from the screen top with Tuhao directly under it; Hudun
        // is centred 80 px from the screen bottom, with Bisha and Baoshi top-aligned on either
        // side of it, 5 px away.
        CoordTools.center(imgChaozhi);
        CoordTools.center(imgTuhao);

        CoordTools.center(imgHudun);
        CoordTools.MarginScreenTop(imgChaozhi, 80);
        CoordTools.MarginBottomTo(imgChaozhi, imgTuhao, 0);

        CoordTools.MarginScreenBottom(imgHudun, 80);
        CoordTools.MarginInnerTopTo(imgHudun, imgBisha, 0);
        CoordTools.MarginInnerTopTo(imgHudun, imgBaoshi, 0);
        CoordTools.MarginRightTo(imgHudun, imgBisha, 5);
        CoordTools.MarginLeftTo(imgHudun, imgBaoshi, 5);

        // Both large offers share the same "1" HOT label and "2" flame regions.
        imgHotChaozhi = new Image(shopAltas.findRegion("1"));
        imgHotTuhao = new Image(shopAltas.findRegion("1"));
        imgFireChaozhi = new Image(shopAltas.findRegion("2"));
        imgFireTuhao = new Image(shopAltas.findRegion("2"));
        CommonUtils.setAlpha(imgHotChaozhi, 0);
        CommonUtils.setAlpha(imgHotTuhao, 0);

        CommonUtils.setAlpha(imgFireChaozhi, 0);
        CommonUtils.setAlpha(imgFireTuhao, 0);
        // shopList draws its children in the order they were added, so anything added later, such
        // as the flames, HOT labels and buttons, appears over these backgrounds.
        addClipGroup(imgChaozhi);
        addClipGroup(imgTuhao);
        addClipGroup(imgBisha);
        addClipGroup(imgHudun);
        addClipGroup(imgBaoshi);
        // Each flame sits at offset (280, -35) or (280, -30) from its large offer, and each HOT
        // label is centred on its flame, shifted (2, 15).
        CoordTools.locateTo(imgChaozhi, imgFireChaozhi, 280, -35);
        CoordTools.locateTo(imgTuhao, imgFireTuhao, 280, -30);
        CoordTools.centerOffestTo(imgFireChaozhi, imgHotChaozhi, 2, 15);
        CoordTools.centerOffestTo(imgFireTuhao, imgHotTuhao, 2, 15);
        // A looping "hotlabel" particle is centred on each flame.
        pFireChaozhi = GScene.getParticleSystem("hotlabel").create(shopList, 0, 0);
        pFireTuhao = GScene.getParticleSystem("hotlabel").create(shopList, 0, 0);
        pFireChaozhi.setLoop(true);
        pFireTuhao.setLoop(true);
        CoordTools.setParticleToCenter(imgFireChaozhi, pFireChaozhi, 0, 0);
        CoordTools.setParticleToCenter(imgFireTuhao, pFireTuhao, 0, 0);

        //不入框
        pBisha = GScene.getParticleSystem("ui_bujiBaoxian").create(shopList, 0, 0);
        pHudun = GScene.getParticleSystem("ui_bujiHudun").create(shopList, 0, 0);
        pBaoshi = GScene.getParticleSystem("ui_bujiBaoshi").create(shopList, 0, 0);
        // The three small offers' particles are scaled to 0.65 and centred on their images with
        // per-item offsets.
        pBisha.setScaleX(.65f);
        pBisha.setScaleY(.65f);
        pHudun.setScaleX(.65f);
        pHudun.setScaleY(.65f);
        pBaoshi.setScaleX(.65f);
        pBaoshi.setScaleY(.65f);
        CoordTools.setParticleToCenter(imgBaoshi, pBaoshi, 0, 0);
        CoordTools.setParticleToCenter(imgHudun, pHudun, 0, 8);
        CoordTools.setParticleToCenter(imgBisha, pBisha, -4, 12);
        pChaozhi = GScene.getParticleSystem("ChaoZhiLiBaoHot").create(shopList, 0, 0);
        pThuhao = GScene.getParticleSystem("TuHaoJinLiBaoHot").create(shopList, 0, 0);
        // The Tuhao glow shows only while isFirstPay is false; the Tuhao buy callback reads the
        // flag again after a purchase.
        pThuhao.setVisible(!GPlayData.isFirstPay);
        CoordTools.setParticleToCenter(imgChaozhi, pChaozhi, -110, 0);
        CoordTools.setParticleToCenter(imgTuhao, pThuhao, -110, 0);

        addClipGroup(imgFireChaozhi);
        addClipGroup(imgFireTuhao);
        addClipGroup(imgHotChaozhi);
        addClipGroup(imgHotTuhao);
    }

    /**
     * Picks the Tuhao art from GPlayData.isFirstPay: region "13" while it is true, "4" otherwise,
     * each with its "b" variant when isCaseA == 1. It must run before any code reads imgTuhao.
     */
    private void changeTuHaojin() {
        if (GPlayData.isFirstPay) {//判断是否首次购买
            imgTuhao = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "13b" : "13"));
        } else {
            imgTuhao = new Image(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "4b" : "4"));
        }
    }

    @Override
    public void initButton() {
        super.initButton();
        // Frame button art comes from the shared frame atlas, regions 014 to 017.
        super.setButton(super.getUiFrameAtlas().findRegion("014"),
                super.getUiFrameAtlas().findRegion("016"),
                super.getUiFrameAtlas().findRegion("015"),
                super.getUiFrameAtlas().findRegion("017"));
        // Each gift button uses mode 1 with separate up and down images; the two large offers
        // share regions 5 and 6, and the three small ones share 7 and 8.
        btnChaozhi = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "5b" : "5")).setMode(1)
                .setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "6b" : "6")).create()
                .addListener(new BtnClickListener(){
                    @Override
                    public void onClick(InputEvent event) {
                        GSound.playSound("sure.ogg");
                        // Opens the purchase popup for OVERFLOW_GIFT on the top layer; both buy
                        // callbacks only pass through to the default handler.
                        SupplyGroup   supplyGroup = new SupplyGroup(null).setGiftId(GiftID.OVERFLOW_GIFT).setSecondConfg(false).create();
                        supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                            }
                        });
                        super.onClick(event);
                    }
                });
        btnTuhao = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "5b" : "5")).setMode(1)
                .setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "6b" : "6")).create()
                .addListener(new BtnClickListener(){
                    @Override
                    public void onClick(InputEvent event) {
                        GSound.playSound("sure.ogg");
                        // Same flow with TUHAOJIN_GIFT, but a successful purchase also updates
                        // this panel.
                        SupplyGroup supplyGroup = new SupplyGroup(null).setGiftId(GiftID.TUHAOJIN_GIFT).setSecondConfg(false).create();
                        supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                            @Override
                            public void onBuySuccess() {
                                // Switches to the "4" art, the same region changeTuHaojin picks
                                // when isFirstPay is false, then sets the glow from the flag's
                                // current value.
                                imgTuhao.setDrawable(new TextureRegionDrawable(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "4b" : "4")));
                                pThuhao.setVisible(!GPlayData.isFirstPay);
                                super.onBuySuccess();
                            }
                        });
                        super.onClick(event);
                    }
                });
        btnBaoshi = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "7b" : "7")).setMode(1)
                .setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "8b" : "8")).create()
                .addListener(new BtnClickListener(){
                    @Override
                    public void onClick(InputEvent event) {
                        GSound.playSound("sure.ogg");
                        // Same popup flow for MONEY_GIFT, with no panel update after buying.
                        SupplyGroup supplyGroup = new SupplyGroup(null).setGiftId(GiftID.MONEY_GIFT).setSecondConfg(false).create();
                        supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                            }
                        });
                        super.onClick(event);
                    }
                });
        btnHudun = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "7b" : "7")).setMode(1)
                .setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "8b" : "8")).create()
                .addListener(new BtnClickListener(){
                    @Override
                    public void onClick(InputEvent event) {
                        GSound.playSound("sure.ogg");
                        // Same popup flow for SHIELD_GIFT.
                        SupplyGroup supplyGroup = new SupplyGroup(null).setGiftId(GiftID.SHIELD_GIFT).setSecondConfg(false).create();
                        supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                            }
                        });
                        super.onClick(event);
                    }
                });
        btnBisha = new SimpleButton(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "7b" : "7")).setMode(1)
                .setDownImage(shopAltas.findRegion(ChargingConfig.isCaseA == 1 ? "8b" : "8")).create()
                .addListener(new BtnClickListener(){
                    @Override
                    public void onClick(InputEvent event) {
                        GSound.playSound("sure.ogg");
                        // Same popup flow for SKILL_GIFT.
                        SupplyGroup supplyGroup = new SupplyGroup(null).setGiftId(GiftID.SKILL_GIFT).setSecondConfg(false).create();
                        supplyGroup.show(GLayer.top).setOnBuyEndListener(new GMessage.OnBuyEndListener() {
                            @Override
                            public void onBuyFail() {
                                super.onBuyFail();
                            }
                            @Override
                            public void onBuySuccess() {
                                super.onBuySuccess();
                            }
                        });
                        super.onClick(event);
                    }
                });

        // This button exists only when isJinLi is set; it is added to this group rather than
        // shopList, so it neither scrolls with the list nor gets clipped.
        if(ChargingConfig.isJinLi) {
            buyButton = new SimpleButton(shopAltas.findRegion("jinlibazhe")).setMode(1)
                    .setDownImage(shopAltas.findRegion("jinlibazhe")).create()
                    .addListener(new BtnClickListener() {
                        @Override
                        public void onClick(InputEvent event) {
                            // Each tap builds a new ShopGroupJinLianniu and puts it on the top
                            // layer over the shop.
                            ShopGroupJinLianniu shopGroupJinLianniu = new ShopGroupJinLianniu(GPlayUI.screen);
                            GStage.addToLayer(GLayer.top, shopGroupJinLianniu);
                            super.onClick(event);
                        }
                    });
            addActor(buyButton);
            // Placed relative to this group's own size, 190 px past its width and 780 px past its
            // height.
            buyButton.setPosition(super.getWidth() + 190, super.getHeight() + 780);
        }

        // The buttons also start transparent and fade in with the art in initAction.
        CommonUtils.setAlpha(btnChaozhi, 0);
        CommonUtils.setAlpha(btnTuhao, 0);

        CommonUtils.setAlpha(btnBaoshi, 0);
        CommonUtils.setAlpha(btnHudun, 0);
        CommonUtils.setAlpha(btnBisha, 0);
        // Each button is centred on its image, then set against the image's inner bottom edge with
        // a margin of 10 or 15 px for the large offers and 2 px for the small ones; the large
        // buttons then shift right by 3 and 6 px.
        CoordTools.centerTo(imgChaozhi, btnChaozhi);

        CoordTools.MarginInnerBottomTo(imgChaozhi, btnChaozhi, 10);
        CommonUtils.moveBy(btnChaozhi, 3, 0);
        CoordTools.centerTo(imgTuhao, btnTuhao);
        CoordTools.MarginInnerBottomTo(imgTuhao, btnTuhao, 15);
        CommonUtils.moveBy(btnTuhao, 6, 0);
        //不入框
        CoordTools.centerTo(imgBaoshi, btnBaoshi);
        CoordTools.MarginInnerBottomTo(imgBaoshi, btnBaoshi, 2);
        CoordTools.centerTo(imgHudun, btnHudun);
        CoordTools.MarginInnerBottomTo(imgHudun, btnHudun, 2);
        CoordTools.centerTo(imgBisha, btnBisha);
        CoordTools.MarginInnerBottomTo(imgBisha, btnBisha, 2);

        shopList.addActor(btnChaozhi);
        shopList.addActor(btnTuhao);
        shopList.addActor(btnBaoshi);
        shopList.addActor(btnHudun);
        shopList.addActor(btnBisha);

        // The first two highlights, on the large offer buttons, scale to 0.7; the other three
        // scale to 0.55 wide by 0.65 high.
        for(int i = 0; i < pBtnSupply.length; i++){
            pBtnSupply[i] = GScene.getParticleSystem("ui_paihangFanhui").create(0, 0);
            pBtnSupply[i].setLoop(true);
            if(i < 2){
                pBtnSupply[i].setScaleX(.7f);
                pBtnSupply[i].setScaleY(.7f);
            }else{
                pBtnSupply[i].setScaleX(.55f);
                pBtnSupply[i].setScaleY(.65f);
            }
            shopList.addActor(pBtnSupply[i]);
        }

        // The index order here decides which highlight sits on which button.
        CoordTools.setParticleToCenter(btnChaozhi, pBtnSupply[0], 0, 0);
        CoordTools.setParticleToCenter(btnTuhao, pBtnSupply[1], 0, 0);
        CoordTools.setParticleToCenter(btnBaoshi, pBtnSupply[2], 0, 0);
        CoordTools.setParticleToCenter(btnHudun, pBtnSupply[3], 0, 0);
        CoordTools.setParticleToCenter(btnBisha, pBtnSupply[4], 0, 0);




        addClipGroup(btnChaozhi);
        addClipGroup(btnTuhao);
        addClipGroup(btnBaoshi);
        addClipGroup(btnHudun);
        addClipGroup(btnBisha);
    }

    /**
     * Drag state shared by the listener below: groupY is the touch Y at touch-down, groupOY the
     * last drag step, moveGroupY the list Y at touch-down, isMove whether the list has moved more
     * than 10 px, and fantan the Y one step further on.
     */
    float groupY;
    float groupOY;
    float moveGroupY;
    boolean isMove;
    /**
     * Snap step for the list, in px.
     */
    final float onePace = 195;
    float fantan;
    //滑动
    private InputListener moveXDrag(final Group group) {
        return new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stops any snap still running, so the finger takes over from wherever the list is
                // now.
                group.clearActions();
                groupY = y;
                moveGroupY = group.getY();
                isMove = false;
                System.out.println("点击组！" + y);
                // Returning true makes scene2d send touchDragged and touchUp for this pointer to
                // this listener.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // x and y are in the group's own coordinates, which move with it, so shifting the
                // group by groupY - y brings the touch-down point back under the finger. For
                // example, groupY 300 and y 280 give groupOY 20, and the group drops 20 px.
                groupOY = groupY - y;
                System.out.println("groupY:" + groupY);
                group.setPosition(0, group.getY() - groupOY);
                // The 10 px threshold compares the group's Y after this step with its Y at
                // touch-down. isMove is set to true here, and touchDown resets it.
                if (Math.abs(group.getY() - moveGroupY) > 10)
                    isMove = true;
                System.out.println("拖拽过程！" + (group.getY() - groupOY));
                // Projects one more step ahead: at Y -70 after a step with groupOY 20, fantan is
                // -90.
                fantan = group.getY() - groupOY;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A drag of 10 px or less skips the snap, and the list stays where the drag left
                // it.
                if (isMove) {
                    // Snaps the list to a multiple of onePace (195). With Y = -250, Java's % gives
                    // -250 % 195 = -55, so the lower step is -250 + 55 = -195 and the fraction
                    // past it is 250 % 195 / 195 ≈ 0.28. When the last drag step had groupOY < 0,
                    // the list moves one more step only past 0.8, so the step chosen is -195.
                    // Otherwise the threshold is 0.2, so the step chosen is -390. The target never
                    // goes below the scroll limit.
                    MoveToAction action = Actions.moveTo(0, Math.max(-(group.getHeight() - 600), groupOY < 0 ? -group.getY() % onePace / onePace > .8 ? -onePace + (group.getY() - group.getY() % onePace) : (group.getY() - group.getY() % onePace)
                            : -group.getY() % onePace / onePace > 0.2 ? -onePace + (group.getY() - group.getY() % onePace) : (group.getY() - group.getY() % onePace)), .2f, Interpolation.swingOut);
                    // A fantan beyond 60 in either direction replaces the step snap: above 60 the
                    // list returns to the top at Y 0, below -60 it goes to the scroll limit. With
                    // the 680 px list that limit is -(680 - 600) = -80, so a step snap to -195 is
                    // also raised to -80.
                    if (fantan > 60) {
                        action = Actions.moveTo(0, 0, .2f, Interpolation.swingOut);
                    } else if (fantan < -60) {
                        action = Actions.moveTo(0, -(group.getHeight() - 600), .2f, Interpolation.swingOut);
                    }
                    // The snap takes 0.2 s with swingOut, which overshoots slightly before it
                    // settles.
                    group.addAction(action);
                }
            }
        };
    }

    /**
     * Every offer image goes into shopList through this, so it scrolls with the list and is
     * clipped to the window.
     */
    void addClipGroup(Image image) {
        shopList.addActor(image);
    }

    /**
     * Builds the 446×600 clip window at (40, 80) around shopList. shopList is 80 px taller than
     * the window, which is how far the drag can scroll it.
     */
    void addClipGroup1() {
        GClipGroup clipGroup = new GClipGroup();

        clipGroup.setPosition(0, 0);
        clipGroup.setClipArea(40, 80, 446, 600);
        clipGroup.addActor(shopList);

        addActor(clipGroup);
        shopList.setSize(446, 680);
        shopList.addListener(moveXDrag(shopList));
    }

    @Override
    public void initListener() {
        super.initListener();
        // The close button dismisses the shop and resumes play only when the game screen is
        // showing and the pause screen is not.
        super.setListener(new BtnClickListener() {
            @Override
            public void onClick(InputEvent event) {
                ShopGroupJinLi.this.dismiss();
                if (CommonUtils.isInGameScreen() && ! GPlayUI.inPauseScreen) {
                    GPlayUI.resumeGame();
                }
                super.onClick(event);
            }
        }, null);
    }

    @Override
    public void initBackground() {
        super.initBackground();
    }

    /**
     * Fades in every offer image, flame, HOT label and gift button over 0.8 s; the particles are
     * not faded. The superclass step runs last.
     */
    @Override
    public void initAction() {
        //逐渐显现
        imgChaozhi.addAction(Actions.alpha(1, .8f));
        imgTuhao.addAction(Actions.alpha(1, .8f));

        imgBaoshi.addAction(Actions.alpha(1, .8f));
        imgHudun.addAction(Actions.alpha(1, .8f));
        imgBisha.addAction(Actions.alpha(1, .8f));
        //黄色HOT逐渐显现
        imgFireChaozhi.addAction(Actions.alpha(1, .8f));
        imgFireTuhao.addAction(Actions.alpha(1, .8f));

        imgHotChaozhi.addAction(Actions.alpha(1, .8f));
        imgHotTuhao.addAction(Actions.alpha(1, .8f));
        //按钮逐渐显现
        btnChaozhi.addAction(Actions.alpha(1, .8f));
        btnTuhao.addAction(Actions.alpha(1, .8f));
        btnBaoshi.addAction(Actions.alpha(1, .8f));
        btnHudun.addAction(Actions.alpha(1, .8f));
        btnBisha.addAction(Actions.alpha(1, .8f));
        super.initAction();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void dismiss() {
        // After the superclass dismiss, remove detaches this group from its parent.
        super.dismiss();
        remove();
    }
}
