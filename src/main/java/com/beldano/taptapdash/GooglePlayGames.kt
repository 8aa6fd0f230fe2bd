/*
 * Wraps Google Play Games sign-in, plus the achievements, leaderboards, players and snapshots
 * clients, for an AndroidLauncher activity. prepare() must be called first: it subscribes to the
 * activity's result events and then tries a silent sign-in. A successful sign-in stores the
 * account and calls onConnected, which builds each client from it; until then the client fields
 * are null, so most calls do nothing or report failure. Results from the sign-in, leaderboard and
 * achievement screens all come back through that one listener, keyed by request code. reconnect
 * and tryReconnectIfNeeded sign out, install new login callbacks and launch the interactive
 * sign-in, whose result reaches the same listener.
 */
package com.beldano.taptapdash

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.Drive
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.Games
import com.google.android.gms.games.GamesActivityResultCodes
import com.google.android.gms.games.GamesClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayersClient
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.SnapshotMetadataChange
import com.rendalor.taptaprunner.printError

/**
 * onLoginSuccess is a var because login, reconnect and tryReconnectIfNeeded replace it. Its flag
 * is true on the silent paths and false after the interactive sign-in result.
 */
class GooglePlayGames(
    val activity: AndroidLauncher,
    var onLoginSuccess: ((silently: Boolean) -> Unit)?,
) {
    /**
     * These stay null until onConnected runs with an account. logout clears only googleAccount, so
     * these keep the previous account's clients.
     */
    private var snapshotsClient: SnapshotsClient? = null
    private var googleAccount: GoogleSignInAccount? = null
    private var gamesClient: GamesClient? = null
    private var leaderboardsClient: LeaderboardsClient? = null
    private var playersClient: PlayersClient? = null
    private var achievementsClient: AchievementsClient? = null

    /**
     * The listener in prepare routes results by requestCode alone, so these values must not clash
     * with other request codes the activity uses.
     */
    private val RC_GPGS_SIGNIN = 9001
    private val RC_LEADERBOARD = 9002
    private val RC_ACHIEVEMENTS = 9003
    /**
     * This caps reconnects triggered by RESULT_RECONNECT_REQUIRED from the leaderboard or
     * achievement screens; see the check in prepare.
     */
    private val maxReconnects = 2

    /**
     * The same options serve every client and the hasPermissions check, so this scope list decides
     * whether a cached account counts as already signed in.
     */
    private val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        .requestScopes(Drive.SCOPE_APPFOLDER)
        .build()

    private var isSilentLoginFailed = false
    /**
     * When true, a failed silent sign-in falls through to the interactive sign-in screen;
     * otherwise nothing further happens.
     */
    var needPushToConnect = false
    private var loginInProcess = false
    /**
     * While a write is pending, save returns at once. Overlapping saves are therefore dropped
     * rather than queued, and their onComplete is never called.
     */
    private var isSnapshotSaving = false
    private var reconnectCount = 0

    /**
     * This is true once a sign-in path stores an account, and false again after logout completes.
     */
    val ready get() = googleAccount != null

    var onLoginFailed: (() -> Unit)? = null

    /**
     * The listener fires when sign-out completes, whether or not it succeeded, so googleAccount is
     * cleared and onSuccess runs in both cases.
     */
    fun logout(onSuccess: () -> Unit) {
        log("logout")
        safetyRun {
            val client = GoogleSignIn.getClient(activity, signInOptions)
            client.signOut().addOnCompleteListener(activity) {
                googleAccount = null
                onSuccess.invoke()
            }
        }
    }

    fun save(snapshotName: String, saveData: SaveData, onComplete: () -> Unit) {
        log("save")
        if (isSnapshotSaving) return
        safetyRun {
            isSnapshotSaving = true
            writeSnapshot(snapshotName, saveData.bytes, saveData.description) { res, exception ->
                if (res) log("Snapshot saved") else {
                    log("Snapshot save error: " + (exception?.toString() ?: "none"))
                    exception?.printError()
                }
                // onComplete runs before the flag is cleared, so a save started from inside
                // onComplete is dropped.
                onComplete.invoke()
                isSnapshotSaving = false
            }
        }
    }

    /**
     * repeat allows one retry. If fetching the intent fails with repeat true, it reconnects and
     * calls itself with repeat false, so a second failure goes to onFailed. With no client,
     * neither listener runs and onFailed is not called.
     */
    fun showAchievements(repeat: Boolean, onFailed: () -> Unit) {
        log("showAchievements")
        safetyRun {
            achievementsClient?.achievementsIntent
                ?.addOnSuccessListener { intent ->
                    activity.startActivityForResult(intent, RC_ACHIEVEMENTS)
                }
                ?.addOnFailureListener {
                    it.printError()
                    if (repeat) reconnect({
                        showAchievements(false, onFailed)
                    }, onFailed)
                    else onFailed.invoke()
                }
        }
    }

    /**
     * This uses the same single-retry scheme as showAchievements, applied to the all-leaderboards
     * screen.
     */
    fun showLeaderboards(repeat: Boolean, onFailed: () -> Unit) {
        log("showLeaderboards")
        safetyRun {
            leaderboardsClient?.allLeaderboardsIntent
                ?.addOnSuccessListener { intent ->
                    activity.startActivityForResult(intent, RC_LEADERBOARD)
                }
                ?.addOnFailureListener {
                    it.printError()
                    if (repeat) reconnect({
                        showLeaderboards(false, onFailed)
                    }, onFailed)
                    else onFailed.invoke()
                }
        }
    }

    fun submitToLeaderboard(id: String, score: Long) {
        log("submitToLeaderboard")
        safetyRun {
            // The call is fire-and-forget and does nothing when not connected; the submission's
            // outcome is not observed.
            leaderboardsClient?.submitScore(id, score)
        }
    }

    /**
     * onUnlocked runs as soon as the unlock is requested, not when the server confirms it.
     */
    fun unlockAchievement(id: String, onUnlocked: (() -> Unit)?, onNoClient: (() -> Unit)?) {
        log("unlockAchievement")
        safetyRun {
            val client = achievementsClient
            if (client == null) onNoClient?.invoke()
            else {
                client.unlock(id)
                onUnlocked?.invoke()
            }
        }
    }

    /**
     * This registers the result listener and only then starts the silent sign-in.
     */
    fun prepare() {
        activity.onActivityResultEvent.plusAssign { requestCode, resultCode, data ->
            safetyRun {
                when (requestCode) {
                    RC_GPGS_SIGNIN -> {
                        // A null data intent gives a null result, which falls into the failure
                        // branch.
                        val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(data) }
                        if (result?.isSuccess == true) {
                            googleAccount = result.signInAccount
                            onConnected()
                            onLoginSuccess?.invoke(false)
                        } else {
                            val message = result?.status?.statusMessage
                            // The dialog appears only when the status carries a non-empty message;
                            // onLoginFailed runs either way.
                            if (message?.isNotEmpty() == true) {
                                AlertDialog.Builder(activity)
                                    .setMessage(message)
                                    .setNeutralButton(android.R.string.ok, null)
                                    .show()
                            }
                            onLoginFailed?.invoke()
                        }
                        loginInProcess = false
                    }
                    RC_LEADERBOARD -> {
                        // Result codes other than these two, such as a cancel, are ignored and
                        // leave reconnectCount unchanged.
                        when (resultCode) {
                            Activity.RESULT_OK -> {
                                reconnectCount = 0
                            }
                            GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED -> {
                                // The post-increment lets counts 0 and 1 through and stops at 2:
                                // the first two reconnect requests retry, while the third only
                                // bumps the count to 3. A RESULT_OK resets it to 0. Retries pass
                                // repeat false and an empty onFailed.
                                if (reconnectCount++ < maxReconnects) reconnect({
                                    showLeaderboards(false) {}
                                }, {})
                            }
                        }
                    }
                    RC_ACHIEVEMENTS -> {
                        when (resultCode) {
                            Activity.RESULT_OK -> {
                                reconnectCount = 0
                            }
                            GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED -> {
                                if (reconnectCount++ < maxReconnects) reconnect({
                                    showAchievements(false) {}
                                }, {})
                            }
                        }
                    }
                }
            }
        }

        signInSilently()
    }

    /**
     * This tries a cached account that already holds every requested scope, which needs no network
     * call, before falling back to silentSignIn.
     */
    private fun signInSilently() {
        log("Sing in silently...")

        val lastSignIn = GoogleSignIn.getLastSignedInAccount(activity)
        val hasPermissions = GoogleSignIn.hasPermissions(lastSignIn, *signInOptions.scopeArray)
        if (hasPermissions) {
            log("Was already singed in")
            googleAccount = lastSignIn
            onConnected()
            onLoginSuccess?.invoke(true)
            return
        }

        val client = GoogleSignIn.getClient(activity, signInOptions)
        loginInProcess = true
        client.silentSignIn().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                log("Silent sign in success")
                googleAccount = task.result
                onConnected()
                onLoginSuccess?.invoke(true)
            } else {
                log("Silent sign in failed")
                isSilentLoginFailed = true
                // A failed silent sign-in calls no failure callback.
                if (needPushToConnect) startSignInIntent()
            }
            loginInProcess = false
        }
    }

    /**
     * The outcome arrives later through prepare's listener under RC_GPGS_SIGNIN, which clears
     * loginInProcess.
     */
    private fun startSignInIntent() {
        loginInProcess = true
        val client = GoogleSignIn.getClient(activity, signInOptions)
        val intent = client.signInIntent
        activity.startActivityForResult(intent, RC_GPGS_SIGNIN)
    }

    /**
     * This does nothing when no account is stored. setViewForPopups anchors the games popups to
     * the activity's baseLayout.
     */
    private fun onConnected() {
        googleAccount?.let {
            gamesClient = Games.getGamesClient(activity, it)
            achievementsClient = Games.getAchievementsClient(activity, it)
            leaderboardsClient = Games.getLeaderboardsClient(activity, it)
            snapshotsClient = Games.getSnapshotsClient(activity, it)
            playersClient = Games.getPlayersClient(activity, it)

            gamesClient?.setViewForPopups(activity.baseLayout)
        }
    }

    fun loadPlayerAvatarUri(onComplete: (Uri?) -> Unit) {
        try {
            // With no players client the safe call skips the listener, so onComplete is not called
            // on that path.
            playersClient?.currentPlayer?.addOnCompleteListener { task ->
                if(task.isSuccessful) {
                    onComplete.invoke(task.result?.iconImageUri)
                } else onComplete.invoke(null)
            }
        } catch (ex: Throwable) {
            printError("GPG: Get player avatar error", ex)
            onComplete.invoke(null)
        }
    }

    /**
     * This replaces both stored callbacks, which also stay in place for later sign-in results.
     */
    fun login(onLoginSuccess: ((silently: Boolean) -> Unit)?, onLoginFailed: (() -> Unit)?) {
        log("login")
        this.onLoginSuccess = onLoginSuccess
        this.onLoginFailed = onLoginFailed
        try {
            startSignInIntent()
        } catch (ex: Throwable) {
            ex.printError()
            onLoginFailed?.invoke()
        }
    }

    /**
     * Failures at each stage (no client, a failed open, no snapshot data, a write error, a failed
     * commit) go to onComplete as false with an exception. The second argument to open lets a
     * missing snapshot be created.
     */
    private fun writeSnapshot(name: String, data: ByteArray, description: String, onComplete: (Boolean, Exception?) -> Unit) {
        val client = snapshotsClient ?: return onComplete.invoke(false, IllegalStateException("No connection to GPG"))

        try {
            // 3 is the snapshot conflict resolution policy
            client.open(name, true, 3)
                .addOnCompleteListener { result ->
                    if (!result.isSuccessful) {
                        return@addOnCompleteListener onComplete.invoke(false, result.exception)
                    }

                    // data is null when open returns a conflict instead of a snapshot.
                    val snapshot = result.result?.data ?: return@addOnCompleteListener onComplete.invoke(false, IllegalStateException("Coulnd't open snapshot"))

                    try {
                        snapshot.snapshotContents.writeBytes(data)

                        // Only the description changes; the other metadata is copied from the
                        // opened snapshot.
                        val meta = SnapshotMetadataChange.Builder().fromMetadata(snapshot.metadata).setDescription(description).build()
                        client.commitAndClose(snapshot, meta)
                            .addOnCompleteListener { commitResult ->
                                if (commitResult.isSuccessful) onComplete(true, null)
                                else onComplete(false, commitResult.exception)
                            }
                    } catch (ex: Exception) {
                        onComplete.invoke(false, ex)
                    }
                }
        } catch (ex: Exception) {
            onComplete.invoke(false, ex)
        }
    }

    /**
     * Because open may create the snapshot, a name with no save yet is not reported through
     * onFailed. A read error goes to onFailed and skips onSuccess.
     */
    fun load(snapshotName: String, onSuccess: (SaveData) -> Unit, onFailed: (Exception?) -> Unit) {
        val client = snapshotsClient ?: return onFailed.invoke(IllegalStateException("No connection to GPG"))

        try {
            // 3 is the snapshot conflict resolution policy
            client.open(snapshotName, true, 3)
                .addOnCompleteListener { result ->
                    if (!result.isSuccessful) {
                        return@addOnCompleteListener onFailed.invoke(result.exception)
                    }

                    val snapshot = result.result?.data ?: return@addOnCompleteListener onFailed.invoke(IllegalStateException("Coulnd't open snapshot"))

                    val bytes = try {
                        snapshot.snapshotContents.readFully()
                    } catch (ex: Exception) {
                        onFailed.invoke(ex)
                        null
                    }
                    if(bytes != null) onSuccess.invoke(SaveData(bytes, snapshot.metadata.description ?: ""))
                    // The snapshot is released without committing, even after a read error.
                    client.discardAndClose(snapshot)
                }
        } catch (ex: Exception) {
            onFailed.invoke(ex)
        }
    }

    /**
     * In a data class, equals compares ByteArray properties by reference, so two instances with
     * the same bytes in different arrays are not equal.
     */
    data class SaveData(val bytes: ByteArray, val description: String)

    /**
     * This checks only that a cached account exists, not its scopes. The installed success wrapper
     * ignores the silently flag.
     */
    fun tryReconnectIfNeeded(onSuccess: () -> Unit, onFailed: () -> Unit) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account == null) {
            logout {
                onLoginSuccess = { onSuccess.invoke() }
                onLoginFailed = onFailed
                startSignInIntent()
            }
        } else onSuccess.invoke()
    }

    /**
     * This always signs out first. Since logout's callback runs even when sign-out fails, the
     * sign-in screen opens in both cases.
     */
    fun reconnect(onSuccess: () -> Unit, onFailed: () -> Unit) {
        logout {
            onLoginSuccess = { onSuccess.invoke() }
            onLoginFailed = onFailed
            startSignInIntent()
        }
    }

    /**
     * Output goes to standard output with a GPG prefix.
     */
    fun log(msg: String) {
        println("GPG: $msg")
    }
}

/**
 * This catches Exception but not Error. Listeners registered inside block run later, outside this
 * try, so exceptions thrown in those callbacks are not caught here.
 */
inline fun safetyRun(block: () -> Unit) {
    try {
        block.invoke()
    } catch (ex: Exception) {
        printError("safetyRun error", ex)
    }
}
