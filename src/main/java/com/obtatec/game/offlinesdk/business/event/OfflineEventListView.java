/*
 * Puts a login step in front of item clicks. When SdkUtils reports the SDK as not ready,
 * GamePlatform login is started and the click is replayed only after it succeeds. An error or a
 * cancel shows the same failure toast, and the click is dropped.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo;
import com.obtatec.game.offlinesdk.floatwindow.res.GPR;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class OfflineEventListView extends EventListView {
    public OfflineEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loginThenClick(final View view, final long position) {
        GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {
            @Override
            public void onSuccess(AccountInfo user) {
                // OfflineEventListView.super goes straight to EventListView's handler and skips
                // this class's readiness check, so a successful login cannot trigger a second
                // prompt.
                OfflineEventListView.super.onItemClick(view, position);
            }

            @Override
            public void onError(Object obj) {
                ToastUtils.showToast(SdkUtils.getStringRes(GPR.string.login_failed_tip));
            }

            @Override
            public void onCancel(Object obj) {
                ToastUtils.showToast(SdkUtils.getStringRes(GPR.string.login_failed_tip));
            }
        });
    }

    @Override
    protected void onItemClick(View view, long position) {
        // SDK readiness is the only test for whether login is needed.
        boolean logined = SdkUtils.isSdkReady();
        if (!logined) {
            loginThenClick(view, position);
        } else {
            super.onItemClick(view, position);
        }
    }
}
