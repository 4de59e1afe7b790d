// Stand-in for the game-centre SDK's withdrawal authorisation callback.
package com.qtt.gcenter.sdk.interfaces;

import java.util.HashMap;

public interface IAuthCallback {
    void success(int code, String userName, HashMap<String, String> hashMap);

    void failure(int code, String msg);
}
