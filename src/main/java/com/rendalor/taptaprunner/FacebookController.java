package com.rendalor.taptaprunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The social network account: the player, the friends by id and the newly invited friends awaiting
 * a reward. No social network SDK is part of the program: signing in takes one local player from
 * the settings (system properties social.player.id and social.player.gender) with their friends who
 * play (social.friends, "id:name,...").
 */
public class FacebookController {

    public static Map<String, FacebookPlayer> friends = new HashMap<String, FacebookPlayer>();
    public static List<String> newFriendsRewardWait = new ArrayList<String>();
    public static String playerGender = "";

    // Kept through Saves.
    public static boolean connected = false;
    public static String playerId = "";
    public static final Set<String> rewardedFriends = new HashSet<String>();

    public static boolean readReady() {
        return connected;
    }

    public static String playerID() {
        return playerId;
    }

    // "ConnectFB" in PopUp_ConnectFB and PopUp_ConnectFBSaves.
    public static void connect() {
        playerId = System.getProperty("social.player.id", "local");
        playerGender = System.getProperty("social.player.gender", "");
        connected = true;
        Map<String, FacebookPlayer> loaded = new HashMap<String, FacebookPlayer>();
        for (String entry : System.getProperty("social.friends", "").split(",")) {
            String[] fields = entry.split(":");
            if (fields.length < 2) continue;
            FacebookPlayer friend = new FacebookPlayer();
            friend.id = fields[0];
            friend.name = fields[1];
            loaded.put(friend.id, friend);
        }
        friendsLoaded(loaded);
        Saves.push();
        Vars.index.dropPopUp(new PopUp_ConnectFB_Done());
    }

    // Called after each fail while not signed in: the connect prompt comes at the 5th fail and the
    // saves prompt at the 15th, each once (Vars.waitForFBPopup, Vars.waitForFBSavesPopup).
    public static void levelFail() {
        if (readReady()) return;
        Vars.fbConnectedFailsNum++;
        if (Vars.index.atPopUp) return;
        if (Vars.waitForFBPopup && Vars.fbConnectedFailsNum >= 5) {
            Vars.index.dropPopUp(new PopUp_ConnectFB());
        } else if (Vars.waitForFBSavesPopup && Vars.fbConnectedFailsNum >= 15) {
            Vars.index.dropPopUp(new PopUp_ConnectFBSaves());
        }
    }

    // "ConnectFB" in PopUp_InviteFriendsFB: the invitation goes out through the platform's share.
    public static void invite() {
        Share.instance.Share(Locals.getText("DG_FBINVITE_header"), Vars.getShareText(), null);
    }

    /**
     * The signed-in player's friends who play. Each friend earns one snail the first time it is
     * seen; those friends are listed in newFriendsRewardWait for the thank-you popup.
     */
    public static void friendsLoaded(Map<String, FacebookPlayer> loaded) {
        friends.clear();
        friends.putAll(loaded);
        List<String> fresh = new ArrayList<String>();
        for (String id : loaded.keySet()) {
            if (rewardedFriends.add(id)) fresh.add(id);
        }
        if (fresh.isEmpty()) return;
        newFriendsRewardWait.clear();
        newFriendsRewardWait.addAll(fresh);
        BoostersController.addSnail(fresh.size(), false, false);
        Saves.push();
        Vars.index.addPopupToNext(new PopUp_InviteFriendsFB_Done());
    }
}
