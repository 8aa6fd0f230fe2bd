// Stand-in for Play Games' AchievementsClient: unlocked achievements are kept in memory; the
// achievements screen is an intent that no activity here answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class AchievementsClient {
    static final Set<String> unlocked = new HashSet<>();

    AchievementsClient() {
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public void unlock(String id) {
        synchronized (unlocked) {
            unlocked.add(id);
        }
    }
}
