// Stand-in for the game-centre SDK's reward video options.
package com.qtt.gcenter.sdk.ads.options;

public class RewardVideoOption {
    public String index;
}
