/*
 * At process start, runs SDKFactory.init and then gives the application to every module SDKManager
 * holds, in the order they were added.
 */
package com.velreren.game;

import android.app.Application;

import com.velreren.sdk.SDKFactory;
import com.velreren.sdk.manager.SDKManager;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKFactory.init();
        SDKManager.getInstance().onApplicationCreate(this);
    }
}
