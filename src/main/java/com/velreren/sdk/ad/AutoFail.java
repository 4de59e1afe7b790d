/*
 * Arms a timeout on the given Handler for one ad position. When it fires it reports an error with
 * code 500 and "timeout", unless clear or a newer start for the same position came first.
 */
package com.velreren.sdk.ad;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fails an ad that got no callback in time: one timer per position, stopped by clear().
 */
public class AutoFail {
    /**
     * Holds the live timer for each position; a runnable counts as live only while it is still the
     * value stored under its position.
     */
    private static final Map<Integer, Runnable> sTimers = new ConcurrentHashMap<>();

    public static void start(final AdListener listener, Handler handler, final int positionId, final int adType, final String adId, int timeoutMs) {
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                // Only the position's current timer fires; a cleared or replaced one does nothing.
                if (sTimers.remove(positionId, this)) {
                    listener.onError(adType, adId, positionId, 500, "timeout");
                }
            }
        };
        // Replacing the entry makes any earlier timer for this position inert, though that timer
        // still runs when its delay ends and then finds itself gone.
        sTimers.put(positionId, timer);
        handler.postDelayed(timer, timeoutMs);
    }

    public static void clear(int positionId) {
        // Only drops the map entry; the posted runnable stays queued on the handler and does
        // nothing when it runs.
        sTimers.remove(positionId);
    }
}
