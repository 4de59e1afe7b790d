/*
 * Base for ad-network adapters: it turns JSON commands into ad calls and turns ad callbacks back
 * into JSON events. doCommand routes by cmd to loadAndShowAd, clearAd, setAdVisible, clearAllAd or
 * canSeeAd, and these pick a per-type hook by the numeric adType 1 to 8. The hooks are empty here,
 * and a subclass overrides those its network supports. When a load carries a timeout, AutoFail is
 * armed for that position; the listener callbacks clear it before reporting ad_error, ad_showed
 * and the other events through sendEvent. The shared mUiInfo is refilled on each load, and
 * mMainView is set only once onCreate has run.
 */
package com.velreren.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velreren.sdk.base.IAd;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdBase extends SdkBase implements AdListener, IAd {

    public static final String SPLASH_RESULT = "splashResult";
    public static final String SPLASH_ALL_ARGS = "splashAllArgs";

    /**
     * Ordinals line up with the numeric adType codes used in commands, from Native at 1 to
     * NativeBanner at 8. A subclass reporting AdType.RewardVideo.ordinal() therefore sends 5, the
     * same code that loadAndShowAd routes to loadAndShowVideo, and reordering or inserting
     * constants would change every reported type.
     */
    enum AdType{
        UNKOWN,
        Native,             //原生大图广告
        Interstitial,       //原生插屏广告
        Banner,             //原生横幅广告
        NativeTemplate,     //模版广告
        RewardVideo,        //激励视频
        Splash,             //开屏展示
        InterstitialVideo,  //全屏视频广告
        NativeBanner        //信息流模板广告
    }

    /**
     * Layout settings from the most recent load request; one instance is reused and overwritten by
     * each loadAndShowAd call.
     */
    protected UiInfo mUiInfo;
    /**
     * The activity's content container, null until onCreate has run.
     */
    protected ViewGroup mMainView;

    protected AdListener splashListener = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have a Looper or construction throws.
     */
    private Handler mHandler = new Handler();

    public AdBase(){
        mUiInfo = new UiInfo();
        mMainView = null;
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The content frame is looked up through the decor view, so subclasses can use it as the
        // parent for ad views once onCreate has run.
        mMainView = decorView.findViewById(android.R.id.content);
    }


    @Override
    public JSONObject doCommand(String module, String cmd, JSONObject body) throws JSONException {
        // The super result is extended rather than replaced: code and result are written into the
        // object returned by SdkBase.doCommand.
        JSONObject result = super.doCommand(module, cmd, body);

        // Known commands report 200 and any other cmd reports 300; json stays empty except for
        // canSeeAd, whose boolean goes under value.
        int code = 200;
        JSONObject json = new JSONObject();
        switch (cmd){
            case "loadAndShowAD":
                // optInt falls back to 0 for missing keys, so a body without adType reaches
                // loadAndShowAd with type 0 and no hook runs.
                int adType = body.optInt("adType");
                String adId = body.optString("adId");
                int positionId = body.optInt("positionId");
                JSONObject uiInfo = body.optJSONObject("uiInfo");
                int timeout = body.optInt("loadTimeout");
                // A missing or non-positive loadTimeout leaves auto-fail off. The timer is armed
                // before the load starts, so even a callback that fires during loadAndShowAd finds
                // it in place and clears it.
                if (timeout > 0)
                {//设置了超时自动失败
                    AutoFail.start(this, mHandler, positionId, adType, adId, timeout);
                }
                loadAndShowAd(adType, adId, positionId, uiInfo);
                break;
            case "clearAD":
                clearAd(body.optInt("adType"), body.optString("adId"), body.optInt("positionId"));
                break;
            case "clearAllAD":
                clearAllAd();
                break;
            case "setADVisible":
                setAdVisible(body.optInt("adType"), body.optString("adId"), body.optInt("positionId"), body.optBoolean("visible"));
                break;
            case "canSeeAd":
                json.putOpt("value", canSeeAd());
                break;
            default:
                code = 300;
                break;
        }

        result.putOpt("code", code);
        result.putOpt("result", json);

        return result;
    }

    @Override
    public void loadAndShowAd(int adType, String adId, int positionId,  JSONObject uiInfo){
        // Parsed before dispatch so the type hooks can read mUiInfo; a null uiInfo leaves the
        // values of the previous request in place.
        mUiInfo.parsingUiInfo(uiInfo);
        // Codes outside 1 to 8 fall through with no hook called and no error event.
        switch (adType){
            case 1:
                loadAndShowNative(adId, positionId, uiInfo);
                break;
            case 2:
                loadAndShowInterstitial(adId, positionId, uiInfo);
                break;
            case 3:
                loadAndShowBanner(adId, positionId, uiInfo);
                break;
            case 4:
                loadAndShowNativeTemplate(adId, positionId, uiInfo);
                break;
            case 5:
                loadAndShowVideo(adId, positionId, uiInfo);
                break;
            case 6:
                loadAndShowSplash(adId, positionId, uiInfo);
                break;
            case 7:
                loadAndShowInterstitialVideo(adId, positionId, uiInfo);
                break;
            case 8:
                loadAndShowNativeBanner(adId, positionId, uiInfo);
                break;
        }
    }

    @Override
    public void clearAd(int type, String adid, int posid){
        // Cancels the pending timeout before the type check, so it is cancelled even when the type
        // is unknown; the timer is looked up by position id alone.
        AutoFail.clear(posid);
        switch (type){
            case 1:
                clearNative(adid, posid);
                break;
            case 2:
                clearInterstitial(adid, posid);
                break;
            case 3:
                clearBanner(adid, posid);
                break;
            case 4:
                clearNativeTemplate(adid, posid);
                break;
            case 5:
                clearVideo(adid, posid);
                break;
            case 6:
                clearSplash(adid, posid);
                break;
            case 7:
                clearInterstitialVideo(adid, posid);
                break;
            case 8:
                clearNativeBanner(adid, posid);
                break;
        }
    }

    @Override
    public void clearAllAd(){}

    @Override
    public void setAdVisible(int type, String adid, int posid, boolean visible){
        switch (type){
            case 1:
                setNativeVisible(adid, posid, visible);
                break;
            case 2:
                setInterstitialVisible(adid, posid, visible);
                break;
            case 3:
                setBannerVisible(adid, posid, visible);
                break;
            case 4:
                setNativeTemplateVisible(adid, posid, visible);
                break;
            case 5:
                setVideoVisible(adid, posid, visible);
                break;
            case 6:
                setSplashVisible(adid, posid, visible);
                break;
            case 7:
                setInterstitialVideoVisible(adid, posid, visible);
                break;
            case 8:
                setNativeBannerVisible(adid, posid, visible);
                break;
        }
    }

    /**
     * Only stores the listener; nothing in this class calls it, so subclasses decide when splash
     * events reach it.
     */
    public void setSplashListener(AdListener splashListener) {
        this.splashListener = splashListener;
    }

    //加载展示开屏广告
    protected void loadAndShowSplash(String adId, int placeId, JSONObject uiInfo){}
    /**
     * Per-type hooks default to no-ops, so a type the subclass does not override is silently
     * ignored.
     */
    protected void loadAndShowNative(String adId, int placeId, JSONObject uiInfo){}
    protected void loadAndShowBanner(String adId, int placeId,  JSONObject uiInfo){}
    protected void loadAndShowInterstitial(String adId, int placeId, JSONObject uiInfo){}
    protected void loadAndShowNativeTemplate(String adId, int placeId, JSONObject uiInfo){}
    protected void loadAndShowVideo(String adId, int placeId, JSONObject uiInfo){}
    //全屏视频
    protected void loadAndShowInterstitialVideo(String adId, int placeId, JSONObject uiInfo){}
    //信息流模板
    protected void loadAndShowNativeBanner(String adId, int placeId, JSONObject uiInfo){}

    protected void clearSplash(String adId, int placeId){}
    protected void clearNative(String adId, int placeId){}
    protected void clearBanner(String adId, int placeId){}
    protected void clearInterstitial(String adId, int placeId){}
    protected void clearNativeTemplate(String adId, int placeId){}
    protected void clearVideo(String adId, int placeId){}
    //全屏视频
    protected void clearInterstitialVideo(String adId, int placeId){}
    //信息流模板
    protected void clearNativeBanner(String adId, int placeId){}

    protected void setSplashVisible(String adId, int placeId, boolean isVisible){}
    protected void setNativeVisible(String adId, int placeId, boolean isVisible){}
    protected void setBannerVisible(String adId, int placeId, boolean isVisible){}
    protected void setInterstitialVisible(String adId, int placeId, boolean isVisible){}
    protected void setNativeTemplateVisible(String adId, int placeId, boolean isVisible){}
    protected void setVideoVisible(String adId, int placeId, boolean isVisible){}
    //全屏视频
    protected void setInterstitialVideoVisible(String adId, int placeId, boolean isVisible){}
    //信息流模板
    protected void setNativeBannerVisible(String adId, int placeId, boolean isVisible){}

    @Override
    public void onError(int type, String adId, int placeId, int code, String msg) {
        AutoFail.clear(placeId); //清除超时自动失败的
        JSONObject result = new JSONObject();
        // A failed put is only logged, and the event still goes out with the fields added so far.
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other events, which always carry 200 and an empty message, this one passes
        // the caller's code and message through.
        sendEvent("ad_error", code, result, msg);
    }

    @Override
    public void onShowed(int type, String adId, int placeId) {
        AutoFail.clear(placeId); //清除超时自动失败的
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ad_showed", 200, result, "");
    }

    @Override
    public void onClicked(int type, String adId, int placeId) {
        AutoFail.clear(placeId); //清除超时自动失败的
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ad_clicked", 200, result, "");
    }

    @Override
    public void onClosed(int type, String adId, int placeId) {
        AutoFail.clear(placeId); //清除超时自动失败的
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ad_closed", 200, result, "");
    }

    @Override
    public void onAward(int type, String adId, int placeId) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ad_award", 200, result, "");
    }

    @Override
    public void onSkip(int type, String adId, int placeId) {
        AutoFail.clear(placeId); //清除超时自动失败的
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adType", type);
            result.putOpt("adId", adId);
            result.putOpt("positionId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("ad_skip", 200, result, "");
    }

    /**
     * Default answer for the canSeeAd command; subclasses may override it.
     */
    protected boolean canSeeAd()
    {
        return true;
    }

}
