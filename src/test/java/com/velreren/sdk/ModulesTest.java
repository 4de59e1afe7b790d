/*
 * Tests the device, share and pay modules end to end. Each command goes through SDKManager, and
 * the events the modules send are read back from the engine log. Share and pay are registered by
 * hand after start. The pay module is a test subclass that fires every result callback in one
 * call, and the pay test also swaps SdkConfig to check pay code lookup.
 */
package com.velreren.sdk;

import static com.velreren.game.Game.command;
import static com.velreren.game.Game.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.velreren.game.Game;
import com.velreren.game.GameActivity;
import com.velreren.miit.MiitSdk;
import com.velreren.sdk.config.SdkConfig;
import com.velreren.sdk.manager.SDKManager;
import com.velreren.sdk.pay.PayBase;
import com.velreren.sdk.share.QttSyShare;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    /** A pay provider as a build that has one would write it. */
    static class TestPay extends PayBase {
        @Override
        public String newOrderId(int payType, int uid, int gid, int channelId) {
            // Joins the arguments with dashes so the test can see each one arrived. For example,
            // 4, 7, 9 and 46 give "4-7-9-46".
            return payType + "-" + uid + "-" + gid + "-" + channelId;
        }

        @Override
        public boolean pay(int payType, int uid, int jfid, int price, String goodsName, String goodsDesc, String orderId) {
            // Fires success, cancel and fail in that order, so the pay_result events arrive with
            // codes 200, 201 and 500.
            onPaySuccessed(orderId);
            onPayCanceled(orderId, "cancelled");
            onPayFailed(orderId, "failed");
            // Returns true for any positive price, so price 6 answers value true.
            return price > 0;
        }
    }

    @Test
    public void deviceAnswersTheOaidMiitSdkGot() throws Exception {
        Game.start();
        // A non-null OAID keeps the next comparison from passing as two nulls.
        assertNotNull(MiitSdk.getOaid());
        assertEquals(MiitSdk.getOaid(), command("device", "getOaid", "{}").getJSONObject("result").getString("value"));
    }

    @Test
    public void shareModuleSharesAndReportsTheOutcome() throws Exception {
        GameActivity activity = Game.start();
        QttSyShare share = new QttSyShare();
        share.setModuleName("share");
        share.setName("QttSyShare");
        SDKManager.getInstance().addISdk(share);
        // Added after start, so onCreate is called by hand to give the module its activity.
        share.onCreate(activity);

        String link = "{\"title\":\"t\",\"desc\":\"d\",\"index\":\"1\",\"link\":\"l\"}";
        // shareWXLink answers true right away, and the outcome arrives later as a share_result
        // event.
        assertEquals("{\"code\":200,\"result\":{\"value\":true}}", command("share", "shareWXLink", link).toString());
        // Runs queued tasks so the result event reaches the log before events reads it.
        Game.idle();
        assertEquals("l", events("share_result").get(0).getJSONObject("result").getString("link"));
        // Drives the SDK's stored share callback by hand. For a link share its code -3 and message
        // pass through unchanged.
        GCenterSDK.getInstance().shareCallBack.shareError(-3, "no app");
        assertEquals(-3, events("share_error").get(0).getInt("code"));
        assertEquals("no app", events("share_error").get(0).getString("msg"));

        assertEquals(true, command("share", "shareQuickly", "{\"title\":\"t\"}").getJSONObject("result").getBoolean("value"));
        Game.idle();
        assertEquals(200, events("share_result").get(1).getInt("code"));
        // After a quick share the same callback turns into code 500 instead of the SDK's -3.
        GCenterSDK.getInstance().shareCallBack.shareError(-3, "no app");
        assertEquals(500, events("share_error").get(1).getInt("code"));
        // shareImage is not handled, so it answers 300.
        assertEquals(300, command("share", "shareImage", "{}").getInt("code"));
    }

    @Test
    public void payCommandsCodesAndResults() throws Exception {
        Game.start();
        TestPay pay = new TestPay();
        pay.setModuleName("pay");
        pay.setName("TestPay");
        SDKManager.getInstance().addISdk(pay);

        assertEquals("4-7-9-46", command("pay", "newOrderId", "{\"payType\":4,\"uid\":7,\"gid\":9,\"channelId\":46}").getJSONObject("result").getString("value"));
        assertEquals(true, command("pay", "pay", "{\"price\":6,\"orderId\":\"o1\"}").getJSONObject("result").getBoolean("value"));
        assertEquals(300, command("pay", "refund", "{}").getInt("code"));
        assertEquals(200, events("pay_result").get(0).getInt("code"));
        assertEquals("o1", events("pay_result").get(0).getJSONObject("result").getString("orderId"));
        assertEquals(201, events("pay_result").get(1).getInt("code"));
        assertEquals(500, events("pay_result").get(2).getInt("code"));
        assertEquals("failed", events("pay_result").get(2).getString("msg"));

        // Pay codes come from the module's config section, found by its name TestPay, under
        // PAY_CODE, keyed by pay type as text.
        SdkConfig.getInstance().init("{\"TestPay\":{\"PAY_CODE\":{\"4\":\"wx\"}}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("wx", pay.getPayCode(4));
        // A pay type missing from PAY_CODE gives the empty string.
        assertEquals("", pay.getPayCode(2));
        SdkConfig.getInstance().init("{\"TestPay\":{}}".getBytes(StandardCharsets.UTF_8));
        // With no PAY_CODE section at all, getPayCode throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> pay.getPayCode(4));
    }
}
