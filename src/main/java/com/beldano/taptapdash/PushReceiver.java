/*
 * Routes incoming Parse push broadcasts according to whether the game is in the foreground, read
 * from the static flag AndroidLauncher.isPaused. While the game runs, the push JSON goes to
 * gotNotificationInGame, which pulls friend fields out of it and hands them to the game's
 * notification alert on the libGDX thread. While paused, and only once AlarmReceiver.inited is
 * set, it instead posts a system notification that reopens AndroidLauncher. In any other state the
 * push is dropped, because the base class handler is never called.
 */
package com.beldano.taptapdash;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.badlogic.gdx.Gdx;
import com.rendalor.taptaprunner.Debug;
import com.rendalor.taptaprunner.Index;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Locale;

import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver
{
    @Override
    public void onPushReceive(Context context, Intent intent)
    {
        if (!AndroidLauncher.isPaused)
        {
            try
            {
                // KEY_PUSH_DATA is inherited from ParsePushBroadcastReceiver and names the extra
                // that holds the push JSON.
                gotNotificationInGame((new JSONObject(intent.getStringExtra(KEY_PUSH_DATA))));
            }
            catch (Exception e)
            {
                // Malformed push data is ignored while in game.
            }
        }
        else if (AlarmReceiver.inited)
        {
            try
            {
                JSONObject pushData = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
                String title = pushData.getString("alert");

                ApplicationInfo applicationInfo = context.getApplicationInfo();
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                String appTitle = packageManager.getApplicationLabel(applicationInfo).toString();

                String ticker = String.format(Locale.getDefault(), "%s: %s", appTitle, title);

                Intent notifyIntent = new Intent(context.getApplicationContext(), AndroidLauncher.class);
                notifyIntent.setAction(Intent.ACTION_MAIN);
                notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                // The millisecond clock cast to int keeps only its low 32 bits, so the result can
                // be negative and is flipped positive. A new request code per push stops
                // FLAG_UPDATE_CURRENT from rewriting an earlier PendingIntent.
                int uniqueInt = (int) System.currentTimeMillis();
                if (uniqueInt < 0)
                {
                    uniqueInt *= -1;
                }

                PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), uniqueInt, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder mBuilder;
                // From Android O on, the builder is given a channel id; older versions use the
                // channel-less constructor.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                {
                    String id = "com.taptapdash.channel";
                    mBuilder = new NotificationCompat.Builder(context, id);
                }
                else
                {
                    mBuilder = new NotificationCompat.Builder(context);
                }

                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                Notification notification = mBuilder
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setContentTitle(appTitle)
                        .setContentText(title)
                        .setTicker(ticker)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(largeIcon)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // The fixed id 10 means each new notification replaces the one still showing
                // rather than stacking.
                notificationManager.notify(10, notification);
            }
            catch (Exception e)
            {
                Debug.log(e.toString());
            }
        }
    }

    private void gotNotificationInGame(JSONObject pushData)
    {
        try
        {
            final String title = pushData.getString("alert");
            final String fbId = pushData.getString("friend_fb_id");
            final String fbGender = pushData.getString("friend_fb_gender");
            // Numeric fields arrive as JSON strings. A non-numeric value throws
            // NumberFormatException and lands in the catch below, like a missing key does.
            final int level = Integer.parseInt(pushData.getString("friend_level"));
            final int tile = Integer.parseInt(pushData.getString("friend_tile"));
            // friend_world is optional and falls back to world 0 when absent.
            final int world = pushData.has("friend_world") ? Integer.parseInt(pushData.getString("friend_world")) : 0;

            // Index.instance is null until the game screen exists, and then the push is silently
            // skipped.
            if (Index.instance != null)
            {
                // Pushes with an empty alert or friend id, or a negative level or tile, are
                // ignored. For example, friend_level "-1" gives -1, which fails this check.
                if (!title.equals("") && !fbId.equals("") && tile >= 0 && level >= 0)
                {
                    // The broadcast runs on the Android main thread, so the game-state call is
                    // queued to run on the libGDX render thread.
                    Gdx.app.postRunnable(new Runnable()
                    {
                        public void run()
                        {
                            Index.instance.notificationAlert.dropNotification(fbId, level, tile, fbGender, world);
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            Debug.log("Wrong push notification format: " + e.toString());
        }
    }
}
