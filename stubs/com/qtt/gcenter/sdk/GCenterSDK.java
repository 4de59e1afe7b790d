// Stand-in for the game-centre SDK (ads, sign-in, share): no service is reached. Each call logs
// itself with its arguments. Where the service answers by callback, the callback is kept in a
// public field, so that a test can feed it another outcome, and the success is posted on the main
// looper.
package com.qtt.gcenter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.entities.GCUserInfo;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;
import com.qtt.gcenter.sdk.interfaces.IShareCallBack;
import com.qtt.gcenter.sdk.interfaces.IVerifyCallback;
import com.qtt.gcenter.sdk.model.WebPageOption;
import com.qtt.gcenter.sdk.share.GCShareObj;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class GCenterSDK {
    public static final String TAG = "GCenterSDK";
    private static final GCenterSDK sInstance = new GCenterSDK();

    public IGCCallBack initCallBack;
    public AdRewardVideoCallBackAdapter rewardVideoCallBack;
    public IShareCallBack shareCallBack;
    public IAuthCallback authCallback;
    public IVerifyCallback verifyCallback;
    public int verifyState;
    private String mTk;
    private String mTUid;

    public static GCenterSDK getInstance() {
        return sInstance;
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.deepToString(args));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void init(Activity activity, final IGCCallBack callBack) {
        log("init");
        initCallBack = callBack;
        post(() -> callBack.initCallBack(2000, "init success"));
    }

    public void login() {
        log("login");
        final IGCCallBack callBack = initCallBack;
        post(() -> {
            mTk = UUID.randomUUID().toString();
            mTUid = UUID.randomUUID().toString();
            GCUserInfo userInfo = new GCUserInfo();
            userInfo.ticket = UUID.randomUUID().toString();
            userInfo.isGuest = true;
            callBack.loginCallBack(3000, "login success", userInfo);
        });
    }

    public String getTk() {
        return mTk;
    }

    public String getTUid() {
        return mTUid;
    }

    public void exitGame() {
        log("exitGame");
        final IGCCallBack callBack = initCallBack;
        if (callBack != null) {
            post(() -> callBack.exitCallBack(5000, "exit"));
        }
    }

    public void showSplashAd(Activity activity, IGCViewStateListener listener) {
        log("showSplashAd");
    }

    public void hideSplashAd() {
        log("hideSplashAd");
    }

    public void showRewardVideoAd(Activity activity, RewardVideoOption option, final AdRewardVideoCallBackAdapter callBack) {
        log("showRewardVideoAd", option.index);
        rewardVideoCallBack = callBack;
        post(() -> {
            callBack.onAdLoadStart();
            callBack.onAdLoadSuccess();
            callBack.onAdShow();
            callBack.onAdComplete();
            callBack.onAdClose();
        });
    }

    public void share(Activity activity, GCShareObj shareObj, String index, final IShareCallBack callBack) {
        log("share", shareObj.type, shareObj.useSysShare, shareObj.target, shareObj.title, shareObj.desc, shareObj.link, index);
        shareCallBack = callBack;
        post(() -> callBack.shareResult(0, 0, "share success"));
    }

    public void share(Activity activity, String shareId, String scene, HashMap<String, String> extMap, final IShareCallBack callBack) {
        log("share", shareId, scene, extMap);
        shareCallBack = callBack;
        post(() -> callBack.shareResult(0, 0, "share success"));
    }

    public void authWithdraw(Activity activity, int wdType, int amount, final IAuthCallback callBack) {
        log("authWithdraw", wdType, amount);
        authCallback = callBack;
        post(() -> callBack.success(0, mTUid, new HashMap<>()));
    }

    public void faceVerify(Activity activity, HashMap<String, String> params, final IVerifyCallback callBack) {
        log("faceVerify", params);
        verifyCallback = callBack;
        post(callBack::onSuccess);
    }

    public int getVerifyState() {
        log("getVerifyState");
        return verifyState;
    }

    public void openFeedBackPage() {
        log("openFeedBackPage");
    }

    public void callLoginPage(Activity activity) {
        log("callLoginPage");
    }

    public void reportInfo(GCReportInfo info) {
        log("reportInfo", info);
    }

    public void openQrGame(String gameUrl) {
        log("openQrGame", gameUrl);
    }

    public void openWebPage(Activity activity, WebPageOption option) {
        log("openWebPage", option.url, option.mode);
    }

    public void setGameHotFixedVersion(String frameVersion, String resourceVersion) {
        log("setGameHotFixedVersion", frameVersion, resourceVersion);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        log("onBackPressed");
    }
}
