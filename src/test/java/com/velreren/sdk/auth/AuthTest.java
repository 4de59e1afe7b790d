/*
 * Drives the auth module through the game's command channel and checks both the events it sends
 * back and the calls it makes on the game-centre SDK stub. Each test starts the game, which must
 * already have finished init and a guest sign-in, then sends auth commands as JSON and reads the
 * named events or the SDK's call log. Outcomes the stub never produces by itself, such as
 * failures, are forced by calling the callbacks the stub keeps in its public fields. The stub
 * answers on the main looper, so Game.idle runs before any answer that arrives later is checked.
 */
package com.velreren.sdk.auth;

import static com.velreren.game.Game.command;
import static com.velreren.game.Game.events;
import static com.velreren.game.Game.sdkCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.entities.GCUserInfo;
import com.velreren.game.Game;
import com.velreren.game.GameActivity;
import com.velreren.sdk.config.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Sends an auth command that answers yes or no. It fails the test unless the reply code is 200
     * and returns result.value.
     */
    private static boolean value(String cmd, String body) throws Exception {
        JSONObject reply = command("auth", cmd, body);
        assertEquals(200, reply.getInt("code"));
        return reply.getJSONObject("result").getBoolean("value");
    }

    /**
     * Returns the newest event of that name. If none was recorded, the index is -1 and the lookup
     * throws, so the test errors instead of failing an assertion.
     */
    private static JSONObject last(String event) throws Exception {
        return events(event).get(events(event).size() - 1);
    }

    @Test
    public void signsInAtStartAndLogsInAgain() throws Exception {
        Game.start();
        assertEquals(200, last("auth_login_result").getInt("code"));
        JSONObject info = command("auth", "getAuthInfo", "{}").getJSONObject("result");
        // The stub's sign-in has isGuest set to true, and it shows up here as login type 2 with
        // isQttGuest true.
        assertEquals(2, info.getInt("loginType"));
        assertTrue(info.getBoolean("isQttGuest"));
        // The stub draws a random tk and tuid at each sign-in, so matching them here shows that
        // the auth info takes them from the SDK.
        assertEquals(GCenterSDK.getInstance().getTk(), info.getString("tk"));
        assertEquals(GCenterSDK.getInstance().getTUid(), info.getString("tuid"));

        assertEquals(200, command("auth", "login", "{\"authType\":4}").getInt("code"));
        Game.idle();
        // One event comes from start-up and one from this login.
        assertEquals(2, events("auth_login_result").size());
        // The stub draws a new random ticket on every login, so a changed ticket shows that the
        // stored auth info was replaced.
        assertNotEquals(info.getString("ticket"), command("auth", "getAuthInfo", "{}").getJSONObject("result").getString("ticket"));
    }

    @Test
    public void initOrLoginFailureSends500() throws Exception {
        Game.start();
        // Forces an init failure through the callback the stub kept. The event is checked with no
        // idle, so this failure is handled at once.
        GCenterSDK.getInstance().initCallBack.initCallBack(-1, "init failed");
        assertEquals(500, last("auth_login_result").getInt("code"));
        assertEquals("init failed", last("auth_login_result").getString("msg"));
        // After a failed init, the exit alert and feedback commands both answer false.
        assertFalse(value("showExitAlert", "{}"));
        assertFalse(value("showFeedback", "{}"));

        command("auth", "login", "{\"authType\":4}");
        Game.idle();
        // A new login still succeeds after the failed init, because the stub's login always posts
        // 3000.
        assertEquals(200, last("auth_login_result").getInt("code"));
        // Two codes other than the stub's success code 3000, -2000 and 1, both end as 500, and the
        // second passes its own message through.
        GCenterSDK.getInstance().initCallBack.loginCallBack(-2000, "cancelled", null);
        assertEquals(500, last("auth_login_result").getInt("code"));
        GCenterSDK.getInstance().initCallBack.loginCallBack(1, "other", null);
        assertEquals("other", last("auth_login_result").getString("msg"));
        assertEquals(500, last("auth_login_result").getInt("code"));
    }

    @Test
    public void backKeyAndExitAlertEndTheGameOnCode5000() throws Exception {
        GameActivity activity = Game.start();
        // Code 5001 gives no exit event. Only 5000, the code the stub's exitGame posts, ends the
        // game.
        GCenterSDK.getInstance().initCallBack.exitCallBack(5001, "stay");
        assertEquals(0, events("auth_exit_game").size());
        // The back key is consumed. After idle there is a 200 exit event, and Robolectric's
        // ShadowProcess shows that the process was killed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Game.idle();
        assertEquals(200, last("auth_exit_game").getInt("code"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // With init succeeded, both commands answer true. Two exit events show that the alert also
        // ended in an exit, and the stub logs feedback as openFeedBackPage[].
        assertTrue(value("showExitAlert", "{}"));
        assertTrue(value("showFeedback", "{}"));
        Game.idle();
        assertEquals(2, events("auth_exit_game").size());
        assertTrue(sdkCalls().contains("openFeedBackPage[]"));
    }

    @Test
    public void withdrawSendsWdTypeAndAmount() throws Exception {
        Game.start();
        // The stub's withdraw success names the current tuid as the user name, and the event adds
        // back the requested wdType and amount.
        assertTrue(value("showWithdrawAuth", "{\"wdType\":20000,\"amount\":30}"));
        Game.idle();
        JSONObject success = last("auth_withdraw_success").getJSONObject("result");
        assertEquals(20000, success.getInt("wdType"));
        assertEquals(30, success.getInt("amount"));
        assertEquals(GCenterSDK.getInstance().getTUid(), success.getString("authUserName"));

        // A failure forced through the kept callback gives a 500 event with the message and still
        // carries the request's wdType and amount.
        GCenterSDK.getInstance().authCallback.failure(7, "denied");
        JSONObject fail = last("auth_withdraw_fail");
        assertEquals(500, fail.getInt("code"));
        assertEquals("denied", fail.getString("msg"));
        assertEquals(20000, fail.getJSONObject("result").getInt("wdType"));
        assertEquals(30, fail.getJSONObject("result").getInt("amount"));
    }

    @Test
    public void gameValuesReachTheSdkAndQttAuthIsForGuestsOnly() throws Exception {
        Game.start();
        command("auth", "showQttAuth", "{}");
        command("auth", "reportQttInfo", "{\"reportType\":\"login\",\"openId\":\"o1\",\"uid\":\"42\",\"level\":\"7\",\"registerTime\":\"1700\"}");
        command("auth", "openQttQrGame", "{\"gameUrl\":\"qr://game\"}");
        command("auth", "openQttWebPage", "{\"url\":\"page://help\"}");
        command("auth", "setGameHotFixedVersion", "{\"frameVersion\":\"1.2\",\"resourceVersion\":\"3\"}");
        Game.idle();
        assertTrue(sdkCalls().contains("callLoginPage[]"));
        // Trace of the mapping: reportType login becomes infoType, uid 42 becomes roleID, level 7
        // becomes roleLevel, and registerTime 1700 fills both roleLevelUpTime and roleCreateTime.
        // roleName and sectName are empty, the other fields are 0, and extension is ext.
        assertTrue(sdkCalls().contains("reportInfo[{infoType=login, openId=o1, roleID=42, roleName=, roleLevel=7, vipLevel=0, "
                + "sectID=0, sectName=, serverID=0, serverName=0, roleLevelUpTime=1700, roleCreateTime=1700, extension=ext}]"));
        assertTrue(sdkCalls().contains("openQrGame[qr://game]"));
        // The web page is opened with mode 1.
        assertTrue(sdkCalls().contains("openWebPage[page://help, 1]"));
        assertTrue(sdkCalls().contains("setGameHotFixedVersion[1.2, 3]"));

        // A user whose isGuest is left false, fed in as a 3000 sign-in, becomes a member rather
        // than a guest.
        GCUserInfo member = new GCUserInfo();
        member.ticket = "member";
        GCenterSDK.getInstance().initCallBack.loginCallBack(3000, "", member);
        // For a member, showQttAuth must make no SDK call at all, which is why the size of the
        // whole log is compared.
        int calls = sdkCalls().size();
        command("auth", "showQttAuth", "{}");
        Game.idle();
        assertEquals(calls, sdkCalls().size());
    }

    @Test
    public void faceVerifyOnlyForStateZeroAndSendsResult() throws Exception {
        Game.start();
        assertTrue(value("isNeedFaceVerify", "{}"));
        // GCenterSDK is one static instance, so finally puts the state back to 0 for the steps and
        // tests after this one.
        GCenterSDK.getInstance().verifyState = 1;
        try {
            assertFalse(value("isNeedFaceVerify", "{}"));
        } finally {
            GCenterSDK.getInstance().verifyState = 0;
        }
        command("auth", "faceVerify", "{}");
        Game.idle();
        assertEquals(200, last("auth_face_verify_success").getInt("code"));
        GCenterSDK.getInstance().verifyCallback.onFailure(3, "no face");
        // The failure message is built as code=<code> msg=<msg>.
        assertEquals("code=3 msg=no face", last("auth_face_verify_fail").getString("msg"));
    }

    @Test
    public void paramsComeFromTheQttSyAuthConfig() {
        // Only the config is needed to build the parameters, so this test does not start the game.
        SdkConfig.getInstance().init(("{\"QttSyAuth\":{\"appId\":\"app\",\"accountId\":\"acc\",\"clientId\":\"cli\","
                + "\"nativeId\":\"nat\",\"versionId\":\"ver\",\"appNameEn\":\"game\"}}").getBytes(StandardCharsets.UTF_8));
        // The stub's GCParams prints its values in the order they were set, so this string also
        // fixes the order of the builder calls.
        assertEquals("{appId=app, accountId=acc, clientId=cli, nativeId=nat, versionId=ver, appNameEn=game, debug=false}",
                new QttSyAuth().getParams().toString());
        // With no QttSyAuth section, every id comes back as an empty string and debug stays false.
        SdkConfig.getInstance().init("{}".getBytes(StandardCharsets.UTF_8));
        assertEquals("{appId=, accountId=, clientId=, nativeId=, versionId=, appNameEn=, debug=false}",
                new QttSyAuth().getParams().toString());
    }
}
