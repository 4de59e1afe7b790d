// Stand-in for the game-centre SDK's init, exit and sign-in callback.
package com.qtt.gcenter.sdk.interfaces;

import com.qtt.gcenter.sdk.entities.GCUserInfo;

public interface IGCCallBack {
    void initCallBack(int code, String msg);

    void exitCallBack(int code, String msg);

    void loginCallBack(int code, String msg, GCUserInfo gcUserInfo);

    void logoutCallBack(int code, String msg);
}
