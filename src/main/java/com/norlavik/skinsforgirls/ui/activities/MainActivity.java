/*
 * Main screen that shows one of three skin lists in a single grid, a random-skins strip on a
 * countdown, a generated header image, and the ads. onCreate wires each part to MainViewModel
 * LiveData, WorkManager work infos or the static LiveData of the jobs and managers, and restores
 * the chosen list and ad flags after a recreation. Stored state lives in PreferencesManager and
 * the default shared preferences, so the top list, favorites, scroll position and update times
 * persist across launches. Ads start only after consent is gathered; on a fresh start either the
 * age dialog is shown or consent is requested with the stored age.
 */
package com.norlavik.skinsforgirls.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentRequestParameters;
import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.dto.FavoritesItems;
import com.norlavik.skinsforgirls.data.dto.GetTopSkins;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.data.managers.BackgroundManager;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.recivers.ApplicationSelectorReceiver;
import com.norlavik.skinsforgirls.data.viewmodel.MainViewModel;
import com.norlavik.skinsforgirls.databinding.ActivityMainBinding;
import com.norlavik.skinsforgirls.jobs.CheckNewSkins;
import com.norlavik.skinsforgirls.jobs.GeneratePreviewImage;
import com.norlavik.skinsforgirls.jobs.MakeSkinPack;
import com.norlavik.skinsforgirls.ui.adapters.ItemAdapter;
import com.norlavik.skinsforgirls.ui.adapters.RandomSkinsAdapter;
import com.norlavik.skinsforgirls.ui.fragments.PreviewSkin;
import com.norlavik.skinsforgirls.ui.fragments.RateDialog;
import com.norlavik.skinsforgirls.ui.fragments.SetAgeDialog;
import com.norlavik.skinsforgirls.ui.fragments.SplashFragment;
import com.norlavik.skinsforgirls.utils.AppOpenManager;
import com.norlavik.skinsforgirls.utils.GoogleMobileAdsConsentManager;
import com.norlavik.skinsforgirls.utils.MyConfig;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.ArrayList;

