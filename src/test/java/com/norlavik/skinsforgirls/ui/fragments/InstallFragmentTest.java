/*
 * Drives MainActivity under Robolectric from the grid, through a skin's preview, to its install
 * dialog. It then checks the three actions there: building and offering a skin pack, saving the
 * skin image to the gallery with a progress notification, and the rate dialog that follows an
 * install. Each test brackets the app with AppRun.start and AppRun.stop, and it waits on
 * conditions with AppRun.waitFor, because loading, ads and server calls finish asynchronously.
 * openInstall and installPack are the shared paths to the dialog. Download counts are read both
 * from AppRun.server and from the preview's counter text, and the tests expect the two to agree
 * after each counted action.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.norlavik.skinsforgirls.AppRun;
import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.jobs.MakeSkinPack;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipFile;

/** Install, save to gallery and the rate dialog: the install dialog opened from the main screen's grid through a skin's preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstallFragmentTest {
    /**
     * Set fresh for each test in setUp; preview is only assigned inside openInstall, so
     * downloadsText works only after openInstall has run.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DialogFragment preview;

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        controller = AppRun.startMain();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // a live activity would take the next test's pack from the shared LiveData
        controller.pause().stop().destroy();
        AppRun.stop();
    }

    /** Clicks the grid skin at position (its id), then the preview's download button. */
    private DialogFragment openInstall(int position) throws Exception {
        // The wait needs three things before the click: the splash fragment gone, more grid
        // children than position (position 1 needs two laid-out children), and a rewarded video
        // loaded through Appodeal.
        RecyclerView grid = activity.findViewById(R.id.recycle);
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null
                && grid.getChildCount() > position && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
        // Clicks by child index, which equals the adapter position only while the grid is scrolled
        // to its top.
        grid.getChildAt(position).findViewById(R.id.image_skin).performClick();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") != null);
        preview = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("preview");
        // The download button is pressed only once the progress bar is hidden and the download
        // counter has text, so the server data is in and downloadsText has a starting value to
        // compare against.
        AppRun.waitFor(() -> preview.getDialog().findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE
                && downloadsText().length() > 0);
        preview.getDialog().findViewById(R.id.preview_button_download).performClick();
        AppRun.waitFor(() -> preview.getChildFragmentManager().findFragmentByTag("install_fragment") != null);
        // The install dialog is a child of the preview rather than of the activity, so it is found
        // through the preview's child fragment manager.
        return (DialogFragment) preview.getChildFragmentManager().findFragmentByTag("install_fragment");
    }

    private String downloadsText() {
        // The preview dialog stays open under the install dialog, so its counter can still be read
        // after install actions.
        return ((TextView) preview.getDialog().findViewById(R.id.count_download_card_item)).getText().toString();
    }

    /** The install card up to the chooser MainActivity starts for the finished pack. */
    private Intent installPack(int position) throws Exception {
        openInstall(position).requireView().findViewById(R.id.install_card).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still return it.
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the pack's value is cleared once shown
        AppRun.waitFor(() -> MakeSkinPack.getUriAfterCreatePack().getValue() == null);
        // Consuming the chooser here means a later getNextStartedActivity sees only activities
        // started after this point; the first test relies on that when it expects null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String entry(ZipFile zip, String name) throws Exception {
        // Decodes with the platform default charset; getEntry gives null for an unknown name, and
        // getInputStream then throws, failing the test with an exception.
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes());
    }

    @Test
    public void installMakesPackOpensChooserAndCountsDownload() throws Exception {
        // Grid position 1 gives the pack file name 1_pack.mcpack that is checked below.
        Intent chooser = installPack(1);
        Context app = RuntimeEnvironment.getApplication();

        // The shadow records the package passed to killBackgroundProcesses, so this asserts that
        // the install asked for that package's background processes to be killed.
        assertEquals("com.mojang.minecraftpe",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The pack is offered through the app's content provider under packs/Download, and the
        // view intent must carry read permission so the receiving app can open the URI.
        assertEquals(Uri.parse("content://com.norlavik.skinsforgirls.provider/packs/Download/1_pack.mcpack"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The same file name is read from the app's external files Download directory.
        try (ZipFile zip = new ZipFile(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1_pack.mcpack"))) {
            assertTrue(entry(zip, "manifest.json").contains("\"type\": \"skin_pack\""));
            // startsWith pins skin 0's name entry to the first line of the lang file.
            assertTrue(entry(zip, "texts/en_US.lang").startsWith("skin.1.skin0=1 skin 1\n"));
            assertTrue(entry(zip, "skins.json").contains("\"geometry\": \"geometry.humanoid.customSlim\""));
            // A height of 64 means the packed skin is in the 64x64 layout.
            assertEquals(64, BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("skin_0.png"))).getHeight());
        }
        // SHOW_ONCE must be stored as false after the install; the true default only applies when
        // the key is absent.
        assertFalse(MyApp.getSharedPreferences().getBoolean(MakeSkinPack.SHOW_ONCE, true));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rate_dialog") != null);

        // The chooser reports the chosen app through its IntentSender, a broadcast to the receiver.
        int before = AppRun.server.downloads(1);
        // The counter text is captured before the send, so the wait below ends only once the UI
        // has refreshed from the broadcast.
        String shown = downloadsText();
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // An empty fill-in intent is enough here; the test checks only that one download is
        // counted, not which app was picked.
        sender.sendIntent(app, 0, new Intent(), null, null);
        AppRun.waitFor(() -> !downloadsText().equals(shown));
        assertEquals(before + 1, AppRun.server.downloads(1));
        assertEquals(String.valueOf(before + 1), downloadsText());
        // The broadcast starts nothing else, because installPack already consumed the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadSavesToGalleryAndOpensIt() throws Exception {
        // The resolver's shadow serves the save's output stream for the registered URI and records
        // insert and update statements for the checks below.
        ShadowContentResolver shadowResolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        Uri uri = Uri.parse("content://media/external_primary/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Array holder so the lambda can report back. The supplier runs when the save opens its
        // stream, which captures notification 1248 mid-save; that notification must already be
        // posted by then.
        String[] whileWriting = new String[1];
        shadowResolver.registerOutputStreamSupplier(uri, () -> {
            whileWriting[0] = shadowOf(nm).getNotification(1248).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            return png;
        });
        DialogFragment install = openInstall(0);
        int before = AppRun.server.downloads(0);
        install.requireView().findViewById(R.id.download_card).performClick();
        TextView cardText = install.requireView().findViewById(R.id.card_skin_install_text);
        // Both the card text switching to open_gallery and the server count rising are awaited,
        // since they can finish in either order.
        AppRun.waitFor(() -> cardText.getText().toString().equals(activity.getString(R.string.open_gallery))
                && AppRun.server.downloads(0) == before + 1);

        assertEquals("Downloading...", whileWriting[0]);
        // The bytes written through the stream must decode as an image 64 px wide, the skin
        // texture.
        assertEquals(64, BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).getWidth());
        // The first insert places the image under this relative path in the shared pictures
        // collection.
        assertEquals("Pictures/Girls Skins(Kestrel)", shadowResolver.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        // An update setting is_pending back to 0 marks the media entry finished after the write.
        assertEquals(Integer.valueOf(0), shadowResolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));
        Notification done = shadowOf(nm).getNotification(1248);
        // When the save is done, the same notification id is reposted with the system
        // download-done icon and a content intent that views the saved URI.
        assertEquals(android.R.drawable.stat_sys_download_done, done.getSmallIcon().getResId());
        assertEquals(uri, shadowOf(done.contentIntent).getSavedIntent().getData());
        assertEquals(String.valueOf(before + 1), downloadsText());

        // A second click, after the text switched, opens the saved image instead of saving again.
        install.requireView().findViewById(R.id.download_card).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getData());
    }

    @Test
    public void rateDialogOpensStorePage() throws Exception {
        // Installing a pack is what brings up the rate dialog.
        installPack(0);
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("rate_dialog") != null);
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rate_dialog");
        // The bold button is taken as the confirming one: if ok is not bold, other is clicked.
        // Either layout passes as long as the bold button opens the store.
        TextView ok = rate.requireView().findViewById(R.id.button_rate_ok);
        TextView other = rate.requireView().findViewById(R.id.cancelText_rate);
        (ok.getTypeface() != null && ok.getTypeface().isBold() ? ok : other).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.norlavik.skinsforgirls"), store.getData());
        // rate_us must be stored as true; the false default only applies when it is absent.
        assertTrue(MyApp.getSharedPreferences().getBoolean("rate_us", false));
    }
}
