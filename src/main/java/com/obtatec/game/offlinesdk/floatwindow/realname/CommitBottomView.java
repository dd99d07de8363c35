package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * The commit button of the real-name form. A valid form is sent (the button stays disabled until
 * reset); an invalid one shows the error line.
 */
public class CommitBottomView extends LinearLayout {
    private final Button commitButton;

    public CommitBottomView(Activity activity) {
        super(activity);
        commitButton = new Button(activity);
        commitButton.setText(SdkUtils.getStringRes(FloatWindowRes.Str.realNameCommit));
        commitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameManager manager = RealNameManager.getInstance();
                if (!manager.isCommitInfoValid()) {
                    manager.fillCommitContent(SdkUtils.getStringRes(FloatWindowRes.Str.realNameInvalid));
                    return;
                }
                commitButton.setEnabled(false);
                ThreadUtils.execute(new CommitRealNameInfoTask(manager.getCommitName2(), manager.getCommitId2()));
            }
        });
        addView(commitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void reset() {
        commitButton.setEnabled(true);
    }
}
