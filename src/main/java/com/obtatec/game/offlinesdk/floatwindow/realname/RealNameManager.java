/*
 * Coordinates the real-name flow from a single shared instance. checkAndFetchInfo hands
 * RealNameInfoTask to ThreadUtils.execute. That task stores forceLogin, contentTip and
 * thirdPartType here, then either starts a login or calls showRealNameDialog. The show methods
 * build their dialogs inside runnables passed to GameSdkManager.post, and they track the open
 * dialog in currentDialog so the next show closes it. commitDialog stays reachable so the commit
 * task can read the input, show an error tip and reset the bottom bar.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * 实名认证对话框的管理类，控制对话框显示
 */
public final class RealNameManager {
    /**
     * This is the dialog that dismissCurrentDialog closes; the countdown dialog is never stored
     * here.
     */
    private Dialog currentDialog;
    /**
     * Kept apart from currentDialog and never cleared, so the commit getters keep reading the last
     * commit dialog after it is dismissed.
     */
    private CommitDialog commitDialog;
    /**
     * Passed as hideCloseButton to the commit and info-put dialogs, which hides their close button
     * when true.
     */
    public boolean forceLogin = false;
    public String contentTip;
    public int thirdPartType = 0;
    
    private RealNameManager() {
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        public static RealNameManager instance = new RealNameManager();
    }

    public static RealNameManager getInstance() {
        return SingletonHolder.instance;
    }

    private boolean isActivityUnavailable(Activity activity) {
    	return activity == null || activity.isFinishing();
    }
    
    /**
     * 展示第三方用户信息采集对话框
     */
    private void showInfoPutDialog() {
        // The current dialog is closed even when the checks below then return without showing a
        // replacement.
        dismissCurrentDialog();
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (isActivityUnavailable(activity) || TextUtils.isEmpty(contentTip)) {
            return;
        }
        final Activity finalActivity = activity;
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final InfoPutDialog dialog = new InfoPutDialog(finalActivity, forceLogin);
                    currentDialog = dialog;
                    StatisHelper.getInstance().sendEvent("realNameDialog", "访问实名认证页面");
                    dialog.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager",Logger.getCallerInfo(),e);
                }
            }
        });
        
    }
    
    private void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Does nothing when no commit dialog has ever been created; otherwise the error tip is updated
     * in a posted runnable.
     */
    public void fillCommitContent(final String content) {
        if (commitDialog != null) {
        	GameSdkManager.getInstance().post(new Runnable() {
				@Override
				public void run() {
				    commitDialog.getContentView().showErrorTip(content);
				}
			});
        }
    }

    public void startLogin(boolean forceLogin) {
        // No login is started while getFloatEnabled() returns true, nor when the current activity
        // is null or finishing.
        if (FloatWindowService.getFloatEnabled()) {
            Logger.info("RealNameManager","has login ....return");
            return;
        }
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (!isActivityUnavailable(activity)) {
            AppContextProvider.getInstance().startLogin(activity,forceLogin);
        }
    }

    /**
     * 检查并获得是否显示实名认证信息
     */
    public void checkAndFetchInfo() {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        // Skips the check when the foreground activity's class name contains the SDK's package; a
        // null activity does not skip it.
        if (activity != null && activity.getClass().getName().contains("com.obtatec.game.offlinesdk")) {
            Logger.info("RealNameManager","has show sdk page, not show real name tip dialog");
            return;
        }
        Logger.info("RealNameManager","start get RealNameInfoTask ....return");
        ThreadUtils.execute(new RealNameInfoTask());
    }

    public void showCommitDialog() {
    	if (1 == thirdPartType) { // 第三方则仅显示用户信息采集框
    		showInfoPutDialog();
    		return;
    	}
        // Unlike showRealNameDialog, this closes the current dialog on the calling thread before
        // the new one is posted, and it does so even when the checks below stop early.
        dismissCurrentDialog();
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(contentTip)) {
            return;
        }
        final Activity finalActivity = activity;
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    commitDialog = new CommitDialog(finalActivity, forceLogin);
                    currentDialog = commitDialog;
                    StatisHelper.getInstance().sendEvent("realNameDialog", 
                    		"访问实名认证页面");
                    commitDialog.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager",Logger.getCallerInfo(),e);
                }
            }
        });
    }

    public void showRealNameDialog() {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(contentTip)) {
            return;
        }
        final Activity finalActivity = activity;
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissCurrentDialog();
                    // RealNameDialog receives the tip text that RealNameInfoTask stored.
                    final RealNameDialog dialog = new RealNameDialog(finalActivity, contentTip, forceLogin);
                    currentDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    Logger.error("RealNameManager",Logger.getCallerInfo(),e);
                }
            }
        });
    }

    public void showCountdownDialog() {
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (isActivityUnavailable(activity)) {
            return;
        }
        // The previous dialog is closed, but the countdown dialog is not recorded, so a later
        // dismissCurrentDialog leaves it open.
        dismissCurrentDialog();
        final Activity finalActivity = activity;
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    new CountdownDialog(finalActivity).show();
                } catch (Exception e) {
                    Logger.error("RealNameManager",Logger.getCallerInfo(),e);
                }
            }
        });

    }

    /**
     * With no commit dialog the input counts as invalid, and the name and ID getters below return
     * the empty string.
     */
    public boolean isCommitInfoValid() {
        return commitDialog == null ? false : commitDialog.getContentView().isInputValid();
    }

    public String getCommitName2() {
        return commitDialog == null ? "" : commitDialog.getContentView().getCommitName();
    }

    public String getCommitId2() {
        return commitDialog == null ? "" : commitDialog.getContentView().getCommitId();
    }

    /**
     * The bottom view is fetched now but reset in a posted runnable; nothing happens when there is
     * no commit dialog or no bottom view.
     */
    public void resetBottomView() {
    	if (commitDialog != null) {
    		final CommitBottomView bottom = commitDialog.getBottomView();
    		if (bottom != null) {
    			GameSdkManager.getInstance().post(new Runnable() {
					@Override
					public void run() {
					    bottom.reset();
					}
				});
    		}
    	}
    }
}
