/*
 * Shared string names for the share commands accepted by doCommand and for the events sent back
 * with share results.
 */
package com.velreren.sdk.share;

public interface ShareConst {
    /**
     * 命令名
     */
    interface CMD {
        String SHARE_WX_LINK = "shareWXLink";
        String SHARE_QUICKLY = "shareQuickly";
    }

    /**
     * 事件名
     */
    interface EVENT {
        String SHARE_RESULT = "share_result";
        String SHARE_ERROR = "share_error";
    }

}
