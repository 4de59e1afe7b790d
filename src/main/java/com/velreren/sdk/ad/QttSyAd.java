/*
 * Adapts the GCenterSDK to the AdBase hooks for splash, reward-video and full-screen-video ads;
 * the other ad types keep AdBase's empty defaults. Each hook posts its SDK call to the UI thread.
 * The two video hooks both use showRewardVideoAd and differ only in the option index and the
 * AdType they report. SDK callbacks are mapped onto AdBase's onShowed, onClosed, onSkip, onAward
 * and onError, which clear the position's auto-fail timer and send the events.
 */
package com.velreren.sdk.ad;

import android.app.Application;
import android.view.View;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;

import org.json.JSONObject;

public class QttSyAd extends AdBase {

    /**
     * Empty: nothing is set up at application start.
     */
    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    protected void loadAndShowSplash(String adId, int placeId, JSONObject uiInfo) {
        super.loadAndShowSplash(adId, placeId, uiInfo);

        // Posts through mSplashActivity but hands mActivity to the SDK.
        mSplashActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both show and hide are empty, so this listener forwards no splash outcome to
                // AdBase's events or to the auto-fail clear.
                GCenterSDK.getInstance().showSplashAd(mActivity, new IGCViewStateListener() {
                    @Override
                    public void show(View view, String tagId) {
                    }

                    @Override
                    public void hide(View view, String tagId) {
                    }
                });
            }
        });
    }

    @Override
    protected void loadAndShowVideo(String adId, int placeId, JSONObject uiInfo) {
        super.loadAndShowVideo(adId, placeId, uiInfo);
        // The captured adId and placeId tie every callback below to this request.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoOption option = new RewardVideoOption();
                // The position number becomes the SDK index as plain text, so placeId 3 gives "3".
                option.index = String.valueOf(placeId);
                GCenterSDK.getInstance().showRewardVideoAd(mActivity, option, new AdRewardVideoCallBackAdapter() {
                    @Override
                    public void onAdLoadStart() {
                        super.onAdLoadStart();
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        super.onAdLoadSuccess();
                    }

                    @Override
                    public void onAdLoadFailure(final String msg) {
                        super.onAdLoadFailure(msg);
                        // Load failures reach onError with event code 200 and the SDK text
                        // wrapped, so a msg of "no fill" becomes "code: 500 msg: no fill".
                        onError(AdType.RewardVideo.ordinal(), adId, placeId, 200, "code: 500" + " msg: " + msg);
                    }

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        onShowed(AdType.RewardVideo.ordinal(), adId, placeId);
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        onClosed(AdType.RewardVideo.ordinal(), adId, placeId);
                    }

                    @Override
                    public void onAdError(String msg) {
                        super.onAdError(msg);
                        // An error whose message contains video_give_up is reported as ad_skip;
                        // any other text becomes ad_error with the same wrapping as a load
                        // failure.
                        if(msg.contains("video_give_up"))
                        {
                            onSkip(AdType.RewardVideo.ordinal(), adId, placeId);
                        }
                        else
                        {
                            onError(AdType.RewardVideo.ordinal(), adId, placeId, 200, "code: 500" + " msg: " + msg);
                        }
                    }

                    @Override
                    public void onAdComplete() {
                        super.onAdComplete();
                        // Completion sends ad_award; the close is reported separately through
                        // onAdClose.
                        onAward(AdType.RewardVideo.ordinal(), adId, placeId);
                    }
                });
            }
        });
    }


    @Override
    protected void loadAndShowInterstitialVideo(String adId, int placeId, JSONObject uiInfo) {
        super.loadAndShowInterstitialVideo(adId, placeId, uiInfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoOption option = new RewardVideoOption();
                // Uses a prefixed index, so placeId 3 gives "watch_finish_3", which sets this
                // request apart from loadAndShowVideo's plain index at the SDK.
                option.index = "watch_finish_" + placeId;
                GCenterSDK.getInstance().showRewardVideoAd(mActivity, option, new AdRewardVideoCallBackAdapter() {
                    @Override
                    public void onAdLoadStart() {
                        super.onAdLoadStart();
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        super.onAdLoadSuccess();
                    }

                    @Override
                    public void onAdLoadFailure(final String msg) {
                        super.onAdLoadFailure(msg);
                        // Same mapping as the reward-video hook, but every event carries
                        // AdType.InterstitialVideo, which is reported as type 7.
                        onError(AdType.InterstitialVideo.ordinal(), adId, placeId, 200, "code: 500" + " msg: " + msg);
                    }

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        onShowed(AdType.InterstitialVideo.ordinal(), adId, placeId);
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        onClosed(AdType.InterstitialVideo.ordinal(), adId, placeId);
                    }

                    @Override
                    public void onAdError(String msg) {
                        super.onAdError(msg);
                        if(msg.contains("video_give_up"))
                        {
                            onSkip(AdType.InterstitialVideo.ordinal(), adId, placeId);
                        }
                        else
                        {
                            onError(AdType.InterstitialVideo.ordinal(), adId, placeId, 200, "code: 500" + " msg: " + msg);
                        }
                    }

                    @Override
                    public void onAdComplete() {
                        super.onAdComplete();
                        onAward(AdType.InterstitialVideo.ordinal(), adId, placeId);
                    }
                });
            }
        });
    }
}
