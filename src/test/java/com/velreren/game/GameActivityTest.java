/*
 * Robolectric tests of the running game. They check the view stack and the registered modules
 * after start, and the 300 answers for unknown modules and commands. They check how events sent to
 * the engine are escaped, and that events are lost when no bridge is set. They also check that
 * application and activity lifecycle calls reach every module and the game-centre SDK.
 */
package com.velreren.game;

import static com.velreren.game.Game.command;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velreren.bridge.JavaToGame;
import com.velreren.sdk.base.SdkBase;
import com.velreren.sdk.manager.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startRegistersModulesAndStacksAdContainers() throws Exception {
        // The application's onCreate has already run here, so modules are registered before the
        // activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        GameActivity activity = Game.start();

        FrameLayout frame = (FrameLayout) activity.getGLSurfaceView().getParent();
        // A FrameLayout draws later children above earlier ones, so the GL view at index 0 lies
        // under the five full-size layouts.
        assertEquals(6, frame.getChildCount());
        assertSame(activity.getGLSurfaceView(), frame.getChildAt(0));
        for (int i = 1; i < 6; i++) {
            assertTrue(frame.getChildAt(i) instanceof RelativeLayout);
            assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, frame.getChildAt(i).getLayoutParams().width);
        }
        // Each known module answers its own command with 200, which shows it was registered under
        // that module name.
        assertEquals(200, command("ad", "canSeeAd", "{}").getInt("code"));
        // The empty body is read as {}, so getAuthInfo still answers 200.
        assertEquals(200, command("auth", "getAuthInfo", "").getInt("code"));
        assertEquals(200, command("device", "getOaid", "{}").getInt("code"));
        // The update module adds nothing to the base's empty reply, so the whole text is "{}".
        assertEquals("{}", SDKManager.doCommand("update", "check", "{}"));
    }

    @Test
    public void unknownModuleOrCommandAnswers300() throws Exception {
        Game.start();
        // Compares exact text, which works because the reply's keys keep insertion order, code
        // before result.
        assertEquals("{\"code\":300,\"result\":{}}", SDKManager.doCommand("store", "buy", "{}"));
        // Modules that are registered also answer 300 for commands they do not handle.
        assertEquals(300, command("ad", "showBanner", "{}").getInt("code"));
        assertEquals(300, command("auth", "logout", "{}").getInt("code"));
        assertEquals(300, command("device", "getImei", "{}").getInt("code"));
        // The body fails to parse before any module runs, so the reply is only "{}".
        assertEquals("{}", SDKManager.doCommand("ad", "canSeeAd", "not json"));
    }

    @Test
    public void eventsReachTheEngineEscapedAndAreDroppedWithoutBridge() throws Exception {
        Game.start();
        // Log entries from start pile up, so the test counts them first and checks only what comes
        // after.
        int before = Game.scripts().size();
        JavaToGame.sendToGame(new JSONObject().put("event", "quote").put("msg", "it's a\\b"));

        List<String> scripts = Game.scripts();
        assertEquals(before + 1, scripts.size());
        // JSON turns the one backslash into two, and the script escaping doubles them to four and
        // puts one before the quote.
        assertTrue(scripts.get(before).contains("it\\'s a\\\\\\\\b"));
        // Game.events undoes the script escaping, then JSON parsing restores the original message.
        assertEquals("it's a\\b", Game.events("quote").get(0).getString("msg"));

        // With no bridge set, sendToGame logs an error under JavaToGame instead of producing a
        // script.
        JavaToGame.setJavaToGame(null);
        JavaToGame.sendToGame(new JSONObject().put("event", "lost"));
        assertEquals(before + 1, Game.scripts().size());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JavaToGame");
        // The last JavaToGame log entry is the error for the dropped event.
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
    }

    @Test
    public void applicationAndLifecycleReachEveryModuleAndTheSdk() {
        final List<String> calls = new ArrayList<>();
        // Records the name of each hook as it arrives, so the order of calls can be checked as a
        // whole.
        SdkBase recorder = new SdkBase() {
            @Override
            public void onApplicationCreate(Application application) { calls.add("onApplicationCreate"); }
            @Override
            public void onCreate(Activity activity) { calls.add("onCreate"); }
            @Override
            public void onStart(Activity activity) { calls.add("onStart"); }
            @Override
            public void onResume(Activity activity) { calls.add("onResume"); }
            @Override
            public void onPause(Activity activity) { calls.add("onPause"); }
            @Override
            public void onStop(Activity activity) { calls.add("onStop"); }
            @Override
            public void onDestroy(Activity activity) { calls.add("onDestroy"); }
            @Override
            public void onNewIntent(Activity activity, Intent intent) { calls.add("onNewIntent"); }
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }
            @Override
            public void onConfigurationChanged(Configuration newConfig) { calls.add("onConfigurationChanged"); }
        };
        recorder.setModuleName("recorder");
        // Added after the real application start, so this module has missed onApplicationCreate so
        // far.
        SDKManager.getInstance().addISdk(recorder);
        // Running the application's onCreate again is how the late recorder gets
        // onApplicationCreate.
        RuntimeEnvironment.getApplication().onCreate();

        // setup drives create, start and resume, which account for the first three lifecycle
        // entries after onApplicationCreate.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        controller.newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // Permission results and back presses have no SdkBase hook, so they show up only in the
        // SDK calls.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onBackPressed();
        // restart delivers a second onStart to the modules but no onResume. saveInstanceState
        // reaches only the SDK.
        controller.pause().stop().restart().saveInstanceState(new Bundle()).destroy();

        // Expected order: onRestart has no module hook, so the second onStart follows onStop
        // directly.
        assertEquals(Arrays.asList("onApplicationCreate", "onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onConfigurationChanged", "onPause", "onStop", "onStart", "onDestroy"), calls);
        List<String> sdk = Game.sdkCalls();
        for (String call : new String[]{"onStart", "onResume", "onNewIntent", "onActivityResult", "onConfigurationChanged",
                "onRequestPermissionsResult", "onBackPressed", "onPause", "onStop", "onRestart", "onSaveInstanceState", "onDestroy"}) {
            // Matching on the name plus "[" keeps, for example, onStart from matching a call such
            // as onStartX[...].
            assertTrue(call, sdk.stream().anyMatch(c -> c.startsWith(call + "[")));
        }
    }
}
