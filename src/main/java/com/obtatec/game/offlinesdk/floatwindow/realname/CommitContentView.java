package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.SdkUtils;

/** The real-name form: name and identity card number, with an error line above them. */
public class CommitContentView extends LinearLayout {
    private final TextView errorTip;
    private final EditText nameInput;
    private final EditText idInput;

    public CommitContentView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        errorTip = new TextView(activity);
        errorTip.setTextColor(SdkUtils.getColorRes(ColorIds.TIP_TEXT));
        errorTip.setVisibility(View.GONE);
        addView(errorTip);
        nameInput = new EditText(activity);
        nameInput.setHint(SdkUtils.getStringRes(FloatWindowRes.Str.realNameHint));
        nameInput.setSingleLine();
        addView(nameInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        idInput = new EditText(activity);
        idInput.setHint(SdkUtils.getStringRes(FloatWindowRes.Str.realNameIdHint));
        idInput.setSingleLine();
        addView(idInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showErrorTip(String text) {
        errorTip.setText(text);
        errorTip.setVisibility(View.VISIBLE);
    }

    public boolean isInputValid() {
        return SdkUtils.isValidChineseName(getCommitName()) && SdkUtils.isIdCardValid(getCommitId());
    }

    public String getCommitName() {
        return nameInput.getText().toString().trim();
    }

    public String getCommitId() {
        return idInput.getText().toString().trim();
    }
}
