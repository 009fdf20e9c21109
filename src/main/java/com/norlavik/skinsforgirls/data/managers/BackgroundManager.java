/*
 * Builds and serves a cached header background made from skin heads. generateBackground picks
 * random skin ids and queues one GetHeadFromSkin job per id, followed by a GeneratePreviewImage
 * job that runs after all of them. The static isTaskRunning flag blocks a second run until
 * clearBitmaps deletes the intermediate files and resets it. putBackgroundInToHeader,
 * getBackground and ifExists read the finished image back from background.jpg in the cache
 * directory.
 */
package com.norlavik.skinsforgirls.data.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.jobs.GeneratePreviewImage;
import com.norlavik.skinsforgirls.jobs.GetHeadFromSkin;
import com.norlavik.skinsforgirls.utils.NetworkStatusChecker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * MAX_SKINS equals ROWS * COLUMNS (6 * 9 = 54), one head image per cell of the background grid.
 */
public class BackgroundManager {
    public static final String TAG = "job_background_execute";
    /**
     * Static, so it is shared across the process; generateBackground sets it and clearBitmaps
     * clears it.
     */
    public static boolean isTaskRunning;
    public static final String FILE_NAME = "background.jpg";
    public static final String FOLDER_ASSETS = "BackgroundAssets";
    public static final int ROWS = 6;
    public static final int COLUMNS = 9;
    public static int MAX_SKINS = 54;

    public BackgroundManager() {
    }

    public static void generateBackground() {
        if (!isTaskRunning) {
            isTaskRunning = true;

            // No work is queued while offline.
            if (NetworkStatusChecker.isNetworkAvailable(MyApp.getAppContext())) {
                List<OneTimeWorkRequest> headRequests = new ArrayList<>();

                // The LinkedHashSet drops repeated ids, so the loop keeps drawing until MAX_SKINS
                // distinct ids exist; the range 1..getMaxSkins() therefore has to hold at least
                // that many values.
                Set<Integer> uniqueIds = new LinkedHashSet<>();
                Random rand = new Random();
                while (uniqueIds.size() < MAX_SKINS) {
                    // nextInt(n) yields 0..n-1, so adding 1 gives ids 1..n; with the default of
                    // 11000 that is 1..11000.
                    int next = rand.nextInt(PreferencesManager.getInstance().getMaxSkins()) + 1;
                    uniqueIds.add(next);
                }
                List<Integer> skinIds = new ArrayList<>(uniqueIds);

                for (int i = 0; i < MAX_SKINS; i++) {
                    Data.Builder data = new Data.Builder();
                    data.putInt("id", skinIds.get(i));
                    headRequests.add(new OneTimeWorkRequest.Builder(GetHeadFromSkin.class).setInputData(data.build()).build());
                }

                OneTimeWorkRequest previewWork = new OneTimeWorkRequest.Builder(GeneratePreviewImage.class)
                        .addTag(GeneratePreviewImage.TAG)
                        .build();

                // beginWith runs the head requests as parallel roots, and then makes the preview
                // job wait until all of them have finished successfully.
                WorkManager.getInstance(MyApp.getAppContext())
                        .beginWith(headRequests)
                        .then(previewWork)
                        .enqueue();
            }

        }
    }

    public static void clearBitmaps(Context context) {
        File folder = new File(context.getCacheDir(), FOLDER_ASSETS);
        File[] files = folder.listFiles();
        // listFiles() returns null when the folder does not exist yet
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        // Resetting the flag here is what lets the next generateBackground call start a new run.
        isTaskRunning = false;
    }

    public boolean ifExists(Context context) {
        File target = new File(context.getCacheDir(), FILE_NAME);
        return (target.exists());
    }

    public static void putBackgroundInToHeader(Context context, ImageView view) {
        File src = new File(context.getCacheDir(), FILE_NAME);
        Picasso.get().load(src).into(view);
    }

    public static Bitmap getBackground(Context context) {
        File src = new File(context.getCacheDir(), FILE_NAME);
        // Checking first returns null for a missing or undecodable file instead of passing a bad
        // path to decodeFile.
        if (isImage(src)) {
            return BitmapFactory.decodeFile(src.getPath());
        } else return null;
    }

    /**
     * Returns a 300x300 drawable filled with the single given color.
     */
    private static Drawable placeHolder(Context context, int color) {
        int width = 300;
        int height = 300;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        canvas.setBitmap(bitmap);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static boolean isImage(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read to fill outWidth and outHeight, so no pixel memory is allocated;
        // both stay -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth == -1 || options.outHeight == -1) {
            return false;
        }
        return true;
    }
}
