/*
 * Connects the app's auth layer to GCenterSDK. Callers send commands as a module, command and JSON
 * item through doCommand, which passes each command to a private helper and wraps any boolean
 * result with code 200; every other command gets the base class reply. Initialization is lazy:
 * onCreate or login calls initSdk when the status is NotInit or InitFail, and the init callback
 * calls login again with the last requested type. A successful login saves the ticket, tk, tuid
 * and guest flag in static fields, which getAuthInfo later reads. Most SDK screens are opened on
 * the activity's UI thread.
 */
package com.velreren.sdk.auth;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.velreren.sdk.config.SdkConfig;
import com.qtt.gcenter.sdk.GCParams;
import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.entities.GCUserInfo;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;
import com.qtt.gcenter.sdk.interfaces.IVerifyCallback;
import com.qtt.gcenter.sdk.model.WebPageOption;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QttSyAuth extends AuthBase {
    static String TAG = "QttSyAuth";
    /**
     * Saved by every login call so that initCallBack can resume the login with the same type; it
     * is 0 until login is first called.
     */
    static int lastAuthType = 0;
    /**
     * These static fields are shared by all instances and set only when loginCallBack receives
     * code 3000; until then the strings are null and the guest flag is false.
     */
    static String mTicket;
    static String mTK;
    static String mTuid;
    static boolean mQttIsGuest;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Starts init only from NotInit or InitFail, so a repeated onCreate neither starts a
        // second init while one is running nor re-inits after success.
        if (mAuthStatus == AuthStatus.NotInit || mAuthStatus == AuthStatus.InitFail) {
            initSdk();
            Log.e(TAG, "onCreate 初始化: -------------" + mAuthStatus);
        }
    }

    @Override
    public JSONObject doCommand(String module, String command, JSONObject item) {
        JSONObject reply = new JSONObject();

        try {
            JSONObject result = null;
            // Commands not listed here, and listed ones that leave result null (showQttAuth,
            // reportQttInfo, faceVerify and others), still reach super.doCommand below, so their
            // reply comes from the base class.
            switch(command) {
                case "showExitAlert":
                    boolean exVal = showExitAlert();
                    result = new JSONObject();
                    result.putOpt("value", exVal);
                    break;
                case "showFeedback":
                    boolean fbVal = showFeedback();
                    result = new JSONObject();
                    result.putOpt("value", fbVal);
                    break;
                case "showWithdrawAuth":
                    // optInt gives 0 when the key is missing, so a request without wdType or
                    // amount sends zeros to the SDK.
                    int wdType = item.optInt("wdType");
                    int amount = item.optInt("amount");
                    boolean waVal = showWithdrawAuth(wdType, amount);
                    result = new JSONObject();
                    result.putOpt("value", waVal);
                    break;
                case "showQttAuth":
                    showQttAuth();
                    break;
                case "reportQttInfo":
                    reportQttInfo(item);
                    break;
                case "openQttQrGame":
                    openQttQrGame(item);
                    break;
                case "setGameHotFixedVersion":
                    setGameHotFixedVersion(item);
                    break;
                case "isNeedFaceVerify":{
                    boolean res = isNeedFaceVerify();
                    result = new JSONObject();
                    result.putOpt("value", res);
                    break;
                }
                case "faceVerify":
                    faceVerify();
                    break;
                case "openQttWebPage":
                    String url = item.optString("url");
                    openQttWebPage(url);
                    break;
            }

            // For example, "showFeedback" with status LoginSuccess replies
            // {"code":200,"result":{"value":true}}, while "faceVerify" replies with whatever the
            // base class returns for that command.
            if (result != null) {
                reply.putOpt("code", 200);
                reply.putOpt("result", result);
            } else {
                reply = super.doCommand(module, command, item);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * There are three paths: start init, which logs in again on success; do nothing while Initing,
     * since lastAuthType is already saved for the init callback; or, in any other status,
     * including after a previous login, mark Logining and ask the SDK to log in.
     */
    public void login(int authLoginType) {
        super.login(authLoginType);
        Log.e(TAG, "login ----------------" + mAuthStatus);
        lastAuthType = authLoginType;
        if (mAuthStatus == AuthStatus.NotInit || mAuthStatus == AuthStatus.InitFail) {
            initSdk();
        } else if (mAuthStatus == AuthStatus.Initing) {
            Log.e(TAG, "login 正在初始化 ----------------" + mAuthStatus);
        } else {
            // Stays true until loginCallBack clears it, whatever result code arrives.
            mIsWaitAuth = true;
            mAuthStatus = AuthStatus.Logining;
            GCenterSDK.getInstance().login();
        }
    }

    /**
     * org.json putOpt skips null values, so before a successful login ticket, tk and tuid are left
     * out, isQttGuest is false, and loginType is always 2.
     */
    public JSONObject getAuthInfo() {
        JSONObject objInfo = super.getAuthInfo();

        try {
            objInfo.putOpt("ticket", QttSyAuth.mTicket);
            objInfo.putOpt("loginType", 2);
            objInfo.putOpt("tk", mTK);
            objInfo.putOpt("tuid", mTuid);
            objInfo.putOpt("isQttGuest", mQttIsGuest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objInfo;
    }

    public GCParams getParams() {
        // optString gives "" for any key missing from the "QttSyAuth" config section, so a missing
        // key reaches the builder as an empty string, not null.
        JSONObject config = SdkConfig.getInstance().getConfig("QttSyAuth");
        String appId = config.optString("appId");
        String accountId = config.optString("accountId");
        String clientId = config.optString("clientId");
        String nativeId = config.optString("nativeId");
        String versionId = config.optString("versionId");
        String appNameEn = config.optString("appNameEn");

        return new GCParams.Builder()
                .setAppId(appId)
                .setAccountId(accountId)
                .setClientId(clientId)
                .setNativeId(nativeId)
                .setVersionId(versionId)
                .setAppNameEn(appNameEn)
                .setDebug(false)
                .build();
    }

    private void initSdk() {
        mIsWaitAuth = true;
        // Initing is set before init is called, so a login that arrives meanwhile only logs and
        // waits instead of starting a second init.
        mAuthStatus = AuthStatus.Initing;

        IGCCallBack callBack = new IGCCallBack() {
            @Override
            public void initCallBack(int code, String msg) {
                // Only 2000 counts as success; any other code takes the failure branch.
                if (code == 2000) {
                    mIsWaitAuth = false;
                    mAuthStatus = AuthStatus.InitSuccess;
                    Log.e(TAG, "initCallBack: --------" + mAuthStatus);
                    // The status is now InitSuccess, so this call takes login's last branch.
                    // Trace: login(1) while NotInit, then initSdk, then callback 2000, then
                    // login(1), which sets Logining and calls GCenterSDK.login().
                    login(lastAuthType);

                    // The splash ad is shown through runOnUiThread, but hideSplashAd below is
                    // called directly on the callback's thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GCenterSDK.getInstance().showSplashAd(mActivity, new IGCViewStateListener() {
                                @Override
                                public void show(View view, String msg) {
                                    Log.e("QttSyAd", "show: -------------");
                                }

                                @Override
                                public void hide(View view, String msg) {
                                    Log.e("QttSyAd", "hide: -------------");
                                }
                            });
                        }
                    });

                    GCenterSDK.getInstance().hideSplashAd();

                } else {
                    Log.e(TAG, "initCallBack fail: " + msg);
                    mIsWaitAuth = false;
                    mAuthStatus = AuthStatus.InitFail;
                    // The init failure is reported as a login result with 500 so a waiting caller
                    // gets an answer; the InitFail status lets the next onCreate or login retry.
                    onLoginResult(500, msg);
                }
            }

            @Override
            public void exitCallBack(int code, String msg) {
                // The game is only closed on 5000: onExitGame runs first, then the process is
                // killed. Other codes leave the app running.
                if (code == 5000) {
                    onExitGame();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void loginCallBack(int code, String msg, GCUserInfo gcUserInfo) {
                Log.e(TAG, "loginCallBack: " + msg);
                mIsWaitAuth = false;
                // -2000 and every code other than 3000 end the same way, with LoginFail and 500.
                // Only 3000 stores the user data.
                if (code == -2000) {
                    mAuthStatus = AuthStatus.LoginFail;
                    onLoginResult(500, msg);
                } else if (code == 3000) {
                    mAuthStatus = AuthStatus.LoginSuccess;

                    //保存数据备用
                    mTicket = gcUserInfo.ticket;
                    // tk and tuid come from the SDK instance itself, while ticket and the guest
                    // flag come from gcUserInfo.
                    mTK = GCenterSDK.getInstance().getTk();
                    mTuid = GCenterSDK.getInstance().getTUid();
                    mQttIsGuest = gcUserInfo.isGuest;

                    onLoginResult(200, "");
                } else {
                    mAuthStatus = AuthStatus.LoginFail;
                    onLoginResult(500, msg);
                }
            }

            // Logout changes neither the status nor the stored ticket, tk, tuid or guest flag.
            @Override
            public void logoutCallBack(int code, String msg) {

            }
        };

        GCenterSDK.getInstance().init(mActivity, callBack);
    }

    private boolean showExitAlert() {
        boolean ret = false;
        // The request goes ahead in every status except NotInit, Initing and InitFail, so it is
        // also allowed after a failed login; true only means the exit call was posted to the UI
        // thread.
        if (! (mAuthStatus == AuthStatus.NotInit || mAuthStatus == AuthStatus.Initing || mAuthStatus == AuthStatus.InitFail)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GCenterSDK.getInstance().exitGame();
                }
            });
            ret = true;
        }
        return ret;
    }

    private boolean showFeedback() {
        boolean ret = false;
        if (! (mAuthStatus == AuthStatus.NotInit || mAuthStatus == AuthStatus.Initing || mAuthStatus == AuthStatus.InitFail)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GCenterSDK.getInstance().openFeedBackPage();
                }
            });
            ret = true;
        }
        return ret;
    }

    /**
     * The callbacks capture wdType and amount, so both withdraw events repeat the request's values
     * next to the outcome.
     */
    private boolean showWithdrawAuth(int wdType, int amount) {
        boolean ret = false;
        if (! (mAuthStatus == AuthStatus.NotInit || mAuthStatus == AuthStatus.Initing || mAuthStatus == AuthStatus.InitFail)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IAuthCallback cb = new IAuthCallback() {
                        @Override
                        public void success(int code, String userName, HashMap<String, String> hashMap) {
                            try {
                                JSONObject resultObj = new JSONObject();
                                resultObj.putOpt("wdType", wdType);
                                resultObj.putOpt("amount", amount);
                                resultObj.putOpt("authUserName", userName);
                                // On success the event also carries the verified user name; the
                                // failure event below adds the SDK message and drops the failure
                                // code.
                                sendEvent("auth_withdraw_success", 200, resultObj, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(int code, String msg) {
                            try {
                                JSONObject resultObj = new JSONObject();
                                resultObj.putOpt("wdType", wdType);
                                resultObj.putOpt("amount", amount);

                                sendEvent("auth_withdraw_fail", 500, resultObj, msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    GCenterSDK.getInstance().authWithdraw(mActivity, wdType, amount, cb);
                }
            });
            ret = true;
        }
        return ret;
    }

    private void showQttAuth() {
        // Opens the login page only for a guest account; otherwise nothing happens, and doCommand
        // still gives the base class reply.
        if (QttSyAuth.mQttIsGuest) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GCenterSDK.getInstance().callLoginPage(mActivity);
                }
            });
        }
    }

    private void reportQttInfo(JSONObject item) {
        String reportType = item.optString("reportType", null);
        if (reportType == null) {
            return;
        }

        String openId = item.optString("openId", null);
        if (openId == null) {
            openId = "";
        }

        String uid = item.optString("uid", null);
        if (uid == null) {
            uid = "";
        }

        String level = item.optString("level", null);
        if (level == null) {
            level = "0";
        }

        // Without a reportType nothing is reported. Other missing fields get defaults: openId and
        // uid become "", level and registerTime become "0". registerTime is sent as both the
        // role's level-up time and its create time.
        String registerTime = item.optString("registerTime", null);
        if (registerTime == null) {
            registerTime = "0";
        }

        //创建上报信息对象
        GCReportInfo info = new GCReportInfo.Builder().setInfoType(reportType)
                .setOpenId(openId)
                .setRoleID(uid)
                .setRoleName("")
                .setRoleLevel(level)
                .setVipLevel("0")
                .setSectID("0")
                .setSectName("")
                .setServerID("0")
                .setServerName("0")
                .setRoleLevelUpTime(registerTime)
                .setRoleCreateTime(registerTime)
                .setExtension("ext")
                .build();

        //上报信息接口
        GCenterSDK.getInstance().reportInfo(info);
    }

    /**
     * gameUrl is read inside the UI-thread task, and a missing key cancels the call.
     */
    private void openQttQrGame(JSONObject item) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String gameUrl = item.optString("gameUrl", null);
                if (gameUrl == null) {
                    return;
                }
                GCenterSDK.getInstance().openQrGame(gameUrl);
            }
        });
    }

    /**
     * Unlike most helpers, this call runs on the caller's thread; a missing "url" reaches it as
     * "".
     */
    private void openQttWebPage(String url) {
        final WebPageOption option = new WebPageOption();
        option.url = url;
        option.mode = 1;
        GCenterSDK.getInstance().openWebPage(mActivity, option);
    }

    /**
     * A missing frameVersion becomes "", but a missing resourceVersion skips the SDK call
     * altogether.
     */
    private void setGameHotFixedVersion(JSONObject item) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String frameVersion = item.optString("frameVersion", null);
                if (frameVersion == null) {
                    frameVersion = "";
                }

                String resourceVersion = item.optString("resourceVersion", null);
                if (resourceVersion == null) {
                    return;
                }
                GCenterSDK.getInstance().setGameHotFixedVersion(frameVersion, resourceVersion);
            }
        });
    }

    /**
     * Only state 0 returns true; every other state returns false.
     */
    private boolean isNeedFaceVerify() {
        final int kVerifyCanFaceVerify = 0;
        int verifyState = GCenterSDK.getInstance().getVerifyState();
        return verifyState == kVerifyCanFaceVerify; // 可以主动人脸认证
    }

    private void faceVerify() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both outcomes become events sent with code 200, so listeners tell them apart by
                // event name; a failure with code 3 and msg "x" sends the message "code=3 msg=x".
                GCenterSDK.getInstance().faceVerify(mActivity, null, new IVerifyCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "faceVerify onSuccess!");
                        sendEvent("auth_face_verify_success", 200, null, null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i(TAG, "faceVerify onFailure! code=" + code + " msg=" + msg);
                        sendEvent("auth_face_verify_fail", 200, null, "code=" + code + " msg=" + msg);
                    }
                });
            }
        });
    }
}
