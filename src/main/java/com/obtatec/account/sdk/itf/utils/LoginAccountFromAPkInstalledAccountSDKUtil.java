/*
 * Logs the user in without any UI by reusing a login held by another installed app that exposes
 * the account service action. excute starts a worker thread that lists the matching services and
 * runs GetLastLoginedInfoTask against the one qualifying package. It then feeds the returned uid
 * and decoded passkey into callPhoneAutoLoginTask. A CountDownLatch per pass makes the worker wait
 * for each asynchronous attempt, and mGetAccountSucess carries the outcome from the login callback
 * back to the worker. The final onSuccess or onFail is posted to the main looper, always with a
 * null argument.
 */
package com.obtatec.account.sdk.itf.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetLastLoginedInfoTask;
import com.obtatec.account.sdk.itf.vo.BiInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**<BR>
 * 从服务列表中获取到对应包名的服务中忽略UI直接完成登录的功能<BR>
 */
public class LoginAccountFromAPkInstalledAccountSDKUtil {

    /*** 自行集成SDK应用的服务命名 **/
    private static final String ACTION_SDK_SERVICE = "com.obtatec.account.aidl.GNAccountInterface";
    ResultListener mResultListener ;
    Context mCtx;
    String mAppid;
    protected Object mLock = new Object();
    boolean mGetAccountSucess = false;
    ArrayList<String> packageList = new ArrayList<String>();
    
    /**
     * Only stores the arguments, with no null checks; nothing runs until excute is called.
     */
    public LoginAccountFromAPkInstalledAccountSDKUtil(Context ctx, String appid, ResultListener resultListener){
        mResultListener = resultListener ;
        mAppid = appid ;
        mCtx = ctx ;
    }
    
    
    /**
     * Null counts the same as an empty collection, so a null result from the package query means
     * no services.
     */
    public static boolean isEmpty(Collection<?> list) {
        return (list == null || list.isEmpty());
    }
    
    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
    
    /**
     * Returns at once, and each return path of the worker thread posts one result on the main
     * thread. mGetAccountSucess is never cleared, so after a success, a second excute on the same
     * instance posts onSuccess at the first listed service without logging in again.
     */
    public void excute() {
        new Thread(new Runnable() {
            public void run() {
                List<ResolveInfo> serviceList = mCtx.getPackageManager().queryIntentServices(new Intent(ACTION_SDK_SERVICE, null), 0);
                if (!isNotEmpty(serviceList)) {
                    new Handler(mCtx.getMainLooper()).post(new Runnable() {
                        
                        @Override
                        public void run() {
                            mResultListener.onFail(null) ;
                        }
                    }) ;
                    LogUtil.w("无法找到任何Service,action = " + ACTION_SDK_SERVICE);
                    return;
                }
                LogUtil.i("集成账号sdk的数量为:" + serviceList.size());
                for (ResolveInfo resolveInfo : serviceList) {
                    // Set by the login callback of an earlier pass. With services listed as [own
                    // app, the hard-coded package, another], a successful login reports success
                    // here before the third is examined.
                    if(mGetAccountSucess) {
                        new Handler(mCtx.getMainLooper()).post(new Runnable() {
                            
                            @Override
                            public void run() {
                                mResultListener.onSuccess(null) ;
                            }
                        }) ;
                        return ;
                    }
                    // A fresh latch per pass, counted down once by whichever callback ends that
                    // attempt.
                    final CountDownLatch latch = new CountDownLatch(1);
                    String servicePackageName = resolveInfo.serviceInfo.packageName;
                    
                    // The caller's own package is skipped, and so is every package other than
                    // "com.obtatec.gsp". Those passes never wait on the latch.
                    if (!servicePackageName.equals(mCtx.getPackageName())) {
                        if("com.obtatec.gsp".equals(servicePackageName)) {
                            GetLastLoginedInfoTask getInfoTask = new GetLastLoginedInfoTask(
                                    new ResultListener() {
                                        public void onFail(Object result) {
                                            latch.countDown();
                                        }
                                        public void onSuccess(Object result) {
                                            // Expects the info task to hand back a BiInfo; any
                                            // other type throws here.
                                            BiInfo biInfo = (BiInfo)result ;
                                            GioneeAccount account = GioneeAccount.getInstance(mCtx);
                                            // The stored passkey is decoded before use. The
                                            // success callback only raises the flag and releases
                                            // the latch, leaving the report to the worker thread.
                                            account.callPhoneAutoLoginTask(mCtx, biInfo.getUid(), GioneeCoreAccount.getInstance().decodePasskey(biInfo.getPk()), mAppid, new ResultListener() {
                                                @Override
                                                public void onSuccess(Object result) {
                                                    // 回调登陆成功
                                                    mGetAccountSucess = true;
                                                    latch.countDown();
                                                }
                                                
                                                @Override
                                                public void onFail(Object result) {
                                                    latch.countDown() ;
                                                }
                                            }) ;
                                        }
                                    }, mCtx);
                            getInfoTask.setPackageName(servicePackageName);
                            getInfoTask.execute();
                            try {
                                // Blocks until one of the three countDown calls fires (info
                                // failure, login success or login failure), so attempts run one at
                                // a time and the flag is read only after the attempt ends.
                                latch.await();
                            } catch (InterruptedException e) {
                                // An interrupt is only printed; the loop goes on and the flag
                                // still decides the result.
                                e.printStackTrace();
                            }
                        }
                    }
                }  
                // 最后一个服务登录成功时也需通知成功
                if(mGetAccountSucess) {
                    new Handler(mCtx.getMainLooper()).post(new Runnable() {
                        
                        @Override
                        public void run() {
                            mResultListener.onSuccess(null) ;
                        }
                    }) ;
                    return ;
                }
                // Reached when no attempt set the flag, including when every listed service was
                // skipped.
                new Handler(mCtx.getMainLooper()).post(new Runnable() {
                    
                    @Override
                    public void run() {
                        mResultListener.onFail(null) ;
                    }
                }) ;
            }
        }).start();
    }
}
