/*
 * Opens skin previews in MainActivity under Robolectric and checks what a preview shows and
 * starts: server counters and likes, the renderer's run and rotate modes, state restore, load
 * retry, opening from an intent extra, the full-screen model toggle, the editor hand-off and the
 * tutorial photo viewer. setUp waits until the grid, the top list and a native ad are ready.
 * loaded then waits for a shown preview's texture and counters and idles the main looper, so
 * delayed mode changes have applied. Private fields of the preview, renderer and character are
 * read by reflection, which makes those field names part of what the tests depend on. Started
 * intents are drained in order by started.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.norlavik.skinsforgirls.AppRun;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.network.ApiClient;
import com.norlavik.skinsforgirls.data.viewmodel.MainViewModel;
import com.norlavik.skinsforgirls.stub.HostMap;
import com.norlavik.skinsforgirls.stub.SkinsServer;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsforgirls.ui.views.photoview.PhotoView;
import com.norlavik.skinsforgirls.ui.views.photoview.fragment.PhotoViewHolder;
import com.norlavik.skinsforgirls.utils.Base64Util;
import com.norlavik.skinsforgirls.utils.MyConfig;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** A skin's preview opened from the main screen, and what opens from it: full screen, the editor and the tutorial photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewSkinTest {
    /**
     * preview is reassigned by loaded, restore and the retry test, and it always points at the
     * preview currently shown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private PreviewSkin preview;

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        controller = AppRun.startMain();
        activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recycle);
        // More than 3 grid children covers click(3), the highest grid position clicked. The top
        // count feeds the TOP label, and the native ad is compared by identity when a preview
        // closes.
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("splash") == null
                && grid.getChildCount() > 3 && PreferencesManager.getInstance().getTopCountSkins() > 0
                && viewModel().getNativeAd().getValue() != null);
    }

    @After
    public void tearDown() {
        // a live activity would take a later test's pack from the shared LiveData
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        AppRun.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private MainViewModel viewModel() {
        // With the activity as owner and the default key, this returns the same MainViewModel
        // instance the activity's own code gets.
        return new ViewModelProvider(activity).get(MainViewModel.class);
    }

    private <T extends View> T view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(preview, id)).getText().toString();
    }

    /**
     * Looks the holder up by adapter position; a position that is not laid out gives null and a
     * NullPointerException.
     */
    private void click(int position) {
        ((RecyclerView) activity.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.image_skin).performClick();
    }

    /** Waits for the shown preview's texture and server data. */
    private void loaded() throws Exception {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") != null);
        preview = (PreviewSkin) activity.getSupportFragmentManager().findFragmentByTag("preview");
        // mMainBitmap set plus non-empty views text means both the texture and the server data
        // have arrived.
        AppRun.waitFor(() -> field(preview, "mMainBitmap") != null && text(R.id.count_views_card_item).length() > 0);
        // the texture observer starts the spin and applies the modes after up to 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private Fragment child(Fragment parent, String tag) throws Exception {
        // Child transactions of a dialog fragment can run later, so the tag is awaited before it
        // is returned.
        AppRun.waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Consumes started intents in order and drops those with another action until one matches,
     * returning null when the queue empties; a call can therefore discard intents a later call
     * would have wanted.
     */
    private Intent started(String action) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (action.equals(i.getAction())) return i;
        return null;
    }

    private static void touch(View v, long down, long time, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
    }

    /** Down, steps moves by (dx, dy) 10 ms apart, up. */
    private static void drag(View v, float x, float y, float dx, float dy, int steps) {
        // All events share down time t. For example, steps 7 with dx at -10% of the width gives
        // moves at t+10 to t+70 that end 70% of the width to the left, then the up at t+80 at that
        // last point.
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) touch(v, t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
        touch(v, t, t + 10 * steps + 10, MotionEvent.ACTION_UP, x + dx * steps, y + dy * steps);
    }

    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        // Traced for i 0 to 3: down at t, up at t+50, a second down with down time t+150 at t+150,
        // and up at t+200, all at (100, 100).
        for (int i = 0; i < 4; i++)
            touch(v, t + i / 2 * 150, t + i * 50 + i / 2 * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100);
    }

    @Test
    public void gridSkinOpensPreviewWithServerDataLikeTopAndCloses() throws Exception {
        SkinsServer server = AppRun.server;
        // Counters are read before the click, so each expected value is relative to what the
        // server held.
        int views = server.views(2), likes = server.likes(2);
        click(2);
        loaded();

        // Opening the preview counts one view on the server, and the view count is shown through
        // MyConfig.format.
        assertEquals(views + 1, server.views(2));
        assertEquals(MyConfig.format(views + 1), text(R.id.count_views_card_item));
        assertEquals(MyConfig.format(likes), text(R.id.count_likes_card_item));
        assertEquals(MyConfig.format(server.downloads(2)), text(R.id.count_download_card_item));
        assertEquals("Tilda", text(R.id.title_preview_name));
        // The rank is skin 2's 1-based index in the stored top list; since indexOf gives -1 when
        // the skin is absent, that case would expect "TOP 0".
        assertEquals("TOP " + (PreferencesManager.getInstance().getTopSkins().indexOf(2) + 1), text(R.id.content_top_skin));
        // skin 2 is served in the old 64x32 layout: the renderer gets the converted 64x64 texture
        Bitmap skin = field(field(preview, "mRenderer"), "mSkin");
        // assertSame checks that the renderer holds the preview's very bitmap object.
        assertSame(field(preview, "mMainBitmap"), skin);
        assertEquals(64, skin.getHeight());

        // After the first like shows likes + 1, two more clicks unlike and like again. The sleep
        // and idle let pending work finish before the server must hold exactly one like more than
        // at the start.
        view(preview, R.id.preview_set_like).performClick();
        AppRun.waitFor(() -> text(R.id.count_likes_card_item).equals(MyConfig.format(likes + 1)));
        assertTrue(PreferencesManager.getInstance().checkFavoritesLike(2));
        view(preview, R.id.preview_set_like).performClick();
        assertFalse(PreferencesManager.getInstance().checkFavoritesLike(2));
        view(preview, R.id.preview_set_like).performClick();
        assertTrue(PreferencesManager.getInstance().checkFavoritesLike(2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(likes + 1, server.likes(2));

        RecyclerView grid = activity.findViewById(R.id.recycle);
        // Holder for the observer's result: the start of the last changed range, or -1 if no
        // change was reported.
        int[] changed = {-1};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed[0] = positionStart;
            }
        });
        // The ad held now is compared by identity after the close, which must replace it.
        Object ad = viewModel().getNativeAd().getValue();
        view(preview, R.id.close_preview_skin).performClick();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") == null
                && viewModel().getNativeAd().getValue() != ad);
        // Closing notifies the grid that position 2 changed and clears the view model's main
        // bitmap.
        assertEquals(2, changed[0]);
        assertNull(viewModel().getMainBitmap());
    }

    @Test
    public void runSuperRunAndRotateButtonsReachRenderer() throws Exception {
        click(0);
        loaded();
        MinecraftSkinRenderer renderer = field(preview, "mRenderer");
        // Each press of run moves the character on by one mode: running, then running with super
        // run, then neither. Each pair lists the expected flags after that press.
        for (boolean[] mode : new boolean[][]{{true, false}, {true, true}, {false, false}}) {
            view(preview, R.id.preview_button_run).performClick();
            assertEquals(mode[0], field(renderer.mCharacter, "mRunning"));
            assertEquals(mode[1], field(renderer.mCharacter, "mSuperRun"));
        }
        // The preview already spins after loaded, so the first press stops the spin and the second
        // starts it again. Spinning is judged by whether the Y rotation changes over 100 ms of
        // main-looper time.
        for (boolean spins : new boolean[]{false, true}) {
            view(preview, R.id.preview_button_rotate).performClick();
            float y = renderer.getYRotation();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(spins, y != renderer.getYRotation());
        }
    }

    private void assertSpins() {
        MinecraftSkinRenderer renderer = field(preview, "mRenderer");
        float y = renderer.getYRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A delta of 0 lets any change in Y rotation pass.
        assertNotEquals(y, renderer.getYRotation(), 0f);
    }

    /** Shows a new preview of the same skin from the state the shown one saves now. */
    private void restore() throws Exception {
        // saved while started, as Android before 9 saves state before onStop
        Fragment.SavedState state = activity.getSupportFragmentManager().saveFragmentInstanceState(preview);
        // The shown preview is closed first, so the restored one is the only fragment tagged
        // preview.
        view(preview, R.id.close_preview_skin).performClick();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") == null);
        // The saved state is set before show, so the new fragment starts from it as a re-created
        // fragment would.
        preview = PreviewSkin.newInstance(0, 0);
        preview.setInitialSavedState(state);
        preview.show(activity.getSupportFragmentManager(), "preview");
    }

    @Test
    public void previewRestoredFromSavedStateSpinsOrClosesInTouchMode() throws Exception {
        // a favorite's heart does not pulse, an animation Robolectric would go on running after the close
        PreferencesManager.getInstance().setFavoritesLike(0);
        // The skin is liked before the click; a liked skin's heart does not pulse.
        click(0);
        loaded();
        assertSpins();
        restore();
        loaded();
        assertSpins();

        // in touch mode, closed as soon as the texture is in, within the 1-100 ms before the modes apply
        view(preview, R.id.preview_button_rotate).performClick();
        restore();
        // executePendingTransactions creates the restored preview's view now, so view() inside the
        // observer can find the close button.
        activity.getSupportFragmentManager().executePendingTransactions();
        // LiveData delivers its current value to a newly active observer, so if the texture is
        // already set this closes the preview as soon as the owner starts.
        viewModel().getMainBitmap().observe(preview, skin -> view(preview, R.id.close_preview_skin).performClick());
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") == null);
        // the delay runs out on the closed preview
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void failedLoadKeepsProgressAndRetryLoads() throws Exception {
        // With the server stopped, the first load fails, and a log entry under the tag "Reconnect"
        // marks the failure.
        AppRun.server.stop();
        click(3);
        AppRun.waitFor(() -> !ShadowLog.getLogsForTag("Reconnect").isEmpty());
        // the server is back before the retry, which comes 4 s after the failure
        AppRun.server = SkinsServer.start();
        // The restarted server can have a new address, so the host map and the ApiClient base URL
        // property are pointed at it again.
        HostMap.install(AppRun.server);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, AppRun.server.baseUrl());
        preview = (PreviewSkin) activity.getSupportFragmentManager().findFragmentByTag("preview");
        // The progress bar is still showing after the failure, before the retry has loaded.
        assertEquals(View.VISIBLE, view(preview, R.id.progressBar).getVisibility());
        loaded();
        // The server's view count is read after the retry, so it already includes the view the
        // retry recorded.
        assertEquals(MyConfig.format(AppRun.server.views(3)), text(R.id.count_views_card_item));
    }

    @Test
    public void skinOpenExtraOnNewIntentOpensPreview() throws Exception {
        // Robolectric delivers this through onNewIntent on the running activity, so skin 7's
        // preview opens without a grid click.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("skinOpen", 7));
        loaded();
        // mPos must hold the id taken from the skinOpen extra.
        assertEquals(7, (int) field(preview, "mPos"));
        assertEquals("Oksi", text(R.id.title_preview_name));
        assertEquals(MyConfig.format(AppRun.server.views(7)), text(R.id.count_views_card_item));
    }

    @Test
    public void zoomOpensFullViewWithSteveAlexToggle() throws Exception {
        click(1);
        loaded();
        view(preview, R.id.preview_zoom).performClick();
        // full_zoom is a child of the preview. While it shows, the preview's own render view is
        // invisible, and the full view's renderer shares the preview's bitmap.
        FullSkinFragment full = (FullSkinFragment) child(preview, "full_zoom");
        assertEquals(View.INVISIBLE, view(preview, R.id.skinRender).getVisibility());
        MinecraftSkinRenderer renderer = field(full, "mRenderer");
        assertSame(field(preview, "mMainBitmap"), field(renderer, "mSkin"));
        TextView type = view(full, R.id.preview_full_change_type);
        // skin 1 has slim arms: the model starts as Alex (3 px arms), the toggle offers Steve
        assertEquals("TO STEVE", type.getText().toString());
        // Worked numbers for armX: a 3 px arm gives -4 - 3 = -7, and after the toggle a 4 px arm
        // gives -8.
        assertEquals(-7f, armX(renderer), 0f);
        type.performClick();
        assertEquals("TO ALEX", type.getText().toString());
        assertEquals(-8f, armX(renderer), 0f);

        view(full, R.id.close_full).performClick();
        // Closing the full view makes the preview's render view visible again.
        AppRun.waitFor(() -> preview.getChildFragmentManager().findFragmentByTag("full_zoom") == null);
        assertEquals(View.VISIBLE, view(preview, R.id.skinRender).getVisibility());
    }

    /** -4 minus the arm width */
    private static float armX(MinecraftSkinRenderer renderer) {
        // Reads the first value of box 4's positions array; which part index 4 is depends on the
        // order in which the character builds its boxes.
        Object[] boxes = field(renderer.mCharacter, "mBoxes");
        return ((float[]) field(boxes[4], "positions"))[0];
    }

    private Fragment openInstall(int position) throws Exception {
        click(position);
        loaded();
        view(preview, R.id.preview_button_download).performClick();
        return child(preview, "install_fragment");
    }

    @Test
    public void editCardOffersStoreWithoutEditorAndSendsSkinToEditor() throws Exception {
        Fragment install = openInstall(0);
        // checkActivities(true) makes startActivity throw when nothing resolves an intent, so only
        // intents given a ResolveInfo here can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri store = Uri.parse("market://details?id=com.norlavik.skineditorforminecraftpe");
        // At first only the store page resolves, so the edit card finds no editor and shows a
        // dialog that offers the store.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), app("store"));

        view(install, R.id.edit_card).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the positive button posted before the store intent is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, started(Intent.ACTION_VIEW).getData());

        String action = "com.norlavik.skineditorforminecraftpe.Skins";
        // Once the editor action resolves, the same card sends the skin straight to the editor.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), app("editor"));
        view(install, R.id.edit_card).performClick();
        Intent edit = started(action);
        assertTrue(edit.getBooleanExtra("from_other_app_intent", false));
        // sameAs compares pixel content, so the Base64 extra must decode to the preview's texture.
        assertTrue(((Bitmap) field(preview, "mMainBitmap")).sameAs(
                Base64Util.decodeBase64WithoutSubString(edit.getStringExtra("from_other_b64"))));
    }

    private static ResolveInfo app(String name) {
        // Package and class names are all this resolution needs; the names are arbitrary.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        return info;
    }

    /** The tutorial viewer opened from the install card, with sharing allowed. */
    private Fragment openPhotos(Fragment install) throws Exception {
        // Permission and the public directory are set right after the click and ahead of any share
        // a test makes.
        view(install, R.id.shimmer_install_card).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, Download/ lies under the external storage root (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        return child(install, "preview_photo");
    }

    @Test
    public void tutorialPhotosPageZoomShareAndDragDismiss() throws Exception {
        Fragment install = openInstall(0);
        Fragment photos = openPhotos(install);
        RecyclerView pages = view(photos, R.id.photo_recycle);
        TextView title = view(photos, R.id.title_photo);
        // The title is the 1-based page number followed by the localized word and the page total
        // 7.
        String of = " " + activity.getString(R.string.from) + " 7";
        assertEquals(7, pages.getAdapter().getItemCount());
        assertEquals("1" + of, title.getText().toString());
        AppRun.waitFor(() -> shown(pages, 0));

        // A leftward swipe from 80% of the width, 7 steps of 10% each, 70% in all, turns to the
        // second page.
        drag(pages, pages.getWidth() * 0.8f, pages.getHeight() / 2f, -pages.getWidth() * 0.1f, 0, 7);
        AppRun.waitFor(() -> title.getText().toString().equals("2" + of));
        AppRun.waitFor(() -> shown(pages, 1));

        PhotoView photo = photo(pages, 1);
        doubleTap(photo);
        // The first double tap zooms to 2.5 and the second returns to 1; the waits allow for the
        // zoom animation.
        AppRun.waitFor(() -> photo.getScale() == 2.5f);
        doubleTap(photo);
        AppRun.waitFor(() -> photo.getScale() == 1f);

        view(photos, R.id.share_button).performClick();
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The share is a chooser wrapping an ACTION_SEND of an image stream served by the app's
        // provider.
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norlavik.skinsforgirls.provider", image.getAuthority());
        // The path after /external/ is resolved against the external storage root, which
        // openPhotos set as the public directory; the shared file must decode 480 px wide.
        File shared = new File(Environment.getExternalStorageDirectory(), image.getPath().substring("/external/".length()));
        assertEquals(480, BitmapFactory.decodeFile(shared.getPath()).getWidth());

        // A downward drag of 6 steps of 6% of the screen height, 36% in all, must dismiss the
        // viewer.
        drag(pages, pages.getWidth() / 2f, pages.getHeight() / 2f, 0, activity.getResources().getDisplayMetrics().heightPixels * 0.06f, 6);
        AppRun.waitFor(() -> install.getChildFragmentManager().findFragmentByTag("preview_photo") == null);
    }

    @Test
    public void shareWhileImageLoadsSharesItUnlessViewerClosed() throws Exception {
        Fragment install = openInstall(0);
        Fragment photos = openPhotos(install);
        RecyclerView pages = view(photos, R.id.photo_recycle);
        AppRun.waitFor(() -> shown(pages, 0));
        // The first URL is the image of the page shown.
        String url = PreviewSkinTest.<List<String>>field(photos, "urls").get(0);

        // the image is loaded again for the share, and memory runs short meanwhile
        Picasso.get().invalidate(url);
        view(photos, R.id.share_button).performClick();
        // Garbage is collected while the share's reload is in flight, and the chooser must still
        // be started afterwards.
        System.gc();
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(started(Intent.ACTION_CHOOSER));

        Picasso.get().invalidate(url);
        // The snapshot lets the wait below see the second reload finish after the viewer has
        // closed.
        int downloads = Picasso.get().getSnapshot().downloadCount;
        view(photos, R.id.share_button).performClick();
        view(photos, R.id.close_preview).performClick();
        AppRun.waitFor(() -> install.getChildFragmentManager().findFragmentByTag("preview_photo") == null
                && Picasso.get().getSnapshot().downloadCount > downloads);
        // the loaded image reaches the closed viewer
        for (int i = 0; i < 10; i++) {
            // Idling with short real sleeps gives the background load time to post its result to
            // the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // No chooser may start for a share whose viewer has already closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static PhotoView photo(RecyclerView pages, int position) {
        // The cast assumes every page holder is a PhotoViewHolder.
        return ((PhotoViewHolder) pages.findViewHolderForAdapterPosition(position)).photo;
    }

    private static boolean shown(RecyclerView pages, int position) {
        // A page counts as shown once its holder is laid out and its PhotoView has a drawable.
        return pages.findViewHolderForAdapterPosition(position) != null && photo(pages, position).getDrawable() != null;
    }
}
