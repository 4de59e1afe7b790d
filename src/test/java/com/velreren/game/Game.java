/*
 * Test helper that starts GameActivity under Robolectric and runs the main looper's queued tasks.
 * It sends commands through SDKManager.doCommand and parses the replies. It reads what reached the
 * engine and the game-centre SDK from INFO log lines under their tags. events cuts off the script
 * wrapper and undoes the escaping to get back each event's JSON.
 */
package com.velreren.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.velreren.sdk.manager.SDKManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the game and plays the game's part, reading what reaches the engine and the
 * game-centre SDK from the log.
 */
public final class Game {
    /**
     * Each logged script is this prefix, the escaped JSON, then two trailing characters, which
     * events cuts off by length.
     */
    public static final String PREFIX = "G.MiddleMgr.handleEventJson('";

    public static GameActivity start() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Running queued tasks after setup lets events posted during start reach the log before a
        // test reads it.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    public static JSONObject command(String module, String cmd, String body) throws JSONException {
        return new JSONObject(SDKManager.doCommand(module, cmd, body));
    }

    /** The scripts that reached evalString, as logged. */
    public static List<String> scripts() {
        return messages(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The events named so that reached evalString, unescaped and parsed. */
    public static List<JSONObject> events(String event) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        for (String script : scripts()) {
            // Drops the backslash before any character. For example, it\'s a\\\\b in a script
            // becomes it's a\\b, which JSON then reads as it's a\b.
            String json = script.substring(PREFIX.length(), script.length() - 2).replaceAll("\\\\(.)", "$1");
            JSONObject data = new JSONObject(json);
            if (data.optString("event").equals(event)) {
                events.add(data);
            }
        }
        return events;
    }

    /** The calls that reached the game-centre SDK stand-in, each as name[arguments]. */
    public static List<String> sdkCalls() {
        return messages(GCenterSDK.TAG);
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only INFO entries count, so error logs under the same tag are left out.
            if (item.type == Log.INFO) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
