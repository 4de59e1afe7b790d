// Stand-in for the game-centre SDK's signed-in user.
package com.qtt.gcenter.sdk.entities;

public class GCUserInfo {
    public String ticket;
    public boolean isGuest;
}
