/*
 * Tests the ad module through loadAndShowAD and the other ad commands. They drive the game-centre
 * SDK's callbacks and read its logged calls and the ad events that reach the engine. They cover
 * reward video (type 5), full-screen video (7), splash (6), an unhandled type (0), load timeouts,
 * clearing, visibility and UiInfo's layout math.
 */
package com.velreren.sdk.ad;

import static com.velreren.game.Game.command;
import static com.velreren.game.Game.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.velreren.game.Game;
import com.velreren.game.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Checks only the first event of that name, so each test expects one per name unless it reads
     * further by index.
     */
    private static void assertAdEvent(String event, int adType, String adId, int positionId) throws Exception {
        JSONObject result = events(event).get(0).getJSONObject("result");
        assertEquals(adType, result.getInt("adType"));
        assertEquals(adId, result.getString("adId"));
        assertEquals(positionId, result.getInt("positionId"));
    }

    @Test
    public void rewardVideoShowsAwardsAndCloses() throws Exception {
        Game.start();
        // The reply is immediate and empty, and the ad is shown only when the looper runs.
        assertEquals("{\"code\":200,\"result\":{}}", command("ad", "loadAndShowAD", "{\"adType\":5,\"adId\":\"v1\",\"positionId\":3}").toString());
        Game.idle();

        // Reward video passes the position, 3, as the SDK call's only argument.
        assertTrue(Game.sdkCalls().contains("showRewardVideoAd[3]"));
        // Showed, award and closed all arrive without any callback driven by the test.
        assertAdEvent("ad_showed", 5, "v1", 3);
        assertAdEvent("ad_award", 5, "v1", 3);
        assertAdEvent("ad_closed", 5, "v1", 3);
    }

    @Test
    public void videoGiveUpSkipsAndFailureErrors() throws Exception {
        Game.start();
        command("ad", "loadAndShowAD", "{\"adType\":5,\"adId\":\"v2\",\"positionId\":4}");
        Game.idle();
        // The give-up error becomes ad_skip rather than ad_error.
        GCenterSDK.getInstance().rewardVideoCallBack.onAdError("video_give_up");
        assertAdEvent("ad_skip", 5, "v2", 4);
        GCenterSDK.getInstance().rewardVideoCallBack.onAdLoadFailure("no fill");
        assertAdEvent("ad_error", 5, "v2", 4);
        // A load failure becomes ad_error, with its message wrapped as "code: 500 msg: " followed
        // by the SDK's text.
        assertEquals("code: 500 msg: no fill", events("ad_error").get(0).getString("msg"));
    }

    @Test
    public void fullScreenVideoSplashAndOtherTypes() throws Exception {
        Game.start();
        command("ad", "loadAndShowAD", "{\"adType\":7,\"adId\":\"f1\",\"positionId\":2}");
        Game.idle();
        // Full-screen video uses the same SDK call with watch_finish_ before the position, so
        // position 2 becomes watch_finish_2.
        assertTrue(Game.sdkCalls().contains("showRewardVideoAd[watch_finish_2]"));
        assertAdEvent("ad_showed", 7, "f1", 2);
        assertAdEvent("ad_award", 7, "f1", 2);
        // Giving up on a full-screen video is also reported as ad_skip.
        GCenterSDK.getInstance().rewardVideoCallBack.onAdError("video_give_up");
        assertAdEvent("ad_skip", 7, "f1", 2);

        int calls = Game.sdkCalls().size();
        command("ad", "loadAndShowAD", "{\"adType\":6,\"adId\":\"s1\",\"positionId\":1}");
        Game.idle();
        // Splash is shown with no arguments, as the very next SDK call.
        assertEquals("showSplashAd[]", Game.sdkCalls().get(calls));

        int scripts = Game.scripts().size();
        // Type 0 still answers 200.
        assertEquals(200, command("ad", "loadAndShowAD", "{\"adType\":0,\"positionId\":5}").getInt("code"));
        Game.idle();
        // The count grows by the splash call alone, so type 0 made no SDK call and sent no script.
        assertEquals(calls + 1, Game.sdkCalls().size());
        assertEquals(scripts, Game.scripts().size());
    }

    @Test
    public void loadTimeoutFailsUnlessACallbackOrClearCameFirst() throws Exception {
        Game.start();
        // Native ads (type 1) get no callback from this provider, so only the timer can answer.
        command("ad", "loadAndShowAD", "{\"adType\":1,\"adId\":\"n1\",\"positionId\":7,\"loadTimeout\":1000}");
        // The second native ad at position 8 also arms a 1000 ms timer.
        command("ad", "loadAndShowAD", "{\"adType\":1,\"adId\":\"n2\",\"positionId\":8,\"loadTimeout\":1000}");
        // Clearing position 8 stops its timer, so n2 never reports a timeout.
        assertEquals(200, command("ad", "clearAD", "{\"adType\":1,\"adId\":\"n2\",\"positionId\":8}").getInt("code"));
        // The video at position 9 gets its SDK callbacks before 1000 ms, and no timeout error
        // comes for it.
        command("ad", "loadAndShowAD", "{\"adType\":5,\"adId\":\"v3\",\"positionId\":9,\"loadTimeout\":1000}");
        // At 999 ms no timer has reached its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, events("ad_error").size());

        // The last millisecond brings the clock to 1000, and only n1's timer still counts as live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, events("ad_error").size());
        assertAdEvent("ad_error", 1, "n1", 7);
        assertEquals(500, events("ad_error").get(0).getInt("code"));
        // Code 500 and "timeout" come from AutoFail.
        assertEquals("timeout", events("ad_error").get(0).getString("msg"));
    }

    @Test
    public void clearVisibleAndCanSeeAdAnswer() throws Exception {
        Game.start();
        assertEquals(200, command("ad", "clearAllAD", "{}").getInt("code"));
        // setADVisible answers 200 even with no ad shown and no adId.
        assertEquals(200, command("ad", "setADVisible", "{\"adType\":3,\"positionId\":1,\"visible\":false}").getInt("code"));
        // canSeeAd always answers value true here.
        assertEquals("{\"code\":200,\"result\":{\"value\":true}}", command("ad", "canSeeAd", "{}").toString());
    }

    @Test
    public void uiInfoPlacesTheRectFromTheBottomLeft() throws Exception {
        UiInfo uiInfo = new UiInfo(new JSONObject("{\"widthScale\":0.5,\"heightScale\":0.1,\"xScale\":0.25,\"yScale\":0.05}"));
        // Worked case: left 0.25×1080=270, right 270+0.5×1080=810, bottom 1000−0.05×1000=950, top
        // 950−0.1×1000=850, so y is measured up from the bottom edge.
        assertEquals(new Rect(270, 850, 810, 950), uiInfo.getRect(1080, 1000));

        GameActivity activity = Game.start();
        View view = new View(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // A view measured at exactly 1080 by 1000 gives the same rect as the numbers above.
        assertEquals(new Rect(270, 850, 810, 950), uiInfo.getRect(activity, view));

        // A null object leaves the earlier scales in place.
        uiInfo.parsingUiInfo(null);
        assertEquals(new Rect(270, 850, 810, 950), uiInfo.getRect(1080, 1000));
        // An empty object gives an all-zero rect.
        uiInfo.parsingUiInfo(new JSONObject());
        assertEquals(new Rect(0, 0, 0, 0), uiInfo.getRect(1080, 1000));
    }
}
