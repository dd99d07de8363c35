package com.obtatec.game.offlinesdk.business.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.gameupgrade.UpgradeInfo;
import com.obtatec.gameservice.gameupgrade.UpgradeMessageView;
import com.obtatec.gameservice.gameupgrade.UpgradeTextFormatter;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * The upgrade check's event 21 (a check that notifies has its result): when it found a newer
 * version, the upgrade dialog shows on the current activity and its button opens the download.
 */
public class UpgradeEventListener implements EventListener {

    @Override
    public void onEvent(int eventId, Object... params) {
        final UpgradeInfo info = (UpgradeInfo) params[0];
        final Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UpgradeMessageView dialog = new UpgradeMessageView(activity);
                dialog.setMessage(UpgradeTextFormatter.buildUpgradeMessage(info));
                String upgrade = SdkUtils.getStringRes(ResourceIds.StringIds.game_hall_upgrade_button);
                dialog.setRightButton(upgrade, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkUtils.startActivitySafe(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                    }
                });
                dialog.setCloseListener(null);
                dialog.show();
            }
        });
    }
}
