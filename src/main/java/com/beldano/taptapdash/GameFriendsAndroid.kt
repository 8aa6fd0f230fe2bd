/*
 * Connects the game's friends and leaderboard features to Google Play Games on Android: it tracks
 * the signed-in player, checks and requests friends-list consent, loads friend scores for a level,
 * turns player avatars into square pixmaps and opens profile or leaderboard screens. Shared state
 * is changed on the Android main thread, and results reach the game through render, which posts
 * work to the libGDX render thread. Each asynchronous step captures session and consentRevision
 * and drops its result if either has moved on by the time it completes. The game ends the bridge
 * with dispose, which stops all later callbacks.
 */
package com.beldano.taptapdash

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Pixmap
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.games.AnnotatedData
import com.google.android.gms.games.FriendsResolutionRequiredException
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.Player
import com.google.android.gms.tasks.Task
import com.rendalor.taptaprunner.Consts
import com.rendalor.taptaprunner.GameCenter
import com.rendalor.taptaprunner.GameFriends
import com.rendalor.taptaprunner.printError

import kotlin.math.max

class GameFriendsAndroid(private val activity: AndroidLauncher) : GameFriends.Bridge {
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Keyed by player ID; true means the consent screen has been launched for that account, which
   * stops the automatic access check and the pending consent prompt for it.
   */
  private val consentPrefs = activity.getSharedPreferences("gpg_friends_consent", Context.MODE_PRIVATE)
  /**
   * Holds each pending image listener by request ID until finish removes it or dispose clears the
   * map.
   */
  private val imageListeners = mutableMapOf<Int, ImageManager.OnImageLoadedListener>()
  /**
   * Both request codes clear profileOpening. A consent result also drops the stored resolution and
   * checks access again, so a refusal produces a fresh resolution and a grant leaves none.
   */
  private val activityResult: (Int, Int, Intent?) -> Unit = { requestCode, _, _ ->
    if (requestCode == REQUEST_SHOW_PROFILE || requestCode == REQUEST_FRIENDS_CONSENT) {
      profileOpening = false
      if (requestCode == REQUEST_FRIENDS_CONSENT) {
        // Invalidates any friends check or score load that started before the consent screen
        // returned.
        consentRevision++
        resolution = null
        checkingFriends = false
        checkFriendsAccess()
      }
      render {
        if (requestCode == REQUEST_FRIENDS_CONSENT) {
          GameFriends.friendsConsentChanged()
        } else {
          GameFriends.refresh()
        }
      }
    }
  }
  /**
   * A token for refreshAccount: only the newest request's callbacks may change the account.
   */
  private var authRequest = 0
  private var imageSerial = 0
  @Volatile
  private var session = 0
  private var accountID: String? = null
  /**
   * The consent intent from the last FriendsResolutionRequiredException. It stays set until
   * consent is opened, the account changes or a later load succeeds.
   */
  private var resolution: PendingIntent? = null
  /**
   * Volatile because active checks against it are also made on the render thread.
   */
  @Volatile private var consentRevision = 0
  private var checkingFriends = false
  /**
   * Set while a profile, a consent screen or a permission round trip to the game is in progress,
   * so a second one cannot start.
   */
  private var profileOpening = false
  @Volatile private var disposed = false

  init {
    activity.onActivityResultEvent += activityResult
  }

  /**
   * Skips the function if dispose ran between posting and running it on the render thread.
   */
  private fun render(function: () -> Unit) {
    Gdx.app.postRunnable {
      if (!disposed) function()
    }
  }

  private fun active(sessionID: Int) =
      !disposed && sessionID == session

  private fun info(player: Player) =
      GameFriends.Player(
          player.playerId,
          player.displayName,
          player.iconImageUri?.toString() ?: player.hiResImageUri?.toString())

