// Stand-in for the game-centre SDK's web page options.
package com.qtt.gcenter.sdk.model;

public class WebPageOption {
    public String url;
    public int mode;
}
