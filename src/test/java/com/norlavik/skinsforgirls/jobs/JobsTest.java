/*
 * Tests the app's background jobs from a MainActivity started under Robolectric against the local
 * skins server. The jobs covered are the daily new-skins check and its notification, the header
 * background built from GetHeadFromSkin work, the gallery download worker and the skin pack
 * builder. Before each test, setUp resets the shared state. After it, tearDown destroys the
 * activity that start() made and then runs AppRun.stop. runDailyCheck drives the periodic
 * CheckNewSkins work through the WorkManager TestDriver. texture fetches skin PNGs straight from
 * the server for the tests that need bitmaps.
 */
package com.norlavik.skinsforgirls.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norlavik.skinsforgirls.AppRun;
import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.BackgroundManager;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.norlavik.skinsforgirls.ui.fragments.InstallFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** The new-skins notification, the header background and the workers' rules, from the main screen's start where the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(), so it stays null in tests that never start the activity; tearDown
     * checks for that.
     */
    private ActivityController<MainActivity> controller;
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        // Marks the age step done and grants the notification permission, so MainActivity goes
        // straight to the grid and the worker may post.
        MyApp.getSharedPreferences().edit().putBoolean("age_dialog", false).putInt("current_age", 18).apply();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // process state of an earlier test in this sandbox
        BackgroundManager.isTaskRunning = false;
    }

    @After
    public void tearDown() {
        // a live activity would take the next test's pack from the shared LiveData
        if (controller != null) controller.pause().stop().destroy();
        AppRun.stop();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the daily check that MainActivity scheduled, as when its period and network come. */
    private void runDailyCheck(Context context) throws Exception {
        // get(0) assumes MainActivity has already enqueued exactly this unique work; an empty list
        // would throw here.
        WorkInfo daily = WorkManager.getInstance(context).getWorkInfosForUniqueWork(CheckNewSkins.TAG).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, daily.getState());
        // No notification may exist before the run, so the one found afterwards comes from this
        // check.
        assertNull(shadowOf(nm).getNotification(CheckNewSkins.NOTIFY_ID));
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        // Meeting the constraints and then the period delay makes the worker run at once, on this
        // thread, through the synchronous executor set in AppRun.start.
        driver.setAllConstraintsMet(daily.getId());
        driver.setPeriodDelayMet(daily.getId());
    }

    @Test
    public void newSkinsNotificationOpensSkinAndList() throws Exception {
        MainActivity activity = start();
        runDailyCheck(activity);
        Notification notification = shadowOf(nm).getNotification(CheckNewSkins.NOTIFY_ID);
        // RemoteViews.apply inflates the notification's custom layout into real views, so its
        // image slots can be inspected.
        View row = notification.contentView.apply(app, new FrameLayout(app));
        // Slots are found by name, skin_notification_1 to skin_notification_14, and each must hold
        // an image.
        for (int i = 1; i <= 14; i++) {
            int slot = app.getResources().getIdentifier("skin_notification_" + i, "id", app.getPackageName());
            assertNotNull(((ImageView) row.findViewById(slot)).getDrawable());
        }

        // Clicking slot 3 starts an activity. The shadow application records the intent, and
        // newIntent then hands it to the live activity the way the system would.
        row.findViewById(R.id.skin_notification_3).performClick();
        Intent skin = shadowOf(app).getNextStartedActivity();
        controller.newIntent(skin);
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") != null);
        Fragment preview = activity.getSupportFragmentManager().findFragmentByTag("preview");
        // The preview's pos argument must equal the skinOpen extra, so the slot opens the skin it
        // shows.
        assertEquals(skin.getIntExtra("skinOpen", -1), preview.requireArguments().getInt("pos"));

        RecyclerView grid = activity.findViewById(R.id.recycle);
        // Switching to the Top list and scrolling down sets up a state that the notification body
        // has to undo.
        shadowOf(activity).clickMenuItem(R.id.action_top);
        grid.scrollToPosition(40);
        // send() only records the started intent with the shadow application, so it is fetched and
        // passed to newIntent by hand.
        notification.contentIntent.send();
        Intent body = shadowOf(app).getNextStartedActivity();
        assertTrue(body.getBooleanExtra("newskins", false));
        controller.newIntent(body);
        AppRun.waitFor(() -> ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        // Back at position 0 with getMaxSkins items means the full list was restored, not the Top
        // list.
        assertEquals(PreferencesManager.getInstance().getMaxSkins(), grid.getAdapter().getItemCount());
    }

    @Test
    public void newSkinsCheckTurnedOffNotifiesNothing() throws Exception {
        // The work is still enqueued (runDailyCheck asserts ENQUEUED), so the switch is read when
        // the worker runs and it must post nothing.
        MyApp.getSharedPreferences().edit().putBoolean("notification_skins", false).apply();
        runDailyCheck(start());
        assertNull(shadowOf(nm).getNotification(CheckNewSkins.NOTIFY_ID));
    }

    @Test
    public void headerShowsGeneratedBackground() throws Exception {
        MainActivity activity = start();
        View header = activity.findViewById(R.id.collapsing_toolbar);
        // The header gets a BitmapDrawable only after the background has been built, which may
        // take many looper turns.
        AppRun.waitFor(() -> header.getBackground() instanceof BitmapDrawable);

        List<WorkInfo> heads = WorkManager.getInstance(app).getWorkInfosByTag(GetHeadFromSkin.class.getName()).get();
        // All 54 GetHeadFromSkin jobs must have been enqueued and must have finished with
        // SUCCEEDED.
        assertEquals(54, heads.size());
        for (WorkInfo head : heads) assertEquals(WorkInfo.State.SUCCEEDED, head.getState());
        Bitmap background = ((BitmapDrawable) header.getBackground()).getBitmap();
        // 9·height = 6·width means a 3:2 width-to-height ratio, for example 900×600: 9·600 = 6·900
        // = 5400.
        assertEquals(9 * background.getHeight(), 6 * background.getWidth());
        assertTrue(PreferencesManager.getInstance().getTimeUpdateBackground() > 0);
        // The assets folder must exist and be emptied after the build; list() on a missing folder
        // returns null and this line would throw.
        assertEquals(0, new File(app.getCacheDir(), BackgroundManager.FOLDER_ASSETS).list().length);
        // The flag is cleared again once the build is done.
        assertFalse(BackgroundManager.isTaskRunning);
    }

    @Test
    public void freshBackgroundIsNotRebuilt() throws Exception {
        // A 90×60 JPEG already cached with a current update time must be shown as it is, without a
        // rebuild.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), BackgroundManager.FILE_NAME))) {
            Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PreferencesManager.getInstance().setTimeUpdateBackground(System.currentTimeMillis());
        MainActivity activity = start();

        View header = activity.findViewById(R.id.collapsing_toolbar);
        // There is no wait here: the cached file is already the header background right after
        // setup, and the width of 90 shows it is that file.
        assertEquals(90, ((BitmapDrawable) header.getBackground()).getBitmap().getWidth());
        // No head jobs at all shows that a fresh background is not rebuilt.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(GetHeadFromSkin.class.getName()).get().isEmpty());
    }

    private static Bitmap texture(int id) throws Exception {
        // Textures are read from "girls2023/<id>.png" under the server's base URL.
        try (InputStream in = new URL(AppRun.server.baseUrl() + "girls2023/" + id + ".png").openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void downloadsInQuickSuccessionSaveTheirOwnSkins() throws Exception {
        // the workers wait until both downloads have cached their skins
        List<Runnable> workers = Collections.synchronizedList(new ArrayList<>());
        // This executor only collects the runnables, so no worker runs until the test runs them
        // itself; it replaces the synchronous work manager from AppRun.start.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(workers::add).build());
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Each buffer is tied to one MediaStore row URI. This assumes the two inserts get row ids
        // 1 and 2 in order.
        ByteArrayOutputStream[] saved = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream out = saved[i];
            resolver.registerOutputStreamSupplier(Uri.parse("content://media/external_primary/images/media/" + (i + 1)), () -> out);
        }
        Bitmap[] skins = {texture(0), texture(1)};
        DownloadBitmapToGallery.startDownload("skin0", app, skins[0], "t0");
        DownloadBitmapToGallery.startDownload("skin1", app, skins[1], "t1");
        // Both downloads must have queued their worker before either one runs.
        AppRun.waitFor(() -> workers.size() == 2);
        // The workers run on this thread from a copy of the list, since the synchronized list can
        // still be added to.
        for (Runnable worker : new ArrayList<>(workers)) worker.run();

        for (int i = 0; i < 2; i++) {
            // Insert order need not match download order. The digit at index 4 of the display
            // name, such as '0' in a name starting "skin0", picks the expected texture.
            String name = resolver.getInsertStatements().get(i).getContentValues().getAsString("_display_name");
            Bitmap png = BitmapFactory.decodeByteArray(saved[i].toByteArray(), 0, saved[i].size());
            assertTrue(name, png.sameAs(skins[name.charAt(4) - '0']));
        }
    }

    @Test
    public void packGeometryFollowsArmWidth() throws Exception {
        // id 2 is a legacy 64x32 skin (classic arms once converted), id 1 a slim one
        MakeSkinPack.setJobDoing();
        // The textures go in the order legacy, then slim, so skin_0 must use the classic geometry
        // and skin_1 the slim one.
        MakeSkinPack.makePack("Girls2023", "5", app, new ArrayList<>(Arrays.asList(texture(2), texture(1))));
        // on the value itself, so no post to the shared LiveData is left queued for a later test
        AppRun.waitFor(() -> MakeSkinPack.getUriAfterCreatePack().getValue() != null
                && MakeSkinPack.getUriAfterCreatePack().getValue().second == 5);

        // The pack is written as "<id>_pack.mcpack" in the app's external Downloads folder; id "5"
        // gives 5_pack.mcpack.
        try (ZipFile zip = new ZipFile(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "5_pack.mcpack"))) {
            JsonArray skins = JsonParser.parseString(new String(zip.getInputStream(zip.getEntry("skins.json")).readAllBytes()))
                    .getAsJsonObject().getAsJsonArray("skins");
            assertEquals("geometry.humanoid.custom", skins.get(0).getAsJsonObject().get("geometry").getAsString());
            assertEquals("geometry.humanoid.customSlim", skins.get(1).getAsJsonObject().get("geometry").getAsString());
            // A height of 32 shows that skin_0.png keeps the legacy texture's 64x32 size inside
            // the pack.
            assertEquals(32, BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("skin_0.png"))).getHeight());
        }
    }
}
