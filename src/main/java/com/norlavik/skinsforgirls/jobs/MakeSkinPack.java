/*
 * Packages a list of skins into a .mcpack file and publishes the result to observers. makePack
 * writes each bitmap as skin_<i>.png into a per-pack folder under the app's external Downloads
 * directory and enqueues the worker with the pack id, name and skin count. doWork fills that
 * folder with manifest.json, lang files under texts, and skins.json, then zips it through
 * ZipFolderToMcPack and deletes the folder. It then posts a FileProvider URI plus the numeric pack
 * id through the shared LiveData. The busy flag and the LiveData are static, so every instance and
 * call shares them; the flag is set only through setJobDoing and cleared by doWork.
 */
package com.norlavik.skinsforgirls.jobs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender;
import com.norlavik.skinsforgirls.utils.ZipFolderToMcPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MakeSkinPack extends Worker {

    public static final String MIME_TYPE_PACK = ".mcpack";
    public static final String TAG = "make_skin_packs";
    /**
     * makePack sets this preference to true each time it enqueues a build.
     */
    public static final String SHOW_ONCE = "show_once_install_pack";

    /**
     * Static, so it lives only as long as the process; it is set through setJobDoing and cleared
     * when doWork succeeds or fails on a manifest.json or skins.json write.
     */
    private static boolean sJobDoing = false;
    /**
     * Holds the finished pack's URI and numeric id, or null while no result is pending. postValue
     * lets the worker thread publish the value, and observers are notified on the main thread.
     */
    private static final MutableLiveData<Pair<Uri, Integer>> sSendUriAfterEnd = new MutableLiveData<>();

    public static void setJobDoing(){
        sJobDoing = true;
        // Clears any earlier result so that observers of a new build do not see the previous
        // pack's URI.
        sSendUriAfterEnd.postValue(null);
    }

    public static boolean isJobDoing(){
        return sJobDoing;
    }

    private void jobIsDone(){
        sJobDoing = false;
    }

    public static LiveData<Pair<Uri, Integer>> getUriAfterCreatePack(){
        return sSendUriAfterEnd;
    }

    /**
     * Observers receive null, the same value they see while a build is running.
     */
    public static void resetUriAfterCreatePack(){
        sSendUriAfterEnd.postValue(null);
    }

    public MakeSkinPack(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * A null or empty list returns without staging, enqueueing or touching SHOW_ONCE. The unique
     * name TAG with REPLACE makes a new pack cancel any build still running. Keeping results for 1
     * ms lets finished records be pruned almost at once. Each call's executor is shut down once
     * its task is queued.
     */
    public static void makePack(String packName,
                                String idPack,
                                Context context,
                                ArrayList<Bitmap> bitmaps){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked on the executor thread, so the caller returns right away even when
                // nothing is built.
                if (bitmaps == null || bitmaps.size() == 0) {
                    return;
                }
                // The PNGs must be on disk before the worker is enqueued, because doWork reads
                // them back by index.
                uploadSkinsToCache(context, bitmaps, idPack);
                Data.Builder data = new Data.Builder();
                data.putString("id", idPack);
                data.putString("tag", packName);
                // size is the number of staged images, and doWork loops over exactly this many
                // indexes.
                data.putInt("size", bitmaps.size());
                OneTimeWorkRequest saveRequest =
                        new OneTimeWorkRequest.Builder(MakeSkinPack.class)
                                .setInputData(data.build())
                                .addTag(TAG)
                                .keepResultsForAtLeast(1, TimeUnit.MILLISECONDS)
                                .build();
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_ONCE, true).apply();
                WorkManager.getInstance(context).beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE,
                        saveRequest).enqueue();
            }
        });
        executor.shutdown();
    }

    @NonNull
    @Override
    public Result doWork() {
        String idPack = getInputData().getString("id");
        String packName = getInputData().getString("tag");
        int size = getInputData().getInt("size", 0);
        StringBuilder skinText = new StringBuilder();
        // This is the same folder that uploadSkinsToCache staged into, keyed by idPack.
        File src = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), idPack + "_pack");
        if (!src.exists()) {
            src.mkdir();
        }
        // Each build gets two fresh random UUIDs, one for the header and one for the module, so
        // two builds of the same id still carry different UUIDs.
        String manifestText = "{\n" +
                "    \"format_version\": 1,\n" +
                "    \"header\": {\n" +
                "        \"description\":  \"" + idPack + " Packs by Kestrel \",\n" +
                "        \"name\": \"" + packName + " " + idPack + " Skins by Kestrel\",\n" +
                "        \"uuid\": \"" + UUID.randomUUID().toString() + "\",\n" +
                "            \"version\": [\n" +
                "1,\n" +
                " 0,\n" +
                " 0\n" +
                "]\n" +
                "    },\n" +
                "    \"modules\": [\n" +
                "        {\n" +
                "        \"description\":  \"" + idPack + " Packs by Kestrel \",\n" +
                "            \"type\": \"skin_pack\",\n" +
                "        \"uuid\": \"" + UUID.randomUUID().toString() + "\",\n" +
                "            \"version\": [\n" +
                "1,\n" +
                " 0,\n" +
                " 0\n" +
                "]}]}";
        try {
            File manifest = new File(src, "manifest.json");
            manifest.createNewFile();
            FileWriter writer = new FileWriter(manifest);
            writer.append(manifestText);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            jobIsDone();
            return Result.failure();
        }
        StringBuilder langText = new StringBuilder();
        File srcLang = new File(src, "texts");
        srcLang.mkdirs();
        // Example: idPack "42" and size 2 give "skin.42.skin0=42 skin 1" and "skin.42.skin1=42
        // skin 2", followed by "skinpack.42=<packName> Skins by Kestrel: 42".
        for (int i = 0; i < size; i ++) {
            langText.append("skin." + idPack + ".skin" +
                    String.valueOf(i) + "=" + idPack + " skin " + String.valueOf(i + 1) + "\n");
        }
        langText.append("skinpack." + idPack + "=" + packName + " Skins by Kestrel: " + idPack);
        try {
            String lang = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // The file is named from the device locale, such as "de_DE.lang". When the locale is
            // en_US, the en_US file below overwrites it with the same text.
            File localeLangFile = new File(srcLang, lang + "_" + country + ".lang");
            localeLangFile.createNewFile();
            FileWriter writer = new FileWriter(localeLangFile);
            writer.append(langText);
            writer.flush();
            writer.close();
            // The en_US copy is written in every build, alongside the locale copy.
            File enUsLangFile = new File(srcLang, "en_US" + ".lang");
            enUsLangFile.createNewFile();
            FileWriter enUsWriter = new FileWriter(enUsLangFile);
            enUsWriter.append(langText);
            enUsWriter.flush();
            enUsWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A skin that fails to decode is logged and left out of skins.json; if it is the last one,
        // the comma after the entry before it is dropped below.
        for (int i = 0; i < size; i ++) {
            // These names match the ones uploadSkinsToCache wrote and the "texture" values written
            // below.
            File file = new File(src,  "skin_" + String.valueOf(i) + ".png");
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                Log.e("UPLOAD PACK:", "Error");
            } else  {
                // Old-layout textures are converted only to classify them; the staged PNG on disk
                // stays unchanged.
                if (SkinRender.isOldSkin(bitmap)){
                    bitmap = SkinRender.convertSkin(bitmap);
                }
                // Only the entry at the last index ends without a comma; every other entry ends
                // with "},\n".
                if (i == size - 1){
                    // Skins for which isSteveSkin is true get geometry.humanoid.custom; every
                    // other skin gets geometry.humanoid.customSlim.
                    if (SkinRender.isSteveSkin(bitmap)) {
                        skinText.append(
                                "\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    }\n"
                        );
                    } else {
                        skinText.append(
                                "\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.customSlim\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    }\n"
                        );
                    }
                } else {
                    if (SkinRender.isSteveSkin(bitmap)) {
                        skinText.append(
                                "\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.custom\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    },\n"
                        );
                    } else {
                        skinText.append(
                                "\t{\n" +
                                        "      \"localization_name\": \"skin" + String.valueOf(i) + "\",\n" +
                                        "      \"geometry\": \"geometry.humanoid.customSlim\",\n" +
                                        "      \"texture\": \"skin_" + String.valueOf(i) + ".png\",\n" +
                                        "      \"type\": \"free\"\n" +
                                        "    },\n"
                        );
                    }
                }
            }
        }
        // Example: with entries 0 and 1 written and skin 2 failing to decode, the text ends in
        // "},\n". Deleting the character at length - 2 removes the comma and leaves "}\n", so the
        // array closes validly.
        if (skinText.toString().endsWith("},\n")) skinText.deleteCharAt(skinText.length() - 2);
        String geometryText = "{\n" +
                "  \"geometry\": \"skinpacks/skins.json\",\n" +
                "  \"skins\": [\n" + skinText.toString() +
                "  ],\n" +
                "  \"serialize_name\": \"" + packName + " " + idPack  + " Skins\",\n" +
                "  \"localization_name\": \"" + idPack + "\"\n" +
                "}";
        try {
            File geometry = new File(src, "skins.json");
            geometry.createNewFile();
            FileWriter writer = new FileWriter(geometry);
            writer.append(geometryText);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A manifest.json or skins.json write error fails the work and ends the job, so a new
            // pack can be built; lang file write errors are printed and the build continues.
            jobIsDone();
            return Result.failure();
        }
        // The zip is built from the folder's contents, so it must be created before the folder is
        // deleted.
        File zipfile = ZipFolderToMcPack.zipFolder(src);
        // The authority must match a FileProvider that the app declares, so the URI can be handed
        // to another app.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(),
                "com.norlavik.skinsforgirls.provider",
                zipfile);
        // Removes the staged images and JSON files now that the zip holds them.
        deleteFolder(src);
        // idPack must be a decimal integer, or parseInt throws NumberFormatException here.
        sSendUriAfterEnd.postValue(new Pair<>(uri, Integer.parseInt(idPack)));
        jobIsDone();
        return Result.success();
    }

    /**
     * Writes the bitmaps as full-quality PNGs named skin_0.png, skin_1.png and so on. A write
     * error is printed and the loop moves on, and doWork then skips that index when the file does
     * not decode.
     */
    private static void uploadSkinsToCache(Context context, ArrayList<Bitmap> bitmaps, String id) {
        File src = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), id + "_pack");
        if (!src.exists()) {
            src.mkdir();
        }
        for (int i = 0; i < bitmaps.size(); i ++) {
            File file = new File(src,  "skin_" + String.valueOf(i) + ".png");
            OutputStream fOut;
            try {
                fOut = new FileOutputStream(file);
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth first, so each subfolder's contents go before the folder itself. It stops and
     * returns false at the first file or folder that cannot be deleted, leaving the rest in place.
     * A folder that cannot be listed, or an empty one, goes straight to deleting the folder.
     */
    public static boolean deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    if (!deleteFolder(f)) return false;
                } else {
                    if (!f.delete()) return false;
                }
            }
        }
        return folder.delete();
    }
}
