// Stand-in for the game-centre SDK's share callback.
package com.qtt.gcenter.sdk.interfaces;

public interface IShareCallBack {
    void shareResult(int code, int target, String msg);

    void shareError(int code, String msg);
}
