/*
 * Lists the calls an ad provider implements: load and show an ad at a position with layout info,
 * clear one or all ads, and toggle an ad's visibility.
 */
package com.velreren.sdk.base;

import org.json.JSONObject;

public interface IAd {
    void loadAndShowAd(int adType, String adId, int positionId, JSONObject uiInfo);

    void clearAd(int type, String adid, int posid);

    void clearAllAd();

    void setAdVisible(int type, String adid, int posid, boolean visible);
}
