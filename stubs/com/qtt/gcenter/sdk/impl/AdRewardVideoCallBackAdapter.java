// Stand-in for the game-centre SDK's reward video callback: every step does nothing unless
// overridden.
package com.qtt.gcenter.sdk.impl;

public class AdRewardVideoCallBackAdapter {
    public void onAdLoadStart() {
    }

    public void onAdLoadSuccess() {
    }

    public void onAdLoadFailure(String msg) {
    }

    public void onAdShow() {
    }

    public void onAdClose() {
    }

    public void onAdError(String msg) {
    }

    public void onAdComplete() {
    }
}
