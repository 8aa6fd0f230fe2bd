package com.beldano.taptapdash

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.widget.RelativeLayout
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.rendalor.taptaprunner.CheetahSDKController
import com.rendalor.taptaprunner.GameCenter
import com.rendalor.taptaprunner.GameFriends
import com.rendalor.taptaprunner.HeyzapController
import com.rendalor.taptaprunner.Index
import com.rendalor.taptaprunner.PlatformUtils
import com.rendalor.taptaprunner.PrivacyController
import com.rendalor.taptaprunner.Saves
import com.rendalor.taptaprunner.Share

/**
 * The Android start. Its content view, baseLayout, holds the game's view with the ads drawn over
 * it. It creates the game and the platform hooks of the glue, and hands them the activity's
 * lifecycle and results.
 */
class AndroidLauncher : AndroidApplication() {

    lateinit var baseLayout: RelativeLayout
    lateinit var gpg: GooglePlayGames
    lateinit var gameFriends: GameFriendsAndroid

    /** Called with every activity result (request code, result code, data). */
    val onActivityResultEvent = mutableListOf<(Int, Int, Intent?) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseLayout = RelativeLayout(this)
        baseLayout.addView(initializeForView(Index(), AndroidApplicationConfiguration()))
        setContentView(baseLayout)

        PlatformUtils.instance = object : PlatformUtils() {
            override fun isLowMemory(): Boolean {
                val memory = ActivityManager.MemoryInfo()
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
                return memory.lowMemory
            }
        }
        // Consent is read before any ad request is made.
        PrivacyControllerAndroid().prepare(this)
        // A player who declined consent or stopped data collection gives AppLovin none.
        if (PrivacyController.instance.identification_allowed) AppLovinPrivacy.apply(this) else AppLovinPrivacy.banAll()
        AdMobMediation.configure(this)
        HeyzapController.instance = HeyzapControllerAndroid(this)
        HeyzapController.instance.prepare()
        CheetahSDKControllerAndroid(this)
        Share.instance = ShareAndroid(this)

        gameFriends = GameFriendsAndroid(this)
        GameFriends.bridge = gameFriends
        // A sign-in also loads the cloud save's copy, which the game takes if it is further on.
        val onLogin: (Boolean) -> Unit = {
            gameFriends.refreshAccount()
            gpg.load(CLOUD_SAVE, { Gdx.app.postRunnable { Saves.loadCopy(it.bytes, it.description.toIntOrNull() ?: 0) } }, {})
        }
        gpg = GooglePlayGames(this, onLogin)
        GameCenter.instance = object : GameCenter() {
            override fun login() = gpg.login(onLogin, null)
            override fun submitScore(leaderboard: String, score: Long) = gpg.submitToLeaderboard(leaderboard, score)
            override fun saveToCloud(data: ByteArray, levels: Int) = gpg.save(CLOUD_SAVE, GooglePlayGames.SaveData(data, levels.toString())) {}
        }
        gpg.prepare()

        // The channel of PushReceiver's status-bar notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel("com.taptapdash.channel", "Tap Tap Dash", NotificationManager.IMPORTANCE_DEFAULT))
        AlarmReceiver.inited = true
    }

    override fun onPause() {
        isPaused = true
        AdMobMediation.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        AdMobMediation.onResume()
        // A resume from an ad or a share shows no full-screen ad.
        if (skipResume) skipResume = false
        else CheetahSDKController.instance.tryFullScreenAd(false)
    }

    override fun onDestroy() {
        AdMobMediation.onDestroy()
        gameFriends.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!AdMobMediation.onBackPressed()) super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResultEvent.toList().forEach { it(requestCode, resultCode, data) }
    }

    companion object {
        const val CLOUD_SAVE = "progress"

        @JvmField var isPaused = false
        fun isPaused(): Boolean = isPaused

        /** Set while an ad or a share covers the game; the next resume then shows no full-screen ad. */
        @JvmField var skipResume = false

        /**
         * Starts the app again in a new process, so that every platform hook is made again and
         * reads the consent anew.
         */
        @JvmStatic
        fun doRestart(context: Context) {
            val start = Intent(context, AndroidLauncher::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pending = PendingIntent.getActivity(context, 0, start, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, System.currentTimeMillis() + 100, pending)
            Process.killProcess(Process.myPid())
        }
    }
}
