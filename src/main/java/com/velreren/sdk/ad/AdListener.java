/*
 * Defines the callbacks an ad provider fires for a single ad, each naming the ad's type, id and
 * position. onError also carries a numeric code and a message.
 */
package com.velreren.sdk.ad;

public interface AdListener {
    void onError(int type, String adId, int placeId, int code, String msg);

    void onShowed(int type, String adId, int placeId);

    void onClicked(int type, String adId, int placeId);

    void onClosed(int type, String adId, int placeId);

    void onAward(int type, String adId, int placeId);

    void onSkip(int type, String adId, int placeId);
}
