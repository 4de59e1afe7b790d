/*
 * Keeps one shared registry that maps module names to modules in insertion order. The static
 * doCommand takes the game's module, command and JSON body text, finds the module and returns its
 * reply as text. The lifecycle methods call the same hook on each module in turn. A module sees
 * only the calls made after it was added.
 */
package com.velreren.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the modules by module name, in the order they were added, and hands every lifecycle call
 * to each of them in that order.
 */
public class SDKManager {
    private static final SDKManager sInstance = new SDKManager();
    /**
     * Adding a second module under a module name already present replaces the first, but it keeps
     * the first's place in the loop order.
     */
    private final Map<String, SdkBase> mSdks = new LinkedHashMap<>();

    public static SDKManager getInstance() {
        return sInstance;
    }

    public void addISdk(SdkBase sdk) {
        // Keyed by getModuleName, so the module name must be set before the module is added.
        mSdks.put(sdk.getModuleName(), sdk);
    }

    /**
     * The one entry the game's script calls. An empty body counts as {}; an unknown module answers
     * code 300, and a body that is not JSON an empty object.
     */
    public static String doCommand(String module, String cmd, String body) {
        JSONObject reply = new JSONObject();
        try {
            // For example, the body "not json" throws here; reply is still the empty object, so
            // the caller gets "{}".
            JSONObject json = new JSONObject(body == null || body.isEmpty() ? "{}" : body);
            SdkBase sdk = sInstance.mSdks.get(module);
            if (sdk == null) {
                reply.putOpt("code", 300);
                reply.putOpt("result", new JSONObject());
            } else {
                // The module's own object is returned unchanged, so a module that adds nothing,
                // like the update module, answers "{}".
                reply = sdk.doCommand(module, cmd, json);
            }
        } catch (JSONException e) {
            // Also catches a JSONException thrown by a module's doCommand, and the reply is then
            // the empty object built above.
            e.printStackTrace();
        }
        return reply.toString();
    }

    public void onApplicationCreate(Application application) {
        // Hooks run in add order, and an exception from one module stops the modules after it.
        for (SdkBase sdk : mSdks.values()) {
            sdk.onApplicationCreate(application);
        }
    }

    public void onCreate(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SdkBase sdk : mSdks.values()) {
            sdk.onConfigurationChanged(newConfig);
        }
    }
}
