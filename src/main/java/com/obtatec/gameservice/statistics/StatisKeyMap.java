/*
 * Holds one static table from Chinese (and a few English) statistic labels to English identifiers,
 * filled once by the static initializer. translateKey maps an action label, and translateMap
 * rebuilds an event map by looking up each key and each stringified value in the same table,
 * keeping the original text wherever there is no entry. StatisHelper uses both before uploading,
 * so any label added to initKeyMap changes what is sent for events that use it.
 */
package com.obtatec.gameservice.statistics;

import com.obtatec.gameservice.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 将中文统计key翻译成英文key上传
 */
public class StatisKeyMap {
    /**
     * Written only inside initKeyMap during class initialization; afterwards this class only reads
     * it, though getKeyMap hands out the same instance.
     */
    private static final Map<String, String> keyMap = new HashMap<String, String>();
    static {
        // Filling the table here means it is complete before any static method can read it.
        initKeyMap();
    }

    /**
     * Null becomes "", but a non-null label with no entry yields null; e.g. "点击关闭" gives
     * "clickClose" while an unlisted label gives null.
     */
    public static String translateKey(String key) {
        return key == null ? "" : keyMap.get(key);
    }

    /**
     * Turns the value into text with String.valueOf, so a null value becomes "null" and 404
     * becomes "404", then swaps that text for its table entry when one exists, e.g. "成功" becomes
     * "success".
     */
    private static String translateValue(final Map<String, Object> map, final String key) {
        String oldValue = String.valueOf(map.get(key));
        String value = keyMap.get(oldValue);
        return value == null ? oldValue : value;
    }

    /**
     * Returns the live table rather than a copy, so any change a caller makes alters every later
     * translation.
     */
    public static Map<String, String> getKeyMap() {
        return keyMap;
    }

    /**
     * Returns a new map each time; an input that SdkUtils.isMapNotEmpty rejects gives an empty
     * one. Example: {状态=成功, 错误码=404} becomes {status=success, errorCode="404"}. If two input keys
     * translate to the same name, such as "游戏id" and "gameId", the one iterated last wins.
     */
    public static Map<String, Object> translateMap(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (SdkUtils.isMapNotEmpty(map)) {
            for (String key : map.keySet()) {
                // A key absent from keyMap keeps its own text. Values always end up as strings.
                String newKey = keyMap.get(key);
                result.put(newKey == null ? key : newKey, translateValue(map, key));
            }
        }
        return result;
    }

