// Stand-in for the phone maker's player: the one stand-in player.
package com.huawei.hms.jos.games.player;

public class Player {
    public String getDisplayName() {
        return "Stand-in Player";
    }

    public String getPlayerId() {
        return "stand-in-player";
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getPlayerSign() {
        return "";
    }
}
