/*
 * Hosts the offline gift and recommended-game screen inside a dialog-themed fragment. initView
 * sends an analytics event, resolves the app id and game package, and sets the title. It then
 * builds an OfflineGameView from an AppConfig and starts loading. The id lookup must come before
 * initGameView, because the config is built from those fields. onDestroy releases the view and
 * unregisters the shared APK download manager.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.res.Res;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.download.ApkDownloadManager;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class OfflineGameGiftFragment extends DialogThemeBaseFragment {

    private String appId = "";
    private String gamePackage = "";
    private String extra = "";
    private OfflineGameView gameView;

    /**
     * Only sends a fixed visit event to StatisHelper.
     */
    private void bindBackButton() {
        StatisHelper.getInstance().sendEvent("\u5355\u673a\u6e38\u620f\u793c\u5305",
                "\u8bbf\u95ee\u5355\u673a\u6e38\u620f\u793c\u5305\u63a8\u8350\u6e38\u620f\u5217\u8868");
    }

    /**
     * Reads app_id and key_game_package from the hosting activity's intent first. Any value that
     * is still null falls back to the fragment arguments under the same key.
     */
    private void bindActionButton() {
        appId = activity.getIntent().getStringExtra("app_id");
        gamePackage = activity.getIntent().getStringExtra("key_game_package");
        Bundle bundle = getArguments();
        if (appId == null) {
            appId = bundle.getString("app_id");
        }
        if (gamePackage == null) {
            gamePackage = bundle.getString("key_game_package");
        }
    }

    private void initGameView() {
        LinearLayout layout = (LinearLayout) rootView.findViewById(Res.id.offline_game_gift_container);
        // The config's package name becomes a query parameter of the gift-list URL that
        // OfflineGameView builds.
        AppConfig config = new AppConfig(appId, gamePackage, extra);
        gameView = new OfflineGameView(activity, config);
        layout.addView(gameView.getRootView(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        gameView.startLoading();
    }

    @Override
    protected int getLayoutResId() {
        return Res.layout.offline_game_gift_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        bindBackButton();
        bindActionButton();
        setTitle(getString(Res.string.offline_game_gift_title));
        initGameView();
        // Without write-storage permission, a toast is posted through GameSdkManager to appear one
        // second later.
        if (!SdkUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            GameSdkManager.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastById(ResourceIds.StringIds.NO_STORAGE_PERMISSION);
                }
            }, 1000L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // gameView is assigned only in initGameView, so this relies on initView having run first.
        gameView.release();
        ApkDownloadManager.getInstance().unregister();
    }
}
