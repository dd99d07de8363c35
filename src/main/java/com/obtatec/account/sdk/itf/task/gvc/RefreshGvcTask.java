/*
 * Runs the core account's GVC refresh in the background and reports the resulting Bundle to a
 * listener. The Bundle is kept in the shared refreshResult field, not returned, so onPostExecute
 * reads that field. Any exception leaves the field null, and the listener then gets onError(null)
 * instead of onSucess.
 */
package com.obtatec.account.sdk.itf.task.gvc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;

public class RefreshGvcTask extends GioneeAccountBaseTask {
    private RefreshGvcListener mListener;
    Bundle refreshResult;

    private static final String TAG = "GetGioneeTokenTask";

    public RefreshGvcTask(RefreshGvcListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        try{
            // The String result is always null; the refreshed data travels only through this
            // field.
            refreshResult=GioneeCoreAccount.getInstance().RefreshGvc();
        }catch (Exception e){
            Log.e(TAG, "RefreshGvc failed", e);
            
        }
        return null;
    }

    @Override
    public boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null Bundle, whether from an exception or returned by the core call, counts as a
        // failure.
        if (refreshResult==null) {
            mListener.onError(null);
            return;
        }
        mListener.onSucess(refreshResult);
    }

}
