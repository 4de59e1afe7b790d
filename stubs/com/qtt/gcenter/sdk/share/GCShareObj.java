// Stand-in for the game-centre SDK's share request.
package com.qtt.gcenter.sdk.share;

public class GCShareObj {
    public final int type;
    public boolean useSysShare;
    public int target;
    public String title;
    public String desc;
    public String link;

    public GCShareObj(int type) {
        this.type = type;
    }
}
