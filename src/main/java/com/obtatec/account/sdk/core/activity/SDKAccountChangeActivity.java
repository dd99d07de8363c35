package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.List;

/**
 * Lists the accounts logged in on this device; the one picked logs in to app_id and its account
 * status with a token is the result.
 */
public class SDKAccountChangeActivity extends BaseActivity {
    private static final String TAG = "SDKAccountChangeActivity";
    private String mAppid;
    private List<AccountInfoMainRowEntity> mAccounts;
    private AccountInfoMainRowEntity mChosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityName = TAG;
        mHandler = new ChangeHandler();
        mAppid = getIntent().getStringExtra("app_id");
        mAccounts = DaoFactory.getAccountInfoMainDao().getAccountHostInfos();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                CommonUtil.getLoginedTns(mAccounts)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String tn = (String) parent.getItemAtPosition(position);
                for (AccountInfoMainRowEntity account : mAccounts) {
                    if (tn.equals(account.getTn())) {
                        mChosen = account;
                    }
                }
                GSPAutoLoginHttpParVo parVo = new GSPAutoLoginHttpParVo(mAppid, mChosen.getU(),
                        PassKeyUtil.decodePasskey(mChosen.getPk()), mChannel);
                parVo.setHost(false);
                CommandManager.gspAutoLogin(mActivityName, parVo);
            }
        });
        setContentView(list);
    }

    class ChangeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
            switch (msg.what) {
                case 110:
                    GetTokenHttpParVo parVo = new GetTokenHttpParVo(mAppid, null);
                    parVo.setU(mChosen.getU());
                    parVo.setPk(PassKeyUtil.decodePasskey(mChosen.getPk()));
                    CommandManager.getToken(mActivityName, parVo);
                    break;
                case 120:
                    setResult(Activity.RESULT_OK, getResultIntent(mChosen, DaoFactory.getAccountInfoMainDao()
                            .getPlayerInfo(mChosen.getU(), mAppid), msg.getData().getString("token")));
                    finish();
                    break;
                default:
                    setSdkErrorCodeResult();
                    finish();
                    break;
            }
        }
    }
}
