/*
 * Holds the parsed config as one shared JSON object, which each init call replaces as a whole.
 */
package com.velreren.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The config is JSON text with one top-level section for each sdk name.
 */
public class SdkConfig {
    private static final SdkConfig sInstance = new SdkConfig();
    /**
     * Starts empty, so getConfig works before init and simply finds no sections.
     */
    private JSONObject mConfig = new JSONObject();

    public static SdkConfig getInstance() {
        return sInstance;
    }

    public void init(byte[] data) {
        try {
            // Reads the bytes as UTF-8. Text that is not a JSON object throws, and the exception
            // leaves mConfig at its previous value.
            mConfig = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty object when the config has no section of that name.
     */
    public JSONObject getConfig(String sdkName) {
        JSONObject config = mConfig.optJSONObject(sdkName);
        return config != null ? config : new JSONObject();
    }
}
