/*
 * Turns the game's share requests into Android share sheets. Plain sharing sends text, and
 * attaches an image only when the given URI points to an existing file. Survival sharing runs on
 * the UI thread. It draws a 1200x630 result card over a bundled background, writes it as a PNG
 * into a cache folder served through FileProvider, and opens a chooser whose pick is delivered as
 * a one-shot broadcast to SurvivalShareTarget. If the card cannot be made, the text share still
 * goes out, and each stage reports a design event to Statistic through event.
 */
package com.beldano.taptapdash;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;

import androidx.core.content.FileProvider;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rendalor.taptaprunner.Share;
import com.rendalor.taptaprunner.Statistic;
import com.rendalor.taptaprunner.SurvivalShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareAndroid extends Share {

    public final AndroidLauncher activity;

    public ShareAndroid(AndroidLauncher activity) {
        this.activity = activity;
    }

    @Override
    public void Share(String title, String text, String imageUri) {
        AndroidLauncher.skipResume = true;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The stream is attached only when the parsed path exists on disk, so a null or stale URI
        // falls back to a text/plain share that still carries the title and text.
        if (imageUri != null && new File(Uri.parse(imageUri).getPath()).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void shareSurvival(SurvivalShare.Card data) {
        // The share is skipped, with no event logged, when the activity is finishing, destroyed or
        // paused.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()
                    || activity.isDestroyed()
                    || AndroidLauncher.Companion.isPaused()) {
                return;
            }
            event("Survival:Share:Open");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, data.message
                    + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Tap Tap Dash");
            // Both bitmaps are declared outside the try so that finally can recycle whichever ones
            // were allocated, even after a failure.
            Bitmap cardBitmap=null, background=null;
            try {
                try (InputStream input = activity.getAssets().open("survival_share_background.png")) {
                    background = BitmapFactory.decodeStream(input);
                }
                // decodeStream returns null for undecodable data, and throwing sends that case to
                // the text-only fallback.
                if (background == null) throw new IOException("Missing share background");
                cardBitmap = Bitmap.createBitmap(1200, 630, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cardBitmap);
                canvas.drawBitmap(background, null, new Rect(0, 0, 1200, 630), null);
                cardText(canvas, data.title, 520, 182, 618, 38, Color.WHITE, false);
                cardText(canvas, data.result, 517, 350, 621, 140, data.complete ?
                        0xFFFFC400 : 0xFF29B7F2, true);
                cardText(canvas, data.prompt, 520, 413, 618, 32, Color.WHITE, false);
                Paint rule = new Paint();
                rule.setColor(0xFF29416A);
                canvas.drawRect(62, 516, 1138, 518, rule);
                cardText(canvas, "Tap Tap Dash", 62, 576, 550, 30, Color.WHITE, true);
                // cardText anchors right-aligned text at x + width, so 690 + 448 = 1138, which
                // lines up with the right end of the divider rule.
                cardText(canvas, data.date, 690, 577, 448, 24, 0xFFB4C7DF, false, Paint.Align.RIGHT);
                File directory = new File(activity.getCacheDir(), "survival-share");
                if (!directory.exists() && !directory.mkdirs()) throw new IOException("Share cache unavailable");
                // Remove cached cards older than a day
                File[] staleFiles = directory.listFiles();
                // listFiles returns null if the directory cannot be read. The cutoff is 86,400,000
                // ms, which is 24 hours, and failed deletes are ignored.
                if (staleFiles != null) for (File staleFile : staleFiles)
                    if (staleFile.lastModified() < System.currentTimeMillis() - 86_400_000L)
                        staleFile.delete();
                // createTempFile picks a fresh unique name for each share, so earlier cards are
                // not overwritten.
                File file = File.createTempFile("result-", ".png", directory);
                try (OutputStream output = new FileOutputStream(file)) {
                    if (!cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) throw new IOException("PNG failed");
                }
                // The receiving app gets a content URI instead of a file path. The ClipData entry
                // together with the read-grant flag lets it open the PNG.
                Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".survival.share", file);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setClipData(ClipData.newRawUri("Daily Survival", imageUri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
                event("Survival:Share:CardUnavailable");
            } finally {
                if (background != null) background.recycle();
                if (cardBitmap != null) cardBitmap.recycle();
            }
            try {
                Intent callback = new Intent(activity, SurvivalShareTarget.class).putExtra("generation", data.generation);
                // On Android 12 and later the PendingIntent must be mutable so the system can fill
                // in the chosen component. Request code 7012 with FLAG_CANCEL_CURRENT replaces any
                // earlier pending callback, and FLAG_ONE_SHOT allows a single delivery.
                int mutability=Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_MUTABLE : 0;
                PendingIntent target=PendingIntent.getBroadcast(activity, 7012, callback,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | mutability);
                activity.startActivity(Intent.createChooser(intent, null, target.getIntentSender()));
                event("Survival:Share:SheetLaunched");
            } catch (Exception ignored) {
                event("Survival:Share:Result:Error");
            }
        });
    }

    /**
     * Returns silently when no libGDX application exists. Otherwise the statistic call is queued
     * to run on the libGDX thread rather than the caller's.
     */
    public static void event(String name) {
        Application app = Gdx.app;
        if (app == null) return;
        app.postRunnable(() -> Statistic.insctance.designEvent(name));
    }

    public static void cardText(Canvas canvas, String text, float x, float y, float width, float size, int color, boolean bold) {
        cardText(canvas, text, x, y, width, size, color, bold, Paint.Align.LEFT);
    }

    public static void cardText(Canvas canvas, String text, float x, float y, float width, float size, int color, boolean bold, Paint.Align align) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(Typeface.create("sans-serif", bold ? Typeface.BOLD : Typeface.NORMAL));
        paint.setTextSize(size);
        // The font shrinks one point at a time until the text fits the width or reaches 12. Text
        // still too wide at size 12 is drawn past the box.
        while (size > 12 && paint.measureText(text) > width) {
            size--;
            paint.setTextSize(size);
        }
        paint.setTextAlign(align);
        // x is the box's left edge, and for right alignment the anchor moves to the right edge at
        // x + width.
        canvas.drawText(text, align == Paint.Align.RIGHT ? x + width : x, y, paint);
    }
}