  override fun refreshAccount() {
    activity.runOnUiThread {
      if (disposed || AndroidLauncher.isPaused) return@runOnUiThread
      // Pre-incrementing makes earlier requests stale: if two refreshes overlap, the first one's
      // callbacks see requestID != authRequest and return.
      val requestID = ++authRequest
      PlayGames.getGamesSignInClient(activity).isAuthenticated().addOnCompleteListener { task ->
        if (disposed || requestID != authRequest) return@addOnCompleteListener
        if (!task.isSuccessful || !task.result.isAuthenticated) {
          setAccount(null)
          return@addOnCompleteListener
        }
        PlayGames.getPlayersClient(activity).currentPlayer.addOnCompleteListener { playerTask ->
          if (disposed || requestID != authRequest) return@addOnCompleteListener
          val account =
              if (playerTask.isSuccessful) playerTask.result?.let(::info) else null
          setAccount(account)
        }
      }
    }
  }

  private fun setAccount(account: GameFriends.Player?) {
    // Session state is reset only when the player ID actually changes, so refreshing the same
    // account keeps a pending resolution. The game is still told about the account every time.
    if (accountID != account?.id) {
      session++
      accountID = account?.id
      resolution = null
      profileOpening = false
      checkingFriends = false
      consentRevision++
    }
    render { GameFriends.accountChanged(account) }
    // Access is probed automatically only until the consent screen has been launched once for this
    // account.
    if (account != null && !consentPrefs.getBoolean(account.id, false))
        checkFriendsAccess()
  }

  private fun checkFriendsAccess() {
    val account = accountID ?: return
    // Only one probe runs at a time, and none runs while a resolution is already waiting or a
    // screen is opening.
    if (checkingFriends || profileOpening || this.resolution != null) return
    checkingFriends = true
    val sessionID = session
    val revision = consentRevision
    // Loads one page of friends only to learn whether access is granted. A successful buffer is
    // released at once, and only the exception matters.
    PlayGames.getPlayersClient(activity).loadFriends(25, true).addOnCompleteListener { task ->
      if (task.isSuccessful) task.result?.get()?.release()
      if (!active(sessionID) || revision != consentRevision) return@addOnCompleteListener
      // Left set when the result is dropped; every path that changes session or consentRevision
      // resets it to false.
      checkingFriends = false
      val resolution = (task.exception as? FriendsResolutionRequiredException)?.resolution
      // A success or any other failure stores null, clearing an earlier resolution.
      this.resolution = resolution
      if (task.exception is FriendsResolutionRequiredException)
          render {
            if (active(sessionID) && revision == consentRevision)
                GameFriends.friendsAccessDenied(account)
          }
    }
  }

  override fun showPendingFriendsConsent() {
    activity.runOnUiThread {
      val account = accountID ?: return@runOnUiThread
      if (disposed || AndroidLauncher.isPaused || profileOpening || resolution == null) return@runOnUiThread
      if (consentPrefs.getBoolean(account, false)) return@runOnUiThread
      val sessionID = session
      // Blocks other screens while the game thread decides. The answer is then acted on back on
      // the main thread, with the resolution read again in case it changed meanwhile.
      profileOpening = true
      render {
        val allowed = GameFriends.canAskForFriends()
        activity.runOnUiThread {
          if (!active(sessionID)) return@runOnUiThread
          profileOpening = false
          val pending = resolution
          if (allowed && pending != null && !AndroidLauncher.isPaused) openFriendsConsent(pending)
        }
      }
    }
  }

  private fun openFriendsConsent(resolution: PendingIntent) {
    val account = accountID ?: return
    // Consumes the resolution and bumps consentRevision so that in-flight checks and score loads
    // cannot store it again.
    this.resolution = null
    consentRevision++
    checkingFriends = false
    profileOpening = true
    val alreadyChecked = consentPrefs.getBoolean(account, false)
    // Marked before launching, so the automatic check does not prompt again while the screen is
    // open.
    consentPrefs.edit().putBoolean(account, true).apply()
    try {
      activity.startIntentSenderForResult(
          resolution.intentSender,
          REQUEST_FRIENDS_CONSENT,
          null,
          0,
          0,
          0)
    } catch (exception: Exception) {
      profileOpening = false
      // Launch failed, so the mark is undone unless it was already set before this call.
      if (!alreadyChecked) consentPrefs.edit().remove(account).apply()
      printError(exception)
      render { GameFriends.refresh() }
    }
  }