/**
 * Launcher and host of every dialog: the skins grid (All, Top 100, Favorites), the random skins
 * strip, the header background, the pack chooser and the ads.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * One day in milliseconds (86,400,000), the age after which the top list and the header
     * background are refreshed.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The values 0, 1 and 2 also index the menu ids array in onPrepareOptionsMenu and are saved
     * under "list".
     */
    private static final int LIST_ALL = 0;
    private static final int LIST_TOP = 1;
    private static final int LIST_FAVORITES = 2;

    private ActivityMainBinding binding;
    private MainViewModel mViewModel;
    private RandomSkinsAdapter mRandomAdapter;
    private AppOpenManager mAppOpenManager;
    private InterstitialAd mInterstitialAd;
    private com.yandex.mobile.ads.interstitial.InterstitialAd mInterstitialAdYandex;
    private int mCurrentList = LIST_ALL;
    /**
     * isAdsStarted keeps startAds from running twice, isAllowBanner gates showAppodealBanner, and
     * isTopLoading picks spinner or button on the update card; the first two are saved across
     * recreation.
     */
    private boolean isAdsStarted, isAllowBanner, isTopLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored night mode is applied before super.onCreate so the first inflation already
        // uses the right theme.
        AppCompatDelegate.setDefaultNightMode(PreferencesManager.getInstance().getCurrentNightMode());
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        binding.fastScroller.setRecyclerView(binding.recycle);
        // A recreated activity returns to the list it showed; only the All list also gets its
        // scroll position back, since onPause stores it only for that list.
        if (savedInstanceState != null) mCurrentList = savedInstanceState.getInt("list");
        showList(mCurrentList);
        if (mCurrentList == LIST_ALL)
            binding.recycle.scrollToPosition(PreferencesManager.getInstance().getCurrentPosition());

        binding.cardUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTopSkins();
            }
        });

        initRandomSkins();
        initBackground();
        observeSkinPack();
        observeAds();

        // Example: a last update 25 hours ago is 90,000,000 ms, more than DAY, so the top list is
        // fetched again; an empty stored list is fetched at once.
        if (PreferencesManager.getInstance().getTopCountSkins() == 0
                || System.currentTimeMillis() - PreferencesManager.getInstance().getTimeUpdateTop() > DAY)
            loadTopSkins();

        // Called on every creation; what repeated calls do is up to CheckNewSkins.
        CheckNewSkins.Companion.startSchedule(WorkManager.getInstance(this));

        // Splash, age dialog and intent handling run only on a fresh start; after a recreation the
        // FragmentManager restores dialogs that were open.
        if (savedInstanceState == null) {
            new SplashFragment().show(getSupportFragmentManager(), "splash");
            // While the "age_dialog" flag is true, its default, the age dialog is shown; otherwise
            // consent is gathered with the stored age, 0 when none is stored, which loadConsent
            // treats as under 18.
            if (MyApp.getSharedPreferences().getBoolean("age_dialog", true))
                new SetAgeDialog().show(getSupportFragmentManager(), "age_dialog");
            else
                loadConsent(MyApp.getSharedPreferences().getInt("current_age", 0));
            // The launching intent may name a skin to preview or ask for the newest skins; later
            // intents to this instance come through onNewIntent.
            handleIntent(getIntent());
        } else {
            // After a recreation (night mode) the ads that live in this activity come back.
            isAdsStarted = savedInstanceState.getBoolean("ads");
            isAllowBanner = savedInstanceState.getBoolean("banner");
            // The interstitials belonged to the destroyed instance, so a new one is loaded;
            // showAppodealBanner returns at once unless the banner was allowed before.
            if (isAdsStarted) loadInterstitial();
            showAppodealBanner();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the launching one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // -1 means the intent names no skin.
        int skinId = intent.getIntExtra("skinOpen", -1);
        if (skinId != -1) {
            // The tag check keeps a second preview from stacking on one that is already open.
            if (getSupportFragmentManager().findFragmentByTag("preview") == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(PreviewSkin.newInstance(skinId, -1), "preview");
                // commitAllowingStateLoss avoids the IllegalStateException that commit throws when
                // the intent arrives after the state was saved.
                transaction.commitAllowingStateLoss();
            }
        }
        // A new-skins intent resets the stored position to 0 and shows the All list from its top
        // with the header expanded.
        if (intent.getBooleanExtra("newskins", false)) {
            PreferencesManager.getInstance().setCurrentPosition(0);
            showList(LIST_ALL);
            binding.appbar2.setExpanded(true);
            binding.recycle.scrollToPosition(0);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("list", mCurrentList);
        outState.putBoolean("ads", isAdsStarted);
        outState.putBoolean("banner", isAllowBanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown resumes only if the user did not pause it with the button.
        if (!mViewModel.manuallyStoppedTimer) mViewModel.startCountUpdateEx();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewModel.stopCountUpdate();
        // The cast relies on the grid's layout manager being a GridLayoutManager; the first
        // visible position is what onCreate scrolls back to.
        if (mCurrentList == LIST_ALL)
            PreferencesManager.getInstance().setCurrentPosition(((GridLayoutManager) binding.recycle.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Override
    protected void onDestroy() {
        // The app-open ads are released before the activity goes; it is null when ads never
        // started.
        if (mAppOpenManager != null) mAppOpenManager.destroyAds();
        super.onDestroy();
    }

    // !!!------------------MENU-------------------!!!

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Ordered as LIST_ALL, LIST_TOP, LIST_FAVORITES, so mCurrentList picks the checked item
        // directly.
        int[] lists = {R.id.action_all, R.id.action_top, R.id.action_favorites};
        menu.findItem(lists[mCurrentList]).setChecked(true);
        menu.findItem(R.id.action_night_mode).setChecked(PreferencesManager.getInstance().getCurrentNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_all) {
            showList(LIST_ALL);
            return true;
        } else if (id == R.id.action_top) {
            showList(LIST_TOP);
            return true;
        } else if (id == R.id.action_favorites) {
            showList(LIST_FAVORITES);
            return true;
        } else if (id == R.id.action_night_mode) {
            // Toggles between yes and no, and any other stored mode becomes yes. Setting the
            // default mode recreates the activity, which is why onCreate restores the list and ad
            // flags from the bundle.
            int mode = PreferencesManager.getInstance().getCurrentNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                    ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
            PreferencesManager.getInstance().setCurrentNightMode(mode);
            AppCompatDelegate.setDefaultNightMode(mode);
            return true;
        } else if (id == R.id.action_privacy) {
            GoogleMobileAdsConsentManager.Companion.getInstance(getApplicationContext()).showPrivacyOptionsForm(this, formError -> {
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // !!!------------------LISTS-------------------!!!

    private void showList(int list) {
        mCurrentList = list;
        // Both cards are hidden first and shown again only by the branch that needs one.
        binding.typeInfoCard.setVisibility(View.GONE);
        binding.cardUpdateItems.setVisibility(View.GONE);
        if (list == LIST_TOP) {
            ArrayList<Integer> top = PreferencesManager.getInstance().getTopSkins();
            // An empty stored top list shows the update card, with button or spinner per
            // isTopLoading.
            if (top.isEmpty()) showUpdateCard();
            binding.recycle.setAdapter(new ItemAdapter(this, top));
        } else if (list == LIST_FAVORITES) {
            ArrayList<FavoritesItems> favorites = PreferencesManager.getInstance().getAllFavorites();
            if (favorites.isEmpty()) binding.typeInfoCard.setVisibility(View.VISIBLE);
            binding.recycle.setAdapter(new ItemAdapter(this, favorites));
        } else {
            // Each call builds a new adapter, so the grid always starts from the current stored
            // data.
            binding.recycle.setAdapter(new ItemAdapter(this, PreferencesManager.getInstance().getMaxSkins()));
        }
    }

    private void showUpdateCard() {
        binding.cardUpdateItems.setVisibility(View.VISIBLE);
        // Button and spinner share one place; INVISIBLE keeps the card's size while one of them is
        // hidden.
        binding.cardUpdateButton.setVisibility(isTopLoading ? View.INVISIBLE : View.VISIBLE);
        binding.cardUpdateLoad.setVisibility(isTopLoading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Marks loading, shows the spinner if the Top list is on screen, asks the model to fetch, and
     * handles the result in the observer below.
     */
    private void loadTopSkins() {
        isTopLoading = true;
        if (mCurrentList == LIST_TOP) showUpdateCard();
        mViewModel.getTopSkins();
        mViewModel.getTopSkinsData().observe(this, topSkins -> {
            isTopLoading = false;
            // A null result only clears the loading flag and keeps the stored list. An id that is
            // not a decimal integer makes Integer.parseInt throw NumberFormatException.
            if (topSkins != null) {
                ArrayList<Integer> ids = new ArrayList<>();
                for (GetTopSkins item : topSkins) ids.add(Integer.parseInt(item.id));
                // The old list is cleared before the new ids are added, so the stored list equals
                // the fetch in its order; the time stamp restarts the one-day wait.
                PreferencesManager.getInstance().clearTopItems();
                PreferencesManager.getInstance().addTopSkins(ids);
                PreferencesManager.getInstance().setTimeUpdateTop(System.currentTimeMillis());
                mViewModel.clearTopSkins();
            }
            // Rebuilding the Top list swaps the spinner for the grid, or for the button again if
            // nothing is stored.
            if (mCurrentList == LIST_TOP) showList(LIST_TOP);
        });
    }

    /**
     * Called when a preview closes, with the grid position it was opened from (-1 from the random
     * strip or a notification).
     */
    public void updateItem(int adapterPosition) {
        if (mCurrentList == LIST_FAVORITES) {
            // A like removed in the preview drops the skin from the list.
            ArrayList<FavoritesItems> favorites = PreferencesManager.getInstance().getAllFavorites();
            binding.typeInfoCard.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
            ((ItemAdapter) binding.recycle.getAdapter()).addFavoritesItems(favorites);
            // Redrawn in full because removing one favorite shifts the positions after it.
            binding.recycle.getAdapter().notifyDataSetChanged();
        } else if (adapterPosition != -1 && binding.recycle.getAdapter() != null) {
            // Only the row the preview was opened from is redrawn, for example to show a changed
            // like.
            binding.recycle.getAdapter().notifyItemChanged(adapterPosition);
        }
    }

    private void initRandomSkins() {
        mRandomAdapter = new RandomSkinsAdapter(this, mViewModel.getRandomItems());
        binding.rvSkinListTop.setAdapter(mRandomAdapter);

        // The model outlives a recreation, so its timer is started only once.
        if (mViewModel.getCountUpdate().getValue() == null) mViewModel.startCountUpdate();
        // Each tick shows the remaining count, except when it equals TIMER_TO_UPDATE_RANDOM_SKINS;
        // then the strip is refilled with a new random set from the model instead.
        mViewModel.getCountUpdate().observe(this, count -> {
            if (count == MainViewModel.TIMER_TO_UPDATE_RANDOM_SKINS) {
                mRandomAdapter.addItems(mViewModel.getRandomItems());
                mRandomAdapter.notifyDataSetChanged();
            } else {
                binding.randomSkinsCountdown.setText(String.valueOf(count));
            }
        });

        // manuallyStoppedTimer lives in the model, so after a recreation the icon still matches
        // the paused or running state.
        binding.stopTimerUpdate.setImageResource(mViewModel.manuallyStoppedTimer ? R.drawable.ic_play_arrow_black_24dp : R.drawable.ic_pause_black_24dp);
        binding.stopTimerUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, and the stop or start call follows it; onResume reads
                // the same flag.
                mViewModel.manuallyStoppedTimer = !mViewModel.manuallyStoppedTimer;
                if (mViewModel.manuallyStoppedTimer) {
                    mViewModel.stopCountUpdate();
                    binding.stopTimerUpdate.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                } else {
                    mViewModel.startCountUpdateEx();
                    binding.stopTimerUpdate.setImageResource(R.drawable.ic_pause_black_24dp);
                }
            }
        });
    }

    // !!!------------------HEADER BACKGROUND-------------------!!!

    private void initBackground() {
        // The last saved background is shown at once, and a new one is generated if none exists or
        // it is over a day old.
        setHeaderBackground();
        if (!new BackgroundManager().ifExists(this)
                || System.currentTimeMillis() - PreferencesManager.getInstance().getTimeUpdateBackground() > DAY)
            BackgroundManager.generateBackground();

        WorkManager.getInstance(this).getWorkInfosByTagLiveData(GeneratePreviewImage.TAG).observe(this, workInfos -> {
            for (WorkInfo info : workInfos) {
                // isTaskRunning stays true from generateBackground until clearBitmaps, so each
                // generation is taken once.
                if (info.getState() == WorkInfo.State.SUCCEEDED && BackgroundManager.isTaskRunning) {
                    // A finished generation replaces the header, frees the generator's bitmaps and
                    // restarts the one-day wait.
                    setHeaderBackground();
                    BackgroundManager.clearBitmaps(this);
                    PreferencesManager.getInstance().setTimeUpdateBackground(System.currentTimeMillis());
                }
            }
        });
    }

    private void setHeaderBackground() {
        // Without a stored image the header keeps the background from its layout.
        Bitmap background = BackgroundManager.getBackground(this);
        if (background != null)
            binding.collapsingToolbar.setBackground(new BitmapDrawable(getResources(), background));
    }

    // !!!------------------SKIN PACK-------------------!!!

    private void observeSkinPack() {
        MakeSkinPack.getUriAfterCreatePack().observe(this, pack -> {
            // The SHOW_ONCE flag decides, not just a non-null pack; it is cleared before anything
            // else so a redelivery of the same value after recreation does not open the chooser
            // again.
            if (pack == null || !MyApp.getSharedPreferences().getBoolean(MakeSkinPack.SHOW_ONCE, false))
                return;
            MyApp.getSharedPreferences().edit().putBoolean(MakeSkinPack.SHOW_ONCE, false).apply();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // pack.first is the pack's Uri, and the read grant lets the chosen app open it.
            intent.setData(pack.first);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chosen app is reported to ApplicationSelectorReceiver, which counts the download.
            Intent receiver = new Intent(this, ApplicationSelectorReceiver.class);
            receiver.putExtra("skin_id", (int) pack.second);
            // FLAG_MUTABLE lets the system add the chosen component to the broadcast;
            // FLAG_UPDATE_CURRENT replaces the skin_id of an earlier pending intent with request
            // code 0.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, receiver,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            startActivity(Intent.createChooser(intent, getString(R.string.app_name), pendingIntent.getIntentSender()));
            // Resetting the LiveData after the launch keeps the same pack from being handled
            // again.
            MakeSkinPack.resetUriAfterCreatePack();

            // The rate dialog follows each pack until "rate_us" is set true.
            if (!MyApp.getSharedPreferences().getBoolean("rate_us", false))
                new RateDialog().show(getSupportFragmentManager(), "rate_dialog");
        });
    }

    // !!!------------------SPLASH, CONSENT AND ADS-------------------!!!

    public void dismissSplash() {
        // Both splash helpers look the splash up by its tag and do nothing once it is gone.
        SplashFragment splash = (SplashFragment) getSupportFragmentManager().findFragmentByTag("splash");
        if (splash != null) splash.dismissWhenShowingOpenAd();
    }

    public void blockSplash() {
        SplashFragment splash = (SplashFragment) getSupportFragmentManager().findFragmentByTag("splash");
        if (splash != null) splash.blockDismiss();
    }

    public void loadConsent(int age) {
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.Companion.getInstance(getApplicationContext());
        // Example: an age of 17, or the default 0, tags the request as under the age of consent;
        // 18 and above do not.
        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(age < 18)
                .build();
        consentManager.gatherConsent(this, parameters, error -> {
            // The error is not read; ads start whenever the manager reports that ads may be
            // requested.
            if (consentManager.getCanRequestAds()) startAds();
        });
    }

    private void startAds() {
        // Runs once per instance; the flag is also saved, so a recreated activity does not
        // initialize the SDKs again but does reload its interstitial.
        if (isAdsStarted) return;
        isAdsStarted = true;
        MobileAds.initialize(this);
        // Russian-locale devices load the Yandex native and rewarded ads; the others initialize
        // Appodeal for rewarded video and banner and load the other native ads.
        if (MyApp.getCheckRus()) {
            mViewModel.loadNativeAdYandex(this);
            mViewModel.loadNativeAdYandexInstall(this);
            mViewModel.loadRewardedYandex(this);
        } else {
            Appodeal.initialize(this, "APPODEAL_APP_KEY", Appodeal.REWARDED_VIDEO | Appodeal.BANNER_VIEW);
            mViewModel.loadNativeAd(this);
            mViewModel.loadNativeAdInstall(this);
        }
        // Both paths then load an interstitial and show an app-open ad if one is available.
        loadInterstitial();
        mAppOpenManager = new AppOpenManager((MyApp) getApplication());
        mAppOpenManager.showAdIfAvailable(this);
    }

    public void allowShowBanner() {
        isAllowBanner = true;
    }

    public void showAppodealBanner() {
        // Shown only after allowShowBanner and never on the Russian-locale path; old views are
        // removed so a repeat call leaves a single banner.
        if (!isAllowBanner || MyApp.getCheckRus()) return;
        binding.frameLayoutAds.removeAllViews();
        binding.frameLayoutAds.addView(Appodeal.getBannerView(this));
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    private void loadInterstitial() {
        // Only the interstitial field of the locale's path is filled; a failed load sets it to
        // null so observeAds skips it.
        if (MyApp.getCheckRus()) {
            InterstitialAdLoader loader = new InterstitialAdLoader(this);
            loader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull com.yandex.mobile.ads.interstitial.InterstitialAd interstitialAd) {
                    mInterstitialAdYandex = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    mInterstitialAdYandex = null;
                }
            });
            loader.loadAd(new AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_AD_UNIT_ID").build());
        } else {
            InterstitialAd.load(this, "ADMOB_INTERSTITIAL_AD_UNIT_ID", MyConfig.getAds(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
    }

    private void observeAds() {
        AdShowManager.getShowAds().observe(this, status -> {
            // Other statuses are ignored and left as they are.
            if (status != AdShowManager.STATUS.STANDARD && status != AdShowManager.STATUS.IMMEDIATELY)
                return;
            // A handled signal is reset, so a recreated activity does not show it again.
            AdShowManager.resetAds();
            // The Yandex interstitial wins when both are loaded; a shown ad is not reused, so its
            // field is cleared and the next one is loaded. If neither is ready, the signal is
            // still consumed with no ad.
            if (mInterstitialAdYandex != null) {
                mInterstitialAdYandex.show(this);
                mInterstitialAdYandex = null;
                loadInterstitial();
            } else if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd = null;
                loadInterstitial();
            }
        });
    }
}
