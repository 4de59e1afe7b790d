// Stand-in for the game-centre SDK's face verification callback.
package com.qtt.gcenter.sdk.interfaces;

public interface IVerifyCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
