// Stand-in for the game-centre SDK's view state listener.
package com.qtt.gcenter.sdk.interfaces;

import android.view.View;

public interface IGCViewStateListener {
    void show(View view, String tagId);

    void hide(View view, String tagId);
}