  override fun loadScores(levelIndex: Int, world: Int) {
    activity.runOnUiThread {
      if (disposed) return@runOnUiThread
      val sessionID = session
      val revision = consentRevision
      val account = accountID
      if (account == null) {
        render { GameFriends.scoresFailed(levelIndex, world, false) }
        return@runOnUiThread
      }
      val client = PlayGames.getLeaderboardsClient(activity)
      // Indexed without a bounds check, so levelIndex must be a valid index into
      // GC_LEADERBOARD_LEVEL.
      val leaderboard = Consts.GC_LEADERBOARD_LEVEL[levelIndex]
      // Maps player ID to a converted score and is sorted by ID. players holds display info for
      // the same IDs.
      val scores = sortedMapOf<String, Int>()
      val players = mutableMapOf<String, GameFriends.Player>()
      val seen = mutableSetOf<String>()
      var stale = false
      var currentScoreHolderID: String? = null
      var done = false
      lateinit var timeout: Runnable
      // Runs at most once per load and only for the current session. A resolution is kept only if
      // consent has not changed since the load began, and the game is told whether the failure was
      // a denial.
      fun finishError(exception: Exception? = null) {
        if (!active(sessionID) || done) return
        done = true
        handler.removeCallbacks(timeout)
        val denied = exception is FriendsResolutionRequiredException && revision == consentRevision
        if (denied) {
          this.resolution =
              (exception as FriendsResolutionRequiredException).resolution
        }
        render { GameFriends.scoresFailed(levelIndex, world, denied) }
      }
      timeout = Runnable { finishError() }
      // Fails the load if all pages have not arrived within 60 seconds.
      handler.postDelayed(timeout, 60_000L)
      client.loadCurrentPlayerLeaderboardScore(leaderboard, 2, 3)
          .addOnCompleteListener { currentScoreTask ->
            if (!active(sessionID) || done) return@addOnCompleteListener
            if (!currentScoreTask.isSuccessful) {
              finishError(currentScoreTask.exception)
              return@addOnCompleteListener
            }
            // Read so the player's own entry can be skipped even if its ID differs from accountID.
            currentScoreHolderID =
                currentScoreTask.result?.get()?.scoreHolder?.playerId
            // Handles one page and then either asks for the next page, using the same function, or
            // finishes. The buffer is released in every path that reaches the try block.
            fun loadTop(request: Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>>) {
                request.addOnCompleteListener { task ->
                  if (!task.isSuccessful) {
                    val exception = task.exception
                    finishError(exception)
                    return@addOnCompleteListener
                  }
                  val result = task.result ?: return@addOnCompleteListener finishError()
                  val data = result.get() ?: return@addOnCompleteListener finishError()
                  try {
                    if (!active(sessionID) || done) return@addOnCompleteListener
                    stale = stale || result.isStale
                    data.scores.apply {
                      var valid = false
                      for (rank in 0 until count) {
                        val score = get(rank)
                        // Identifies an entry across pages, so repeated entries are skipped.
                        val key =
                            "${score.rank}:${score.scoreHolder?.playerId}:${score.rawScore}"
                        if (!seen.add(key)) continue
                        // Marks that this page added at least one unseen entry.
                        valid = true
                        val player = score.scoreHolder
                        if (player != null &&
                            player.playerId != account &&
                            player.playerId != currentScoreHolderID) {
                          val raw = score.rawScore
                          val maximum = Consts.TOTAL_LEVELS(levelIndex)
                          // Accepts raw scores from 1 to three times the level count and stores
                          // raw - 1, capped at maximum - 1. With maximum 10: raw 1 gives 0, raw 11
                          // and raw 30 give 9, and raw 31 is rejected.
                          if (raw in 1..(maximum * 3L)) {
                            scores[player.playerId] =
                                (raw - 1).coerceAtMost(maximum.toLong() - 1).toInt()
                            players[player.playerId] = info(player)
                          }
                        }
                      }
                      // A full page of 25 with new entries asks for more. A page made only of
                      // repeats ends paging, so it cannot repeat until the timeout.
                      if (count >= 25 && valid) {
                        loadTop(client.loadMoreScores(this, 25, 0))
                        return@addOnCompleteListener
                      }
                      // If any page came from a stale cache, the whole load is reported as failed.
                      if (stale) return@addOnCompleteListener finishError()
                      done = true
                      handler.removeCallbacks(timeout)
                      // A successful friends load shows access is granted, so a stored resolution
                      // is dropped unless consent changed during the load.
                      if (revision == consentRevision) resolution = null
                      render { GameFriends.scoresLoaded(levelIndex, world, scores, players) }
                    }
                  } catch (exception: Exception) {
                    finishError(exception)
                  } finally {
                    data.release()
                  }
                }
            }
            loadTop(client.loadTopScores(leaderboard, 2, 3, 25, true))
          }
    }
  }

