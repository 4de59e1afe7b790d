/*
 * Keeps one process-wide holder for five ad container views, one for each kind of ad. Each view is
 * stored through its own plain setter.
 */
package com.velreren.sdk.ad;

import android.view.ViewGroup;

/**
 * Holds the ad containers that GameActivity stacks over the GL view.
 */
public class AdHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
     * check.
     */
    private static final AdHelper sInstance = new AdHelper();
    /**
     * Each container stays null until its setter runs, and a later call replaces the earlier view
     * without touching it.
     */
    private ViewGroup mBannerContainer;
    private ViewGroup mSplashContainer;
    private ViewGroup mNativeContainer;
    private ViewGroup mNativeBannerContainer;
    private ViewGroup mNativeTemplateContainer;

    public static AdHelper getInstance() {
        return sInstance;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        mBannerContainer = bannerContainer;
    }

    public void setSplashContainer(ViewGroup splashContainer) {
        mSplashContainer = splashContainer;
    }

    public void setNativeContainer(ViewGroup nativeContainer) {
        mNativeContainer = nativeContainer;
    }

    public void setNativeBannerContainer(ViewGroup nativeBannerContainer) {
        mNativeBannerContainer = nativeBannerContainer;
    }

    public void setNativeTemplateContainer(ViewGroup nativeTemplateContainer) {
        mNativeTemplateContainer = nativeTemplateContainer;
    }
}
