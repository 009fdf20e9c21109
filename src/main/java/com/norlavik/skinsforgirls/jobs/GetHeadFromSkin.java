/*
 * Downloads one skin texture by id, crops the front of its head and stores the crop in the cache
 * folder "BackgroundAssets", which GeneratePreviewImage later reads and tiles. Each request writes
 * one file named after its own WorkManager id, so parallel requests never overwrite each other.
 */
package com.norlavik.skinsforgirls.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetHeadFromSkin extends Worker {

    public GetHeadFromSkin(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing "id" input falls back to 0, which is requested like any other id.
        int skinId = getInputData().getInt("id", 0);
        Bitmap bitmap = null;
        try {
            URL url = new URL("https://skinhost.example/girls2023/" + skinId + ".png");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getInputStream throws an IOException for an error HTTP status, which leads to the
            // failure result below.
            connection.connect();
            InputStream input = new BufferedInputStream(connection.getInputStream());
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            // Textures in the older layout are converted before the head is cropped.
            if (SkinRender.isOldSkin(bitmap)) {
                bitmap = SkinRender.convertSkin(bitmap);
            }

            // A skin that does not decode is only logged; the work still succeeds and writes no
            // file for it.
            if (bitmap != null) {
                Bitmap headFront = SkinRender.getHeadFrontOfSkin(bitmap);
                // getId() is the UUID of this work request, unique per request.
                putBitmapInDiskCache(String.valueOf(getId()), headFront, getApplicationContext());
            } else {
                Log.e("GetHeadFromSkin", "null bitmap id: " + String.valueOf(skinId));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure();
        }
        return Result.success();
    }

    private static void putBitmapInDiskCache(String name, Bitmap bitmap, Context context){
        File assetsDir = new File(context.getCacheDir(), "BackgroundAssets");
        if (!assetsDir.exists()) {
            assetsDir.mkdirs();
        }
        // WEBP_LOSSLESS exists only from Android 11 (API 30); older versions store a full-quality
        // JPEG instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            File file =  new File(assetsDir, name + ".jpg");
            try {
                FileOutputStream ostream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
            } catch (Exception e)
            {
                e.printStackTrace();
                Log.e("GetHeadFromSkin", "fail");
            }
        } else {
            File file =  new File(assetsDir, name + ".webp");
            try {
                FileOutputStream ostream = new FileOutputStream(file);
                // For lossless WebP the quality value only sets compression effort, with 0 the
                // fastest; no pixels are lost.
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 0, ostream);
                ostream.flush();
                ostream.close();
            } catch (Exception e)
            {
                e.printStackTrace();
                Log.e("GetHeadFromSkin", "fail");
            }
        }
    }
}
