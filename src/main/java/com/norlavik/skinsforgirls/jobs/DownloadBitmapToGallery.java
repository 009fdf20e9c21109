/*
 * Saves a skin bitmap to the device gallery in the background and reports progress through one
 * notification slot. startDownload, run by the caller, posts a "Downloading..." notice, writes the
 * bitmap as a PNG into the app cache under a name built from the given time, and enqueues a
 * WorkManager request carrying the skin name and that time. doWork, run later by WorkManager,
 * reads and deletes that cache file and renders a preview. It then writes the image to shared
 * storage, through MediaStore on Android 10 and later or as a plain file before that, and swaps
 * the progress notice for a finished one that opens the saved image. The cache file name is the
 * only link between the two halves, so both must build it as time + NAME_SOURCE.
 */
package com.norlavik.skinsforgirls.jobs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadBitmapToGallery extends Worker {

    /**
     * Notification channel id shared by both notices; the same string with the time appended also
     * forms the unique work name and tag.
     */
    public static final String CHANNEL = "girls_skins_for_minecraft_2";
    /**
     * Used as the gallery subfolder name under Pictures (or DCIM) and as the MediaStore
     * description.
     */
    public static final String FOLDER_NAME = "Girls Skins(Kestrel)";
    /**
     * The progress notice and the finished notice both post under this id, so the finished one
     * replaces the progress one, and downloads running at once share a single notice.
     */
    public static final int NOTIFICATION_ID = 1248;
    /**
     * Cache name suffix. Each startDownload writes time + NAME_SOURCE, so downloads in quick
     * succession keep their own files and each worker reads the one its call wrote.
     */
    private final static String NAME_SOURCE = "cachesoruce.png";

    public DownloadBitmapToGallery(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Writes the bitmap as a full-quality PNG into the app cache, replacing any file of that name;
     * I/O errors are printed, and a partly written file is removed so the worker fails instead of
     * saving it.
     */
    private static void uploadFileToCache(Context context, Bitmap bitmap, String name) {
        // The cache dir is app-private, and a FileOutputStream truncates any existing file of this
        // name.
        File file = new File(context.getCacheDir(), name);
        OutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            // The quality value has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Posts the silent progress notice before any encoding starts, so the user sees it while the
     * cache write and the queued work run.
     */
    private static void preNotification(Context context, String nameSkin) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL);
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 (API 26). Creating one whose id already exists does
        // not change its importance or sound, so these settings hold from the first creation.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            mNotifyManager.createNotificationChannel(channel);
        }
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle("Skin: " + nameSkin)
                .setContentText("Downloading...");
        // Uses the same id that setNotificationDownload posts under, so the later notice replaces
        // this one in place.
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Runs on its own single-thread executor, shut down once the task is queued, so the PNG
     * encode stays off the caller's thread. The cache file is written before the request is
     * enqueued, so the worker always starts after it exists. The unique work name is CHANNEL +
     * time, so a repeat call with the same time replaces the pending request.
     */
    public static void startDownload(String name, Context context, Bitmap skin, String time) {
        // Example: time "123" gives cache file "123cachesoruce.png" and unique work name CHANNEL +
        // "123".
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                preNotification(context, name);
                uploadFileToCache(context, skin, time + NAME_SOURCE);
                Data.Builder data = new Data.Builder();
                // The keys "name" and "timestamp" must match the keys doWork reads.
                data.putString("name", name);
                data.putString("timestamp", time);
                OneTimeWorkRequest saveRequest =
                        new OneTimeWorkRequest.Builder(DownloadBitmapToGallery.class)
                                .addTag(CHANNEL + time)
                                .setInputData(data.build())
                                .build();
                WorkManager.getInstance(context)
                        .enqueueUniqueWork(CHANNEL + time, ExistingWorkPolicy.REPLACE, saveRequest);
            }
        });
        executor.shutdown();
    }

    @NonNull
    @Override
    public Result doWork() {
        Uri uri = null;

        String name = getInputData().getString("name");
        String timestamp = getInputData().getString("timestamp");

        // Rebuilds the exact name that startDownload wrote; any other timestamp finds no file.
        File file = new File(getApplicationContext().getCacheDir(), timestamp + NAME_SOURCE);
        String path = file.getPath();
        Bitmap bitmap;
        // A missing or undecodable cache file fails the work without a finished notice, so the
        // "Downloading..." notice stays up. This call's cache file is removed once read.
        bitmap = BitmapFactory.decodeFile(path);
        file.delete();
        if (bitmap == null) {
            return Result.failure();
        }
        // The preview is rendered from the decoded skin texture, not from the saved file. The two
        // renders are combined through SkinRender.overlay, and the result is used only as the
        // large icon of the finished notice.
        Bitmap bodyFront = SkinRender.renderBodyFront(bitmap);
        Bitmap skinPreview = SkinRender.overlay(bodyFront, SkinRender.renderBackFront(bitmap));
        // Android 10 (API 29) and later save through MediaStore; older versions write the file
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            long currentDate = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "SKIN: " + name);
            // Example: name "Luna" and timestamp "123" give "Luna_123.png"; the timestamp keeps
            // repeat saves of one skin from sharing a name.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + "_" + timestamp + ".png");
            values.put(MediaStore.Images.Media.DESCRIPTION, FOLDER_NAME);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            // DATE_ADDED and DATE_MODIFIED are in seconds, while DATE_TAKEN is in milliseconds, so
            // 5,500 ms is stored as 5 and as 5500.
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentDate / 1000L);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentDate / 1000L);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentDate);
            // RELATIVE_PATH places the image in Pictures/ followed by FOLDER_NAME.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME);
            // IS_PENDING 1 keeps the entry hidden from other apps until the bytes are written and
            // the flag is set back to 0 below.
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
            ContentResolver resolver = getApplicationContext().getContentResolver();
            uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            // A failed write removes the entry and fails the work, like a missing cache file.
            try (OutputStream fOut = resolver.openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(uri, null, null);
                return Result.failure();
            }
            // Remove pending status from the entry.
            values.clear();
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
            // Because values was cleared first, only IS_PENDING is updated, and the columns set at
            // insert stay as they are.
            resolver.update(uri, values, null, null);
        } else {
            // Before Android 10: write directly into the public pictures (or DCIM) folder
            final String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File rootFile = new File(root);
            // If Pictures is absent, the folder is created under DCIM instead.
            if (!rootFile.exists()) {
                rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            }
            File dir = new File(rootFile, FOLDER_NAME);
            if (!dir.exists()) {
                // mkdir creates only the last folder level; its parent was checked above.
                dir.mkdir();
            }
            // Uses the same "<name>_<timestamp>.png" naming as the MediaStore branch.
            final File uploadFile = new File(dir, name + "_" + timestamp + ".png");
            OutputStream fOut;
            try {
                fOut = new FileOutputStream(uploadFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadFile.delete();
                    return Result.failure();
                } finally {
                    // The finally block closes the stream on success and on the early failure
                    // return alike.
                    fOut.close();
                }
                // The authority string must match a FileProvider that the app declares. The
                // content URI lets the viewer app read the file through the read grant on the
                // notice intent.
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.norlavik.skinsforgirls.provider", uploadFile);
                // Scanning registers the file with the media index so gallery apps list it; the
                // callback only logs the result.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{uploadFile.getAbsolutePath()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
            } catch (IOException e) {
                // The file cannot be opened, e.g. without the storage permission.
                e.printStackTrace();
                return Result.failure();
            }
        }
        // Reached only after a successful write on either branch, so uri points at the saved
        // image.
        setNotificationDownload(skinPreview, name, uri, getApplicationContext());
        return Result.success(createOutputData(uri));
    }

    /**
     * Posts the finished notice; tapping it opens the saved image in whichever app handles
     * ACTION_VIEW for the uri.
     */
    private static void setNotificationDownload(Bitmap skinPreview, String name, Uri uri, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Grants the opening app read access to the content URI, which it could not read
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        // Request code 0 is reused for every download, so FLAG_CANCEL_CURRENT drops the previous
        // pending intent and the newest notice opens the newest image. FLAG_IMMUTABLE meets the
        // Android 12 rule that every pending intent declares its mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Repeats the channel setup from preNotification, since WorkManager may run this after the
        // process that posted the progress notice has ended.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            mNotifyManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL);
        mBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setLargeIcon(skinPreview)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.notify_skin_downloaded) + " " + name)
                .setContentText(context.getString(R.string.skin_downloaded_notify));
        mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Exposes the saved image's URI to observers of the work under the key "uriString".
     */
    private Data createOutputData(Uri uri) {
        Data.Builder output = new Data.Builder();
        output.putString("uriString", uri.toString());
        return output.build();
    }
}
