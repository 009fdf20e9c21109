/*
 * Builds one darkened background image from the cached head images. doWork decodes every file in
 * the cache folder "BackgroundAssets" and tiles the images row by row onto a canvas sized by
 * BackgroundManager.COLUMNS and ROWS, then shades it. It then drops Picasso's memory copy of the
 * cache file "background.jpg" and rewrites that file as a JPEG. An empty folder fails the work.
 */
package com.norlavik.skinsforgirls.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norlavik.skinsforgirls.data.managers.BackgroundManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class GeneratePreviewImage extends Worker {

    public final static String TAG = "generate_preview_image";

    public GeneratePreviewImage(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // GetHeadFromSkin writes the images read here, one file per finished request.
        File[] files = new File(getApplicationContext().getCacheDir(), "BackgroundAssets").listFiles();
        ArrayList<Bitmap> assetBitmaps = new ArrayList<>();
        for (File f : files) {
            assetBitmaps.add(BitmapFactory.decodeFile(f.getPath()));
        }
        Log.e("GeneratePreviewImage", "File size: " + String.valueOf(files.length));
        if (assetBitmaps.size() > 0){
            Bitmap finalBitmap = combineImageIntoOneFlexWidth(assetBitmaps);
            // Invalidating before the write means the next Picasso load of background.jpg reads
            // the new file rather than a bitmap held in memory.
            invalidateImage(getApplicationContext());
            // A failed write of background.jpg fails the work.
            return putBitmapInDiskCache(getApplicationContext(), finalBitmap) ? Result.success() : Result.failure();
        } else {
            return Result.failure();
        }
    }

    public void invalidateImage(Context context){
        File file = new File(context.getCacheDir(),
                "background.jpg");
        Picasso.get().invalidate(file);
    }

    public boolean putBitmapInDiskCache(Context context, Bitmap finalBitmap){
        File file =  new File(context.getCacheDir(),
                "background.jpg");
        try {
            // createNewFile does nothing if the file exists; the stream then truncates and
            // overwrites it.
            file.createNewFile();
            try (FileOutputStream ostream = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    // Lays the assets out in rows of 9 on a 9x6 grid and darkens the result
    private Bitmap combineImageIntoOneFlexWidth(ArrayList<Bitmap> bitmaps){
        int size = bitmaps.size();
        // Tile size is taken from the first image, so each image is placed on a grid cell of that
        // size.
        int heightOfOneAsset = bitmaps.get(0).getHeight();
        int widthOfOneAsset = bitmaps.get(0).getWidth();
        Bitmap finalBitmap = Bitmap.createBitmap(widthOfOneAsset * BackgroundManager.COLUMNS, heightOfOneAsset * BackgroundManager.ROWS, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        int index = 0;
        int left = 0;
        int top = 0;
        for (int i = 0; i < size; i++) {
            // Example with 9 columns and 64-pixel tiles: i = 0 starts row 1 at top 0, i = 1 moves
            // left to 64, and i = 9 starts row 2 at left 0 and top 64.
            if (i % BackgroundManager.COLUMNS == 0){
                index += 1;
                left = 0;
                top = (index - 1) * heightOfOneAsset;
            } else {
                left += widthOfOneAsset;
            }
            canvas.drawBitmap(bitmaps.get(i), left, top, null);
        }
        // The color has alpha 0x70 (112 of 255), so the black drawn over the tiles darkens them by
        // roughly 44%.
        canvas.drawColor(Color.parseColor("#70000000"));
        return finalBitmap;
    }
}