  override fun loadImage(player: GameFriends.Player, callback: GameFriends.ImageCallback) {
    activity.runOnUiThread {
      if (disposed) return@runOnUiThread
      val requestID = ++imageSerial
      val sessionID = session
      var done = false
      lateinit var timeout: Runnable

      // Completes the request once. Timeout, failure and success all pass through here, and the
      // session is checked now, before the render thread builds the pixmap.
      fun finish(pixels: IntArray?) {
        if (done) return
        done = true
        imageListeners.remove(requestID)
        handler.removeCallbacks(timeout)
        val active = active(sessionID)
        render {
          if (active && pixels != null) {
            val pixmap = Pixmap(IMAGE_SIZE, IMAGE_SIZE, Pixmap.Format.RGBA8888)
            pixmap.blending = Pixmap.Blending.None
            // ARGB from the bitmap to RGBA for the pixmap
            for (index in pixels.indices)
                // Shifting left by 8 and adding the top byte moves alpha to the end: 0xFF112233
                // becomes 0x112233FF.
                pixmap.drawPixel(
                    index % IMAGE_SIZE,
                    index / IMAGE_SIZE,
                    pixels[index].shl(8) or pixels[index].ushr(24))
            callback.complete(pixmap)
          } else callback.complete(null)
        }
      }
      val listener = ImageManager.OnImageLoadedListener { uri, drawable, loaded ->
        if (!loaded || drawable == null || !active(sessionID)) {
          finish(null)
          return@OnImageLoadedListener
        }
        try {
          val bitmap =
              Bitmap.createBitmap(
                  IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888)
          try {
            // The original bounds are restored afterwards, because the drawable may be shared with
            // other users.
            val bounds = Rect(drawable.bounds)
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            // Scale to cover the square, centred
            val scale =
                max(
                    IMAGE_SIZE.toFloat() / width,
                    IMAGE_SIZE.toFloat() / height)
            // Example: a 96x64 image gives scale max(1.33, 2) = 2, so it is drawn at 192x128 with
            // left -32 and top 0. The sides are cropped equally.
            val drawWidth = (width * scale).toInt()
            val drawHeight = (height * scale).toInt()
            val drawLeft = (IMAGE_SIZE - drawWidth) / 2
            val drawTop = (IMAGE_SIZE - drawHeight) / 2
            try {
              drawable.setBounds(
                  drawLeft, drawTop, drawLeft + drawWidth, drawTop + drawHeight)
              drawable.draw(Canvas(bitmap))
            } finally {
              drawable.bounds = bounds
            }
            val pixels = IntArray(IMAGE_SIZE * IMAGE_SIZE)
            bitmap.getPixels(pixels, 0, IMAGE_SIZE, 0, 0, IMAGE_SIZE, IMAGE_SIZE)
            finish(pixels)
          } finally {
            bitmap.recycle()
          }
        } catch (exception: Exception) {
          finish(null)
        }
      }
      imageListeners[requestID] = listener
      timeout = Runnable { finish(null) }
      // Image loads that do not answer within 20 seconds complete with null.
      handler.postDelayed(timeout, 20_000L)
      try {
        // Uri.parse throws on a null image, so the catch completes with null.
        ImageManager.create(activity).loadImage(listener, Uri.parse(player.image))
      } catch (_: Exception) {
        finish(null)
      }
    }
  }

