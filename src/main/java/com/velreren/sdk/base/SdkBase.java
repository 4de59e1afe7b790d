/*
 * Gives each module a name and a module name, no-op lifecycle hooks and a command hook that
 * returns an empty object. It also lets a module push events to the game through JavaToGame and
 * read its own section of SdkConfig. SDKManager calls the hooks, and subclasses override only what
 * they need. An override of onCreate must call super, or mActivity and mSplashActivity stay null.
 */
package com.velreren.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.velreren.bridge.JavaToGame;
import com.velreren.sdk.config.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every module. SDKManager finds a module by its module name; its name keys its section
 * of the config.
 */
public abstract class SdkBase {
    /**
     * Null until onCreate runs; onCreate sets it from the same activity as mSplashActivity.
     */
    protected Activity mActivity;
    /**
     * The splash shows on the game's own activity, which holds the splash container.
     */
    protected Activity mSplashActivity;
    /**
     * The name keys this module's section in SdkConfig through getConfigJSON. The module name is
     * SDKManager's map key and the first argument of the game's commands.
     */
    private String mName;
    private String mModuleName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String moduleName) {
        mModuleName = moduleName;
    }

    public void onApplicationCreate(Application application) {}

    public void onCreate(Activity activity) {
        mActivity = activity;
        mSplashActivity = activity;
    }

    public void onStart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Configuration newConfig) {}

    /**
     * Subclasses put "code" and "result" into the object returned here.
     */
    public JSONObject doCommand(String module, String cmd, JSONObject body) throws JSONException {
        // Callers add code and result to this fresh object. The module, cmd and body arguments are
        // not read here.
        return new JSONObject();
    }

    /**
     * Sends {"event", "code", "result", "msg"} to the game; null values are left out.
     */
    protected void sendEvent(String event, int code, JSONObject result, String msg) {
        JSONObject data = new JSONObject();
        // If a put fails, the event is still sent with the fields that were put before the
        // failure.
        try {
            data.putOpt("event", event);
            // code is always present because it is an int. For example, sendEvent("x", 200, null,
            // null) sends {"event":"x","code":200}.
            data.putOpt("code", code);
            data.putOpt("result", result);
            data.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JavaToGame.sendToGame(data);
    }

    protected JSONObject getConfigJSON(String key) {
        // A missing section comes back as an empty object, so a missing key gives null here rather
        // than an exception.
        return SdkConfig.getInstance().getConfig(getName()).optJSONObject(key);
    }
}
