package com.rendalor.taptaprunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The social network account: the player, the friends by id and the newly invited friends awaiting
 * a reward.
 */
public class FacebookController {

    public static Map<String, FacebookPlayer> friends = new HashMap<String, FacebookPlayer>();
    public static List<String> newFriendsRewardWait = new ArrayList<String>();
    public static String playerGender = "";

    public static boolean readReady() {
        return false; // GAP(social)
    }

    public static String playerID() {
        return ""; // GAP(social)
    }
}
