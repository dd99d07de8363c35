package com.obtatec.account.sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}
}