  override fun showPlayer(playerId: String?, levelIndex: Int) {
    activity.runOnUiThread {
      // Not signed in starts the game's login. A stored resolution goes straight to consent.
      // Otherwise friends access is probed first.
      if (disposed || AndroidLauncher.isPaused || profileOpening) return@runOnUiThread
      if (accountID == null) {
        render { GameCenter.instance.login() }
        return@runOnUiThread
      }
      val resolution = this.resolution
      if (resolution != null) {
        openFriendsConsent(resolution)
        return@runOnUiThread
      }
      profileOpening = true
      val sessionID = session
      val account = accountID ?: return@runOnUiThread
      val revision = consentRevision
      PlayGames.getPlayersClient(activity).loadFriends(25, true).addOnCompleteListener { task ->
        if (task.isSuccessful) task.result?.get()?.release()
        if (!active(sessionID) || revision != consentRevision) return@addOnCompleteListener
        val resolution = (task.exception as? FriendsResolutionRequiredException)?.resolution
        render {
          if (!active(sessionID) || revision != consentRevision) return@render
          if (task.exception is FriendsResolutionRequiredException)
            GameFriends.friendsAccessDenied(account)
          val allowed = GameFriends.canShowProfiles()
          activity.runOnUiThread {
            if (!active(sessionID)) return@runOnUiThread
            profileOpening = false
            // A new resolution is kept, but a successful probe does not clear an old one.
            if (resolution != null) this.resolution = resolution
            if (!allowed || AndroidLauncher.isPaused) return@runOnUiThread
            // If the probe was denied the consent screen opens instead of the profile, but only if
            // the game allows showing profiles.
            if (resolution != null) openFriendsConsent(resolution) else showProfile(playerId, levelIndex)
          }
        }
      }
    }
  }

  private fun showProfile(playerId: String?, levelIndex: Int) {
    profileOpening = true
    val sessionID = session
    // With a player ID, the compare-profile screen opens. Without one, the level's leaderboard
    // opens, or all leaderboards when levelIndex is negative or past the end.
    val profile =
        if (playerId != null)
            PlayGames.getPlayersClient(activity).getCompareProfileIntent(playerId)
        else {
          val client = PlayGames.getLeaderboardsClient(activity)
          when {
            levelIndex < 0 -> client.allLeaderboardsIntent
            levelIndex < Consts.GC_LEADERBOARD_LEVEL.size ->
                client.getLeaderboardIntent(
                    Consts.GC_LEADERBOARD_LEVEL[levelIndex],
                    2,
                    3)
            else -> client.allLeaderboardsIntent
          }
        }
    profile
        .addOnSuccessListener { intent ->
          if (!active(sessionID) || AndroidLauncher.isPaused) {
            profileOpening = false
            return@addOnSuccessListener
          }
          // Asks the game on the render thread whether profiles may be shown, then launches on the
          // main thread after checking the session and pause state again.
          render {
            val allowed = GameFriends.canShowProfiles()
            activity.runOnUiThread {
              if (!allowed || !active(sessionID) || AndroidLauncher.isPaused) {
                profileOpening = false
                return@runOnUiThread
              }
              try {
                activity.startActivityForResult(intent, REQUEST_SHOW_PROFILE)
              } catch (exception: Exception) {
                profileOpening = false
                printError(exception)
              }
            }
          }
        }
        .addOnFailureListener { exception ->
          profileOpening = false
          printError(exception)
        }
  }

  override fun dispose() {
    // Set at once so render and active stop work immediately. The other cleanup runs on the main
    // thread, where that state is owned.
    disposed = true
    activity.runOnUiThread {
      session++
      authRequest++
      handler.removeCallbacksAndMessages(null)
      imageListeners.clear()
      activity.onActivityResultEvent -= activityResult
    }
  }

  companion object {
    private const val REQUEST_SHOW_PROFILE = 9010
    private const val REQUEST_FRIENDS_CONSENT = 9011
    /**
     * Side length of the square avatar bitmap and pixmap, in pixels.
     */
    private const val IMAGE_SIZE = 128
  }
}