    /**
     * Runs once from the static block; entries whose key and value match, such as "winning",
     * translate to themselves, the same result as having no entry.
     */
    private synchronized static void initKeyMap() {
        keyMap.put("获取Token成功", "payGetTokenSuccess");
        keyMap.put("获取Token失败", "payGetTokenFailed");
        keyMap.put("错误码", "errorCode");
        keyMap.put("检查升级提示", "checkingUpgradeHint");
        keyMap.put("时长", "duration");
        keyMap.put("点击修改绑定账号", "clickModifyCellphone");
        keyMap.put("取消下载游戏大厅", "cancelDownloadGameHall");
        keyMap.put("更新游戏", "updateGame");
        keyMap.put("取消更新游戏", "cancelUpdateGame");
        keyMap.put("普通升级下点击暂不更新", "notUpdateOnNormalUpgrade");
        keyMap.put("普通升级下点击立即更新", "updateOnNormalUpgrade");
        keyMap.put("强制更新下点击关闭", "clickCloseOnForceUpgrade");
        keyMap.put("强制更新下点击立即更新", "updateOnForceUpgrade");
        keyMap.put("点击重试", "clickRetryDownload");
        keyMap.put("点击暂停", "clickPauseDownload");
        keyMap.put("点击立即安装", "clickInstall");
        keyMap.put("在数据链接下继续更新", "continueUpdateOnMobileNet");
        keyMap.put("在数据链接下返回更新", "quitUpdateOnMobileNet");
        keyMap.put("在更新中点击退出更新", "quitUpdateOnDownloading");
        keyMap.put("退出更新框中退出更新", "quitUpdateOnQuitDialog");
        keyMap.put("退出更新框中继续更新", "updateOnQuitDialog");
        keyMap.put("提交状态", "submitStatus");
        keyMap.put("点击提交", "clickSubmit");
        keyMap.put("隐藏悬浮图标", "hideFloatWindow");
        keyMap.put("显示摇一摇动画", "showShackDialog");
        keyMap.put("关闭摇一摇动画", "closeShackDialog");
        keyMap.put("通过摇一摇显示悬浮窗", "showFloatByShack");
        keyMap.put("点击悬浮窗", "clickFloat");
        keyMap.put("点击弹出框按钮", "clickPopupButton");
        keyMap.put("悬浮窗状态", "floatState");
        keyMap.put("展开", "expand");
        keyMap.put("收起", "extract");
        keyMap.put("活动", "activty");
        keyMap.put("礼包", "gift");
        keyMap.put("按钮标记", "buttonTag");
        keyMap.put("抽奖", "lotteryDraw");
        keyMap.put("点击提交实名认证信息", "clickSubmitRealName");
        keyMap.put("访问实名认证页面", "visitRealName");
        keyMap.put("当前游戏有倒计时抽奖活动", "onGetLotteryInfo");
        keyMap.put("获取到抽奖机会", "onGetLotteryChance");
        keyMap.put("没有获取到抽奖机会", "notGetLotteryChance");
        keyMap.put("登录游戏大厅", "loginGameHall");
        keyMap.put("登录游戏大厅成功", "loginGameHallSuccess");
        keyMap.put("显示退出游戏对话框", "showQuitDialog");
        keyMap.put("退出游戏", "quitGame");
        keyMap.put("取消退出游戏", "cancelQuitGame");
        keyMap.put("跳转游戏大厅", "goGameHall");
        keyMap.put("跳转游戏大厅H5", "goGameHallH5");
        keyMap.put("跳转游戏大厅游戏详情", "goGameHallDetail");
        keyMap.put("跳转游戏大厅活动详情", "goGameHallEvent");
        keyMap.put("继续游戏", "continuePlayGame");
        keyMap.put("插件初始化", "pluginInit");
        keyMap.put("显示家长监护弹窗", "showSuperviseDialog");
        keyMap.put("静默安装插件失败", "silentInstallFailed");
        keyMap.put("静默安装插件成功", "silentInstallSuccess");
        keyMap.put("手动安装插件失败", "manualInstallFailed");
        keyMap.put("手动安装插件成功", "manualInstallSuccess");
        keyMap.put("金立钱包初始化", "payInit");
        keyMap.put("访问静默安装页面", "visitSilentInstallPay");
        keyMap.put("访问手动安装金立钱包页面", "visitManualInstallPay");
        keyMap.put("点击立即安装金立钱包", "installPayNow");
        keyMap.put("原因", "reason");
        keyMap.put("用户处于活动状态", "userActive");
        keyMap.put("下载游戏大厅失败", "downloadGamehallFail");
        keyMap.put("下载游戏大厅成功", "downloadGamehallSuccess");
        keyMap.put("静默下载游戏大厅成功", "silentDownloadGamehallSuccess");
        keyMap.put("关闭下载游戏大厅框", "closeInstallGameHallView");
        keyMap.put("点击立即下载游戏大厅", "clickInstallGamehall");
        keyMap.put("点击立即升级游戏大厅", "clickUpgradeGamehall");
        keyMap.put("点击关闭", "clickClose");
        keyMap.put("登录帐号成功", "loginAccountSuccess");
        keyMap.put("登录帐号失败", "loginAccountFailed");
        keyMap.put("显示个人中心", "showUserCenter");
        keyMap.put("点击充值", "clickUserCenterRecharge");
        keyMap.put("点击我的消息", "clickMessage");
        keyMap.put("点击关于", "clickAbout");
        keyMap.put("显示活动列表", "showEventList");
        keyMap.put("点击活动列表条目", "clickEventList");
        keyMap.put("显示活动详情", "showEventDetail");
        // This label is also put earlier with clickUserCenterRecharge; HashMap keeps only this
        // later value, so "点击充值" translates to "clickEventRecharge".
        keyMap.put("点击充值", "clickEventRecharge");
        keyMap.put("点击抢礼包", "clickGrabGift");
        keyMap.put("显示攻略详情", "showStrategyDetail");
        keyMap.put("游戏id", "gameId");
        keyMap.put("礼包id", "giftId");
        keyMap.put("活动id", "eventId");
        keyMap.put("状态", "status");
        keyMap.put("来源", "from");
        keyMap.put("攻略id", "strategyId");
        keyMap.put("成功", "success");
        keyMap.put("失败", "fail");
        keyMap.put("金立", "gionee");
        keyMap.put("点击跳转到游戏大厅游戏详情", "clickRecommendGame");
        keyMap.put("点击领取礼包", "clickGrapGift");
        keyMap.put("点击下载游戏", "download");
        keyMap.put("游戏包名", "packageName");
        keyMap.put("打开游戏", "openGame");
        keyMap.put("暂停下载游戏", "pauseDownload");
        keyMap.put("继续下载游戏", "continueDownload");
        keyMap.put("安装游戏", "installGame");
        keyMap.put("下载完成", "downloadComplete");
        keyMap.put("我的奖品详情", "myPrizeDetail");
        keyMap.put("sdklotteryclick", "sdklotteryclick");
        keyMap.put("notwinning", "notwinning");
        keyMap.put("winning", "winning");
        keyMap.put("点击切换帐号", "clickSwitchAccount");
        keyMap.put("自动登录", "autoLoginGameHall");
        keyMap.put("点击单机意见反馈", "clickGotoOfflineFeedback");
        keyMap.put("点击家长监护", "clickSupervise");
        keyMap.put("登录", "login");
        keyMap.put("下载游戏大厅", "downloadGameHall");
        keyMap.put("访问强制更新页面", "visitForceUpgradeDialog");
        keyMap.put("访问普通更新页面", "visitNormalUpgradeDialog");
        keyMap.put("开始静默安装金立钱包", "startSilentInstall");
        keyMap.put("是否可见", "isVisible");
        keyMap.put("因为没有读写存储权限静默安装失败", "silentInstallFailedByNoPermission");
        keyMap.put("因为用户拒绝读写存储权限导致静默安装失败", "silentInstallFailedByDenyPermission");
        keyMap.put("因为拒绝权限导致下载游戏失败", "downloadGameFailByPermissionDeny");
        keyMap.put("没有初始化SDK", "notInitSDK");
        // The key here is English, so an action passed as "tagCheckPay" is sent as "checkPay".
        keyMap.put("tagCheckPay", "checkPay");
    }
}
