/*
 * Routes the game's auth commands to login and getAuthInfo, which subclasses override, and wraps
 * the outcome as code 200 with a result object. Any other command gets code 300. Subclasses report
 * back through onLoginResult and onExitGame, which push events to the game.
 */
package com.velreren.sdk.auth;

import com.velreren.sdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for sign-in providers: the "login" and "getAuthInfo" commands, and the login result and
 * exit events.
 */
public abstract class AuthBase extends SdkBase {

    /**
     * States a provider moves through; subclasses keep them in mAuthStatus, which starts at
     * NotInit.
     */
    public enum AuthStatus {
        NotInit,
        Initing,
        InitSuccess,
        InitFail,
        Logining,
        LoginSuccess,
        LoginFail
    }

    protected AuthStatus mAuthStatus = AuthStatus.NotInit;
    protected boolean mIsWaitAuth;

    /**
     * The default does nothing, so the game gets code 200 but no login event unless a subclass
     * later calls onLoginResult.
     */
    public void login(int authType) {}

    public JSONObject getAuthInfo() {
        return new JSONObject();
    }

    public void onLoginResult(int code, String msg) {
        sendEvent("auth_login_result", code, null, msg);
    }

    public void onExitGame() {
        sendEvent("auth_exit_game", 200, null, null);
    }

    @Override
    public JSONObject doCommand(String module, String cmd, JSONObject body) throws JSONException {
        // Starts from the base's empty object, so the reply carries only the code and result put
        // below.
        JSONObject result = super.doCommand(module, cmd, body);

        int code = 200;
        JSONObject json = new JSONObject();
        switch (cmd) {
            case "login":
                // A body without authType reads as 0 through optInt.
                login(body.optInt("authType"));
                break;
            case "getAuthInfo":
                json = getAuthInfo();
                break;
            default:
                // Unknown commands still get an empty result object next to code 300.
                code = 300;
                break;
        }

        result.putOpt("code", code);
        result.putOpt("result", json);
        return result;
    }
}
