/*
 * Starts MiitSdk when the application is created. Answers the getOaid command with the value
 * MiitSdk reports, wrapped as code 200 with result {"value": ...}.
 */
package com.velreren.sdk.device;

import android.app.Application;

import com.velreren.miit.MiitSdk;
import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device ids: starts MiitSdk with the application and answers "getOaid".
 */
public class JiamiDevice extends SdkBase {

    @Override
    public void onApplicationCreate(Application application) {
        // Runs from SDKManager.onApplicationCreate, which GameApplication calls before any
        // activity exists.
        MiitSdk.initMiit(application);
    }

    @Override
    public JSONObject doCommand(String module, String cmd, JSONObject body) throws JSONException {
        JSONObject result = super.doCommand(module, cmd, body);

        int code = 200;
        JSONObject json = new JSONObject();
        switch (cmd) {
            case "getOaid":
                // putOpt leaves out a null value, so result is then an empty object while code
                // stays 200.
                json.putOpt("value", MiitSdk.getOaid());
                break;
            default:
                // Any other command gets code 300 with an empty result.
                code = 300;
                break;
        }

        result.putOpt("code", code);
        result.putOpt("result", json);
        return result;
    }
}
