package com.velreren.bridge;

import android.util.Log;

import org.json.JSONObject;

public class JavaToGame{
    private static IJavaToGame sJavaToGame;

    public static void setJavaToGame(IJavaToGame javaToGame){
        sJavaToGame = javaToGame;
    }

    /** Drops the bridge only if it is still the given one, so a newer activity's bridge stays. */
    public static void clearJavaToGame(IJavaToGame javaToGame){
        if(sJavaToGame == javaToGame){
            sJavaToGame = null;
        }
    }

    /**
     * Logs every payload, then forwards it as a string. If no bridge is set, the message is
     * dropped and only an error is logged.
     */
    public static void sendToGame(JSONObject data){
        Log.i("JavaToGame", data.toString());
        if(sJavaToGame != null){
            sJavaToGame.sendToGame(data.toString());
        }else{
            Log.e("JavaToGame", "please call JavaToGame.setJavaToGame() first");
        }
    }
}
