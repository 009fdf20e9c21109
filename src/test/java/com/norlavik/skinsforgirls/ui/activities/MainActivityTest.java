/*
 * Tests MainActivity from its start under Robolectric, against the local skins server. Areas
 * covered are the splash and its timing, the first-run age dialog, the grid with its fast scroller
 * and saved position, and the random strip countdown. Also covered are the Top and Favorites
 * lists, likes, night mode and interstitial ads. Each activity is started through start(), which
 * records its controller so tearDown can destroy any still alive before AppRun.stop. Helpers find
 * fragments by tag and wait for the toolbar menu before firing an item. openedId reads the skin id
 * a grid row opens from the preview's pos argument, then dismisses the preview.
 */
package com.norlavik.skinsforgirls.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norlavik.skinsforgirls.AppRun;
import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen from the app's start: splash, age step, grid, random strip, lists, likes, night mode, ads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every controller start() made, in order. Tests reach the first activity as started.get(0),
     * even after it has been recreated.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        // The splash dots animate without end: frames run only as the clock is advanced (waitFor)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : started) close(c);
        AppRun.stop();
    }

    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    private static void close(ActivityController<MainActivity> c) {
        // A test may already have closed an activity, so tearDown skips the destroyed ones instead
        // of running their lifecycle a second time.
        if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private MainActivity startSkippingAge() {
        // Stores the age step as done with age 18, so no age dialog is added.
        MyApp.getSharedPreferences().edit().putBoolean("age_dialog", false).putInt("current_age", 18).apply();
        return start();
    }

    private static Fragment fragment(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean hasImage(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.image_skin)).getDrawable();
        // Only a BitmapDrawable that holds a bitmap counts as a loaded image, so an empty or
        // placeholder view does not.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    private static void menu(MainActivity a, int id) throws InterruptedException {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The menu fills in after setup. performIdentifierAction returns false when no item has
        // the id, and the assertion catches that.
        AppRun.waitFor(() -> toolbar.getMenu().size() > 0);
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    /** The skin id a grid row opens: its tap adds the preview with the id in its arguments. */
    private static int openedId(MainActivity a, int row) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.recycle);
        // Waits for adapter updates and layout to settle, so getChildAt(row) is the row that is
        // meant.
        AppRun.waitFor(() -> !grid.hasPendingAdapterUpdates() && !grid.isLayoutRequested());
        grid.getChildAt(row).findViewById(R.id.image_skin).performClick();
        AppRun.waitFor(() -> fragment(a, "preview") != null);
        DialogFragment preview = (DialogFragment) fragment(a, "preview");
        int id = preview.requireArguments().getInt("pos");
        // Dismissing and then waiting for removal keeps the next openedId call from finding this
        // preview.
        preview.dismissAllowingStateLoss();
        AppRun.waitFor(() -> fragment(a, "preview") == null);
        return id;
    }

    private static int icon(ImageView v) {
        // getCreatedFromResId gives the drawable resource the view was set from, so icon states
        // compare as R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashShowsAndClosesOnItsCountdown() throws Exception {
        MainActivity first = startSkippingAge();
        assertTrue(((DialogFragment) fragment(first, "splash")).getDialog().isShowing());
        // the first start's app-open ad closes its splash at once
        AppRun.waitFor(() -> fragment(first, "splash") == null);

        // while that ad counts as showing, a second start gets none: its splash waits for the countdown
        long shown = SystemClock.uptimeMillis();
        MainActivity second = start();
        DialogFragment splash = (DialogFragment) fragment(second, "splash");
        // The second splash is checked while the first start's ad still counts as showing.
        assertTrue(splash.getDialog().isShowing());
        // After five seconds of looper time the splash must still be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.getDialog().isShowing());
        AppRun.waitFor(() -> fragment(second, "splash") == null);
        // It must close 6 to 9 seconds after the first splash closed. This is measured on the
        // uptime clock that idleFor and waitFor advance.
        assertTrue(SystemClock.uptimeMillis() - shown >= 6000);
        assertTrue(SystemClock.uptimeMillis() - shown <= 9000);
    }

    @Test
    public void firstRunAsksAgeOnceThenStartsAds() throws Exception {
        MainActivity a = start();
        View v = fragment(a, "age_dialog").requireView();
        SeekBar age = v.findViewById(R.id.set_age_seek_bar);
        AppCompatCheckBox agree = v.findViewById(R.id.set_age_checkbox_agree);
        View done = v.findViewById(R.id.set_age_done_button);

        v.findViewById(R.id.set_age_privacy_policy_click).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        // The privacy link must open a VIEW intent with an https URL.
        assertTrue(Intent.ACTION_VIEW.equals(browser.getAction()) && browser.getData().getScheme().equals("https"));

        // Done with no age chosen animates the seek bar instead of closing.
        done.performClick();
        assertNotNull(age.getAnimation());
        age.setProgress(16);
        // With an age but no agreement, Done animates the checkbox instead.
        done.performClick();
        assertNotNull(agree.getAnimation());
        // Neither rejected Done stores anything: the flag still reads true against the default
        // true, and the dialog stays.
        assertTrue(MyApp.getSharedPreferences().getBoolean("age_dialog", true) && fragment(a, "age_dialog").isAdded());

        agree.setChecked(true);
        done.performClick();
        // The third Done stores the chosen age and clears the flag. The dialog then goes and the
        // banner loads.
        assertEquals(16, MyApp.getSharedPreferences().getInt("current_age", 0));
        assertFalse(MyApp.getSharedPreferences().getBoolean("age_dialog", true));
        AppRun.waitFor(() -> fragment(a, "age_dialog") == null && bannerShown(a));

        close(started.get(0));
        // The stored choice means a later start adds no age dialog but still shows the banner.
        MainActivity later = start();
        assertNull(fragment(later, "age_dialog"));
        AppRun.waitFor(() -> bannerShown(later));
    }

    private static boolean bannerShown(MainActivity a) {
        ViewGroup frame = a.findViewById(R.id.frame_layout_ads);
        // A banner counts as shown once the ads frame holds a child that itself has children.
        return frame.getChildCount() > 0 && ((ViewGroup) frame.getChildAt(0)).getChildCount() > 0;
    }

    @Test
    public void gridShowsAllSkinsScrollerLocksPicassoAndPositionIsKept() throws Exception {
        MainActivity a = startSkippingAge();
        RecyclerView grid = a.findViewById(R.id.recycle);
        // The grid's adapter covers every skin up to getMaxSkins.
        assertEquals(PreferencesManager.getInstance().getMaxSkins(), grid.getAdapter().getItemCount());
        AppRun.waitFor(() -> grid.getChildCount() > 0 && hasImage(grid.getChildAt(0)));

        View scroller = a.findViewById(R.id.fast_scroller);
        // The touch is at the scroller's right edge, halfway down its height.
        float x = scroller.getWidth() - 1, y = scroller.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Pressing the scroller sets the Picasso lock.
        assertTrue(MyApp.getPicassoHolderLocker());
        AppRun.waitFor(() -> firstVisible(grid) > 5000 && !grid.isLayoutRequested());
        // The grid must jump beyond position 5000 with no row loading an image while the lock
        // holds.
        assertEquals(0, imagesShown(grid));
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Lifting the finger releases the lock, and the rows then load their images.
        assertFalse(MyApp.getPicassoHolderLocker());
        AppRun.waitFor(() -> imagesShown(grid) > 0);

        // The first visible position is saved when the activity closes. The next start must show
        // that position within its visible range.
        int first = firstVisible(grid);
        close(started.get(0));
        assertEquals(first, PreferencesManager.getInstance().getCurrentPosition());
        RecyclerView again = startSkippingAge().findViewById(R.id.recycle);
        AppRun.waitFor(() -> again.getChildCount() > 0);
        assertTrue(first >= firstVisible(again) && first <= ((GridLayoutManager) again.getLayoutManager()).findLastVisibleItemPosition());
    }

    private static int firstVisible(RecyclerView grid) {
        return ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static int imagesShown(RecyclerView grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) if (hasImage(grid.getChildAt(i))) n++;
        return n;
    }

    @Test
    public void randomStripCountsDownAndPausesByHand() throws Exception {
        MainActivity a = startSkippingAge();
        TextView countdown = a.findViewById(R.id.random_skins_countdown);
        ImageView stop = a.findViewById(R.id.stop_timer_update);
        // The random strip holds 16 skins.
        assertEquals(16, ((RecyclerView) a.findViewById(R.id.rv_skin_list_top)).getAdapter().getItemCount());
        // A number below 45 on the countdown shows the timer is already ticking; the text must
        // parse as an integer.
        AppRun.waitFor(() -> countdown.getText().length() > 0 && Integer.parseInt(countdown.getText().toString()) < 45);
        assertEquals(R.drawable.ic_pause_black_24dp, icon(stop));

        // Pausing swaps the icon to play and freezes the text, even through five seconds of looper
        // time.
        stop.performClick();
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(stop));
        String paused = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, countdown.getText().toString());

        // Resuming restores the pause icon, and the countdown moves again.
        stop.performClick();
        assertEquals(R.drawable.ic_pause_black_24dp, icon(stop));
        AppRun.waitFor(() -> !countdown.getText().toString().equals(paused));
    }

    @Test
    public void topHundredComesFromServerLikes() throws Exception {
        // The expected list is read from the server before the activity starts, so it is
        // independent of the app.
        List<Integer> expected = serverTop();
        MainActivity a = startSkippingAge();
        // A Top count above zero means the app's own fetch has finished and been stored.
        AppRun.waitFor(() -> PreferencesManager.getInstance().getTopCountSkins() > 0);
        assertEquals(expected, PreferencesManager.getInstance().getTopSkins());

        menu(a, R.id.action_top);
        RecyclerView grid = a.findViewById(R.id.recycle);
        assertEquals(expected.size(), grid.getAdapter().getItemCount());
        AppRun.waitFor(() -> grid.getChildCount() > 1);
        // Row 1 must open the server's second id, which shows the grid keeps the server's order.
        assertEquals((int) expected.get(1), openedId(a, 1));
    }

    @Test
    public void failedTopLoadShowsRetryThatWorks() throws Exception {
        // Port 0 binds a free port, and closing the socket at once leaves nothing listening there,
        // so the Top load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        MainActivity a = startSkippingAge();
        menu(a, R.id.action_top);
        View card = a.findViewById(R.id.card_update_items), retry = a.findViewById(R.id.card_update_button);
        AppRun.waitFor(() -> card.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE);

        // The working URL is restored before the retry, so the retry reaches the server; right
        // after the click the loading view shows.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, AppRun.server.baseUrl());
        retry.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_update_load).getVisibility());
        RecyclerView grid = a.findViewById(R.id.recycle);
        AppRun.waitFor(() -> card.getVisibility() == View.GONE);
        // Once the card hides, the grid holds the whole Top list.
        assertEquals(serverTop().size(), grid.getAdapter().getItemCount());
    }

    @Test
    public void favoritesNewestFirstAndEmptySaysSo() throws Exception {
        MainActivity a = startSkippingAge();
        menu(a, R.id.action_favorites);
        // An empty Favorites list shows the info card with the empty title.
        assertEquals(View.VISIBLE, a.findViewById(R.id.type_info_card).getVisibility());
        assertEquals(a.getString(R.string.favorites_empty_title), ((TextView) a.findViewById(R.id.items_text_message_title)).getText().toString());

        // Favorites are stored as id -> time strings. Id 3's value sorts after id 5's, so
        // newest-first puts 3 first.
        a.getSharedPreferences("favorites_skins_new", 0).edit().putString("5", "20240101_100000_000").putString("3", "20240301_100000_000").apply();
        // Switching to All and back reloads Favorites, so the new entries are read.
        menu(a, R.id.action_all);
        menu(a, R.id.action_favorites);
        RecyclerView grid = a.findViewById(R.id.recycle);
        assertEquals(View.GONE, a.findViewById(R.id.type_info_card).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        AppRun.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(3, openedId(a, 0));
        assertEquals(5, openedId(a, 1));
    }

    @Test
    public void likeFromGridTogglesFavoriteAndCountsOncePerId() throws Exception {
        MainActivity a = startSkippingAge();
        RecyclerView grid = a.findViewById(R.id.recycle);
        AppRun.waitFor(() -> grid.getChildCount() > 4);
        // Grid child 4 is taken as skin id 4, and its server like count is noted before the tap.
        int before = AppRun.server.likes(4);
        heart(grid).performClick();
        assertTrue(PreferencesManager.getInstance().checkFavoritesLike(4));
        // The first like marks a favourite and raises the server count by one.
        AppRun.waitFor(() -> AppRun.server.likes(4) == before + 1);
        AppRun.waitFor(() -> icon(heart(grid)) == R.drawable.ic_favorite_red_24dp);

        heart(grid).performClick();
        assertFalse(PreferencesManager.getInstance().checkFavoritesLike(4));
        AppRun.waitFor(() -> icon(heart(grid)) == R.drawable.ic_favorite_black_24dp);
        // Liking again after unliking must not send a second like for the same id.
        heart(grid).performClick();
        assertTrue(PreferencesManager.getInstance().checkFavoritesLike(4));
        // The pause gives a second request time to arrive before the count is checked.
        Thread.sleep(500);
        assertEquals(before + 1, AppRun.server.likes(4));
    }

    private static ImageView heart(RecyclerView grid) {
        return grid.getChildAt(4).findViewById(R.id.imageButtonLike);
    }

    @Test
    public void nightModeMenuSwitchesAndSavesMode() throws Exception {
        MainActivity a = startSkippingAge();
        AppRun.waitFor(() -> fragment(a, "splash") == null);
        // the switch recreates the activity, which needs its frames drawn
        ShadowChoreographer.setPaused(false);
        menu(a, R.id.action_night_mode);
        // The mode is saved as soon as the item fires, before the recreated activity shows night
        // resources.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PreferencesManager.getInstance().getCurrentNightMode());
        // Recreating the activity leaves started.get(0) with the new instance, so it is read
        // afresh on each check.
        AppRun.waitFor(() -> night(started.get(0).get()));
        menu(started.get(0).get(), R.id.action_night_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, PreferencesManager.getInstance().getCurrentNightMode());
        AppRun.waitFor(() -> !night(started.get(0).get()));
    }

    private static boolean night(MainActivity a) {
        // Only the night bits of uiMode are compared, so other mode flags do not matter.
        return (a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void adSignalShowsInterstitial() throws Exception {
        MainActivity a = startSkippingAge();
        // Each signal must show the loaded interstitial, reset the signal to RESET and leave a
        // different ad loaded in its place.
        for (AdShowManager.STATUS signal : new AdShowManager.STATUS[]{AdShowManager.STATUS.STANDARD, AdShowManager.STATUS.IMMEDIATELY}) {
            AppRun.waitFor(() -> interstitial(a) != null);
            InterstitialAd ad = interstitial(a);
            boolean[] shown = {false};
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    shown[0] = true;
                }
            });
            AdShowManager.showAds(signal);
            AppRun.waitFor(() -> shown[0]);
            assertEquals(AdShowManager.STATUS.RESET, AdShowManager.getShowAds().getValue());
            assertNotEquals(ad, interstitial(a));
        }
    }

    /** The loaded interstitial MainActivity holds (AdMob stand-in; the device locale is not Russian). */
    private static InterstitialAd interstitial(MainActivity a) {
        // Reads the private mInterstitialAd field by reflection; the test waits while it is null.
        return ReflectionHelpers.getField(a, "mInterstitialAd");
    }

    /** The server's own Top list (act=get_top_likes_new), in its order. */
    private static List<Integer> serverTop() throws Exception {
        List<Integer> ids = new ArrayList<>();
        try (InputStream in = new URL(AppRun.server.baseUrl() + "project/skinsapi.php?act=get_top_likes_new&type=Girls2023&limit=100").openStream()) {
            // Each "id":"<digits>" match in the response text is taken in order, with no JSON
            // parsing.
            Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) ids.add(Integer.parseInt(m.group(1)));
        }
        return ids;
    }
}
