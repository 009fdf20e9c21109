/*
 * Shows one skin as a full-screen dialog: a 3D model that can spin, be dragged, run, be zoomed, be
 * liked and be installed, plus its stats, its top-list place and a native ad. The activity-scoped
 * MainViewModel loads the skin's stats, texture and avatar, and LiveData observers fill in the
 * views as each one arrives; a null value schedules a retry. A main-thread Handler chain turns the
 * model by adding to Y, and the flags checkRotate, mModeRotate and isVisible decide when that
 * chain may be started or stopped. Lifecycle callbacks start and stop that chain and the ad jobs,
 * save the view angles and modes, and notify the activity on detach.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.dto.SkinsInfoData;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.recivers.ApplicationSelectorReceiver;
import com.norlavik.skinsforgirls.data.viewmodel.MainViewModel;
import com.norlavik.skinsforgirls.data.viewmodel.SkinViewModel;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.norlavik.skinsforgirls.ui.views.ads.TemplateView;
import com.norlavik.skinsforgirls.ui.views.ads.TemplateViewAdmobVideo;
import com.norlavik.skinsforgirls.ui.views.ads.TemplateViewYandex;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.MinecraftSkinRenderer;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinGLSurfaceView;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender;
import com.norlavik.skinsforgirls.utils.AnimHelper;
import com.norlavik.skinsforgirls.utils.AnimUtils;
import com.norlavik.skinsforgirls.utils.MyConfig;
import com.norlavik.skinsforgirls.utils.Randomer;
import com.norlavik.skinsforgirls.utils.RequestPermission;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.yandex.mobile.ads.nativeads.NativeAd;

/**
 * Dialog fragment that must be created through newInstance, because onCreate reads both of its
 * arguments from getArguments() without a null check.
 */
public class PreviewSkin extends AppCompatDialogFragment {
    /**
     * Latest non-null skin texture. The zoom, like, run, rotate and download actions do nothing
     * until it is set.
     */
    private Bitmap mMainBitmap;
    /**
     * Latest non-null avatar. It is passed to InstallFragment as it is, so it may still be null
     * there if the avatar has not arrived.
     */
    private Bitmap mAvatarBitmap;

    private SkinViewModel mSkinModel;
    private MainViewModel mMainViewModel;

    private MinecraftSkinRenderer mRenderer;
    private SkinGLSurfaceView mGLSurfaceView;

    private AppCompatImageButton mZoom, mLike, mClose;
    private AppCompatTextView mCountLikes, mCountViews, mCountDownloads, mTopPlace;
    private AppCompatImageView mStar1, mStar2, mStar3, mLikeImage, mViewsImage, mDownloadImage;
    private MaterialButton mRun, mRotate, mDownload;
    private ContentLoadingProgressBar progressBar;
    private ShimmerFrameLayout mShimmer1, mShimmer2, mShimmer3;
    private LinearProgressIndicator mYandexProgress;
    private TextView mTitle;
    private String mName;

    /**
     * Rotation angles in degrees for the renderer. Y starts at -30 and is the value the spin
     * runnable advances.
     */
    private float X = 0, Y = -30, Z = 0;

    /**
     * mPos identifies the skin for preferences, the view model and the default title. mPosAdapter
     * is only reported back to MainActivity in onDetach. mModeRun cycles through 0, 1 and 2.
     * mCurrentAds is only saved and restored here.
     */
    private int mPos, mPosAdapter, mModeRun = 0, mCurrentAds = -1, buttonColor;
    private LinearLayoutCompat mNativeLayout;
    /**
     * checkRotate is true while the spin chain is meant to be running. mModeRotate is true in
     * manual drag mode. isVisible is true while the GL view is hidden behind the full-zoom child
     * fragment.
     */
    private boolean checkRotate, mModeRotate, isVisible;

    /**
     * Main-looper handler, so the spin runnable touches the renderer on the UI thread.
     */
    private Handler handlerCountTime = new Handler(Looper.getMainLooper());

    /**
     * Self-reposting spin step that adds 0.5 degrees every 9 ms. Each post starts a separate
     * chain, so posting while a chain already runs would double the speed; checkRotate exists to
     * prevent that.
     */
    private Runnable runnableCountTime = new Runnable() {
        @Override
        public void run() {
            // Once the fragment is detached the chain stops rescheduling itself, so it ends on its
            // own.
            if (isAdded()) {
                Y += 0.5;
                // Y is compared for exact equality. From the starting value of -30, 780 steps of
                // 0.5 land exactly on 360, and Y then wraps to 0.
                if (Y == 360) Y = 0;
                mRenderer.setYRotate(Y);
                handlerCountTime.postDelayed(runnableCountTime, 9);
            }
        }
    };

    /**
     * Packs the skin id ("pos") and the adapter position ("posItem") into the arguments bundle,
     * which the framework keeps when it recreates the fragment.
     */
    public static PreviewSkin newInstance(int pos, int posItem) {
        PreviewSkin previewSkin = new PreviewSkin();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("posItem", posItem);
        previewSkin.setArguments(args);
        return previewSkin;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stretches the dialog window to fill the screen. onStart applies the same layout again
        // after the dialog exists.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Runs on back press or outside touch. The close button calls cancelFragment itself, because
     * dismissing a dialog does not trigger onCancel, so the work is never done twice.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        cancelFragment();
        super.onCancel(dialog);
    }

    /**
     * Clears the shared view-model data for the next skin, queues fresh ads for the list screen,
     * and switches the ad manager back to its standard status.
     */
    public void cancelFragment() {
        mMainViewModel.clearData();

        // The Yandex path also reloads a rewarded ad before it resets and reloads the native ad.
        // The other path only reloads the AdMob native ad.
        if (MyApp.getCheckRus()) {
            mMainViewModel.loadRewardedYandex(requireActivity());
            mMainViewModel.resetNativeAd();
            mMainViewModel.loadNativeAdYandex(requireActivity());
        } else {
            mMainViewModel.resetNativeAd();
            mMainViewModel.loadNativeAd(requireActivity());
        }

        AdShowManager.showAds(AdShowManager.STATUS.STANDARD);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, or the style is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PreviewSkinStyle);
        mPos = getArguments().getInt("pos");
        mPosAdapter = getArguments().getInt("posItem");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_skin, container, false);

        // State is restored before the views are built, so the title, run mode and rotate mode are
        // already known when the bitmap observer reapplies them.
        // checkRotate is not restored: no spin runnable is queued in a new instance.
        if (savedInstanceState != null) {
            X = savedInstanceState.getFloat("degressX");
            Y = savedInstanceState.getFloat("degressY");
            Z = savedInstanceState.getFloat("degressZ");

            mModeRun = savedInstanceState.getInt("run");
            mModeRotate = savedInstanceState.getBoolean("rotate");
            isVisible = savedInstanceState.getBoolean("mode");
            mName = savedInstanceState.getString("name");
            mCurrentAds = savedInstanceState.getInt("ads");
        }

        buttonColor = resolveColor(R.attr.colorDarkTheme);
        mSkinModel = new ViewModelProvider(this).get(SkinViewModel.class);

        int accentColor = resolveColor(R.attr.colorAccentTheme);
        // Accent color at an alpha of 40 out of 255, about 16 percent opacity, used as the faint
        // track of the ad progress bar.
        int alphaBackgroundColor = Color.argb(40, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));

        mYandexProgress = view.findViewById(R.id.preview_skin_divider_ad);
        mYandexProgress.setTrackColor(alphaBackgroundColor);
        mYandexProgress.setIndicatorColor(accentColor);
        mYandexProgress.setProgress(1200);

        mNativeLayout = view.findViewById(R.id.container_for_native_ads);
        mClose = view.findViewById(R.id.close_preview_skin);
        mRun = view.findViewById(R.id.preview_button_run);
        mRotate = view.findViewById(R.id.preview_button_rotate);
        mShimmer1 = view.findViewById(R.id.preview_skin_shimmer_1);
        mShimmer2 = view.findViewById(R.id.preview_skin_shimmer_2);
        mShimmer3 = view.findViewById(R.id.preview_skin_shimmer_3);
        progressBar = view.findViewById(R.id.progressBar);
        mGLSurfaceView = view.findViewById(R.id.skinRender);
        mTitle = view.findViewById(R.id.title_preview_name);
        mLike = view.findViewById(R.id.preview_set_like);
        mDownload = view.findViewById(R.id.preview_button_download);
        mZoom = view.findViewById(R.id.preview_zoom);
        mStar1 = view.findViewById(R.id.content_top_image);
        mStar2 = view.findViewById(R.id.content_top_star_1);
        mStar3 = view.findViewById(R.id.content_top_star_2);
        mTopPlace = view.findViewById(R.id.content_top_skin);
        mLikeImage = view.findViewById(R.id.count_image_likes_card_item);
        mViewsImage = view.findViewById(R.id.count_image_views_card_item);
        mDownloadImage = view.findViewById(R.id.count_image_downloads_card_item);
        mCountLikes = view.findViewById(R.id.count_likes_card_item);
        mCountViews = view.findViewById(R.id.count_views_card_item);
        mCountDownloads = view.findViewById(R.id.count_download_card_item);

        // A skin already in favorites shows the filled heart. Otherwise the border heart gets a
        // 1.3x scale animation of 1200 ms to draw attention.
        if (PreferencesManager.getInstance().checkFavoritesLike(mPos))
            mLike.setImageResource(R.drawable.ic_favorite_white_24dp);
        else {
            AnimHelper.setScaleAnim(true, mLike, 1200, 1.3f);
            mLike.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }
        // The restored or author name takes priority. Otherwise the title reads the skin_number
        // string followed by the id, for example "… 57" when mPos is 57.
        if (mName != null) mTitle.setText(mName);
        else mTitle.setText(getString(R.string.skin_number) + " " + String.valueOf(mPos));
        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar);
        // Requests RGBA8888 with a 16-bit depth buffer and no stencil. Together with the RGBA_8888
        // surface format and setZOrderOnTop, transparent pixels around the model let the dialog
        // show through.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mGLSurfaceView.setZOrderOnTop(true);
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        mGLSurfaceView.requestRender();

        // Restores the state where the full-zoom fragment was on screen: the GL view stays hidden
        // until onInvisibleEnd shows it.
        if (isVisible)
            mGLSurfaceView.setVisibility(View.INVISIBLE);

        // clicks must run after all findViewById calls, and setTheme needs buttonColor, which is
        // resolved above.
        clicks();
        setTheme();

        // mMainViewModel is scoped to the activity and shared with it. mSkinModel is scoped to
        // this fragment only.
        mMainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        // initMain starts loading the texture by id and getDataMain loads the stats. Their results
        // arrive through the observers below.
        mMainViewModel.initMain(String.valueOf(mPos));
        mMainViewModel.getDataMain(mPos);

        mMainViewModel.getData().observe(this, new Observer<SkinsInfoData>() {
            @Override
            public void onChanged(SkinsInfoData skinsInfoData) {
                // A null result means the load failed. Each null received schedules one reconnect
                // attempt 4 seconds later.
                if (skinsInfoData == null) {
                    getDataAgain();
                } else {
                    Log.e("check", "data");

                    // Stops each placeholder shimmer and removes its background and shimmer so the
                    // real values show.
                    mShimmer1.stopShimmer();
                    mShimmer1.setBackground(null);
                    mShimmer1.setShimmer(null);
                    mShimmer2.stopShimmer();
                    mShimmer2.setBackground(null);
                    mShimmer2.setShimmer(null);
                    mShimmer3.stopShimmer();
                    mShimmer3.setBackground(null);
                    mShimmer3.setShimmer(null);

                    mCountLikes.setVisibility(View.VISIBLE);
                    // The counts arrive as strings and go through Integer.valueOf, which throws
                    // NumberFormatException on text that is not an integer.
                    mCountLikes.setText(MyConfig.format(Integer.valueOf(skinsInfoData.likes)));
                    mCountDownloads.setVisibility(View.VISIBLE);
                    mCountDownloads.setText(MyConfig.format(Integer.valueOf(skinsInfoData.downloads)));
                    mCountViews.setVisibility(View.VISIBLE);
                    mCountViews.setText(MyConfig.format(Integer.valueOf(skinsInfoData.views)));
                    mDownloadImage.setVisibility(View.VISIBLE);
                    mViewsImage.setVisibility(View.VISIBLE);
                    mLikeImage.setVisibility(View.VISIBLE);
                    // Uses the author as the title unless it is missing or equals "unknown" in any
                    // letter case. mName is saved across recreation and given to InstallFragment.
                    if (skinsInfoData.author != null && !skinsInfoData.author.toLowerCase().equals("unknown")) {
                        mName = skinsInfoData.author;
                        mTitle.setText(mName);
                    }
                }
            }
        });

        mMainViewModel.getMainBitmap().observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                if (bitmap == null) {
                    Log.e("Reconnect", "yes");
                    downloadAgain();
                } else {
                    // Applies the texture and then reapplies the current angles, so a restored
                    // fragment shows the same pose it had before.
                    mMainBitmap = bitmap;
                    progressBar.setVisibility(View.INVISIBLE);
                    Log.e("Load Bitmap", "Source");
                    mRenderer.updateTextureExtras(bitmap);
                    mRenderer.setYRotate(Y);
                    mRenderer.setXRotate(X);
                    mRenderer.setZRotate(Z);

                    // Waits a delay from Randomer.getRandomFrom(1, 100) ms before starting the
                    // spin and reapplying the rotate and run modes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog may have closed during the delay.
                            if (!isAdded()) return;
                            // Starts the spin only if auto-rotate is active, no chain is running
                            // and the zoom is not showing. Setting checkRotate first matters
                            // because toggleRotate then calls disableTouch, which skips its own
                            // post when checkRotate is true, so only one chain runs.
                            if (!mModeRotate && !checkRotate && !isVisible) {
                                checkRotate = true;
                                handlerCountTime.post(runnableCountTime);
                            }
                            toggleRotate();
                            toggleRun();
                        }
                    }, Randomer.getRandomFrom(1, 100));
                }
            }
        });

        mMainViewModel.getAvatarBitmap().observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                // Null avatars are ignored, so the last good avatar is kept.
                if (bitmap != null)
                    mAvatarBitmap = bitmap;
            }
        });

        Pair<Boolean, Integer> pair = PreferencesManager.getInstance().ifSkinInTop100(mPos);
        // pair.second is a zero-based rank, so a second of 0 shows "TOP 1". The badge stays hidden
        // when the pair is null or first is false.
        if (pair != null && pair.first) {
            mStar1.setVisibility(View.VISIBLE);
            mStar2.setVisibility(View.VISIBLE);
            mStar3.setVisibility(View.VISIBLE);
            mTopPlace.setVisibility(View.VISIBLE);
            changeColor(mStar1, buttonColor);
            changeColor(mStar2, buttonColor);
            changeColor(mStar3, buttonColor);
            mTopPlace.setText("TOP " + String.valueOf(pair.second + 1));
            mTopPlace.setTextColor(buttonColor);
        }

        // MyApp.getCheckRus() picks the ad network here, in the same way as in cancelFragment.
        if (MyApp.getCheckRus()) {
            // When the skin view model signals a new load, the shared native ad is reset and
            // requested again.
            mSkinModel.getNewLoadNativeYandex().observe(this, newLoad -> {
                if (newLoad) {
                    mMainViewModel.resetNativeAd();
                    mMainViewModel.loadNativeAdYandex(requireActivity());
                }
            });

            // Each new ad replaces whatever is in the container, so only one template is shown at
            // a time. Both this Yandex branch and the AdMob branch start the same native-ad job
            // after binding.
            mMainViewModel.getNativeAdYandex().observe(this, ad -> {
                if (ad != null) {
                    mNativeLayout.removeAllViews();
                    TemplateViewYandex template = new TemplateViewYandex(requireContext());
                    mNativeLayout.addView(template, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                    mNativeLayout.setVisibility(View.VISIBLE);
                    template.setNativeAd(ad);
                    mSkinModel.startYandexNativeJob();
                }
            });
        } else {
            mMainViewModel.getNativeAd().observe(this, new Observer<com.google.android.gms.ads.nativead.NativeAd>() {
                @Override
                public void onChanged(com.google.android.gms.ads.nativead.NativeAd ad) {
                    if (ad != null) {
                        // AdMob ads with video media use the video template. All others use the
                        // plain TemplateView.
                        if (ad.getMediaContent().hasVideoContent()) {
                            mNativeLayout.removeAllViews();
                            TemplateViewAdmobVideo template = new TemplateViewAdmobVideo(requireContext());
                            mNativeLayout.addView(template, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                            mNativeLayout.setVisibility(View.VISIBLE);
                            template.setNativeAd(ad);
                            mSkinModel.startYandexNativeJob();
                        } else {
                            mNativeLayout.removeAllViews();
                            TemplateView template = new TemplateView(requireContext());
                            mNativeLayout.addView(template, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                            mNativeLayout.setVisibility(View.VISIBLE);
                            template.setNativeAd(ad);
                            mSkinModel.startYandexNativeJob();
                        }
                    }
                }
            });
        }

        // Listens to a static LiveData owned by the receiver. A true value adds one download to
        // this skin through the view model, then the receiver's resetDownloadCount is called.
        ApplicationSelectorReceiver.updateDownloadCount().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean start) {
                if (start != null && start) {
                    mMainViewModel.increaseDownloads();
                    ApplicationSelectorReceiver.resetDownloadCount();
                }
            }
        });

        return view;
    }

    /**
     * Wires every button. The GL view starts in auto-spin mode, so its listener consumes every
     * touch and the view's own onTouchEvent never runs.
     */
    private void clicks() {
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainBitmap == null) {
                    Toast.makeText(getContext(), R.string.error_action_upload_skin, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fragment tag guards against stacking a second zoom fragment on repeated
                // taps.
                if (getChildFragmentManager().findFragmentByTag("full_zoom") == null) {
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.1f);
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.1f);
                    // Marks the model as hidden and stops the spin while it is hidden. In drag
                    // mode no chain is running, so nothing is removed.
                    checkRotate = false;
                    isVisible = true;
                    if (!mModeRotate) handlerCountTime.removeCallbacks(runnableCountTime);

                    // Shrinks the GL view from full size to 0.1 over 250 ms before the zoom
                    // fragment appears.
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mGLSurfaceView, pvhX, pvhY);
                    animator.setDuration(250);
                    animator.addListener(new Animator.AnimatorListener() {
                        FragmentTransaction transaction;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The transaction is built when the animation starts but committed
                            // only when it ends. The flag passed is the negation of
                            // SkinRender.isSteveSkin for the texture.
                            transaction = getChildFragmentManager().beginTransaction();
                            transaction.add(FullSkinFragment.newInstance(mMainBitmap, !SkinRender.isSteveSkin(mMainBitmap)), "full_zoom");
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hides the view and resets its scale to 1, so it has its normal size
                            // when onInvisibleEnd shows it again.
                            mGLSurfaceView.setVisibility(View.INVISIBLE);
                            mGLSurfaceView.setScaleX(1.0f);
                            mGLSurfaceView.setScaleY(1.0f);
                            // commitAllowingStateLoss avoids an IllegalStateException if the
                            // animation ends after the state has been saved.
                            transaction.commitAllowingStateLoss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            }
        });

        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainBitmap == null) {
                    Toast.makeText(getContext(), R.string.error_action_upload_skin, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Tapping an existing favorite only removes it from the local favorites. Nothing
                // is sent to the server for a dislike.
                if (PreferencesManager.getInstance().checkFavoritesLike(mPos)) {
                    PreferencesManager.getInstance().setFavoritesDislike(mPos);
                    mLike.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    changeColor(mLike, buttonColor);
                    return;
                }

                // The server like is sent at most once per skin id, as recorded by
                // setLikesForServer, even if the user favorites the skin again later.
                if (!PreferencesManager.getInstance().checkLikesForServer(mPos)) {
                    mMainViewModel.setLikes(mPos);
                    PreferencesManager.getInstance().setLikesForServer(mPos);
                }
                PreferencesManager.getInstance().setFavoritesLike(mPos);
                // Replaces the pulsing scale animation with a short one, then swaps in the filled
                // heart with a zoom effect.
                AnimHelper.setScaleAnim(false, mLike, 10, 1f);
                AnimUtils.AnimZooming(mLike, R.drawable.ic_favorite_white_24dp);
                changeColor(mLike, buttonColor);
            }
        });

        mRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainBitmap == null) return;
                // Steps the run mode; toggleRun wraps 3 back to 0, so taps cycle 0 → 1 → 2 → 0.
                mModeRun++;
                toggleRun();
            }
        });

        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainBitmap == null) return;
                // Switches between drag mode (true) and auto-spin (false); toggleRotate applies
                // the switch.
                mModeRotate = !mModeRotate;
                toggleRotate();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same cleanup as onCancel, then dismisses. Allowing state loss means the
                // close still works after the state has been saved.
                cancelFragment();
                dismissAllowingStateLoss();
            }
        });

        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMainBitmap == null) {
                    Toast.makeText(getContext(), R.string.error_action_upload_skin, Toast.LENGTH_SHORT).show();
                    return;
                }

                // On Android 13 and above, asks for notification permission without waiting for
                // the answer. The install fragment opens in either case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermission.setPostNotificationPermission(requireActivity());
                }

                // The tag check prevents duplicate install fragments. The title falls back to the
                // id as text when no name is known.
                if (getChildFragmentManager().findFragmentByTag("install_fragment") == null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                    if (mName != null)
                        transaction.add(InstallFragment.newInstance(mMainBitmap, mAvatarBitmap, mPos, mName), "install_fragment");
                    else
                        transaction.add(InstallFragment.newInstance(mMainBitmap, mAvatarBitmap, mPos, String.valueOf(mPos)), "install_fragment");

                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Applies mModeRotate: drag mode hands touches to the GL view, auto mode resumes the spin. Any
     * exception from disableTouch is printed and ignored.
     */
    private void toggleRotate() {
        if (mModeRotate) {
            enabledTouch();
        } else {
            try {
                disableTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clamps values of 3 or more to 0 first. Mode 0 stands still, mode 1 runs, and mode 2 runs
     * with the renderer's super-run flag set.
     */
    private void toggleRun() {
        if (mModeRun >= 3) {
            mModeRun = 0;
        }

        switch (mModeRun) {
            case 0:
                mRenderer.mCharacter.setRunning(false);
                mRenderer.setSuperRun(false);
                break;
            case 1:
                mRenderer.mCharacter.setRunning(true);
                mRenderer.setSuperRun(false);
                break;
            case 2:
                mRenderer.mCharacter.setRunning(true);
                mRenderer.setSuperRun(true);
                break;
        }
    }

    /**
     * Tints the whole drawable with SRC_ATOP, keeping its alpha. The two overloads cover the
     * button and image view types.
     */
    private void changeColor(AppCompatImageButton button, int color) {
        button.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    private void changeColor(AppCompatImageView button, int color) {
        button.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Applies buttonColor to the buttons, icons, counters and progress bar, and builds one shimmer
     * that all three placeholders share.
     */
    private void setTheme() {
        ColorStateList stateList = ColorStateList.valueOf(buttonColor);
        changeColor(mLike, buttonColor);

        mRun.setStrokeColor(stateList);
        mRun.setTextColor(buttonColor);
        mRun.setRippleColor(stateList);
        mRun.getIcon().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);

        int valueGrav = resolveColor(R.attr.colorBackgroundGravView);
        int valueCard = resolveColor(R.attr.colorBackgroundCardSkin);

        int baseColor;
        // Any night mode value other than MODE_NIGHT_YES uses a fixed light-gray shimmer base.
        // MODE_NIGHT_YES uses the theme's gravity-view color.
        if (PreferencesManager.getInstance().getCurrentNightMode() != AppCompatDelegate.MODE_NIGHT_YES)
            baseColor = Color.parseColor("#D1D1D1");
        else
            baseColor = valueGrav;

        // The card background color is the moving highlight that sweeps over the base color.
        Shimmer shimmer = new Shimmer.ColorHighlightBuilder()
                .setHighlightColor(valueCard)
                .setBaseColor(baseColor).build();

        mShimmer1.setShimmer(shimmer);
        mShimmer2.setShimmer(shimmer);
        mShimmer3.setShimmer(shimmer);

        mRotate.setStrokeColor(stateList);
        mRotate.setTextColor(buttonColor);
        mRotate.setRippleColor(stateList);
        mRotate.getIcon().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        changeColor(mLikeImage, buttonColor);
        changeColor(mViewsImage, buttonColor);
        changeColor(mDownloadImage, buttonColor);
        changeColor(mZoom, buttonColor);
        mCountLikes.setTextColor(buttonColor);
        mCountViews.setTextColor(buttonColor);
        mCountDownloads.setTextColor(buttonColor);
        progressBar.getIndeterminateDrawable().setColorFilter(buttonColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onStart() {
        // Starts the skin view model's Yandex job on every start; onStop stops it.
        mSkinModel.startYandexJob();

        Dialog dialog = getDialog();
        // getDialog can be null when the fragment is not showing as a dialog, so the window layout
        // is applied only when one exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
        super.onStart();

        // Resumes the spin after coming back to the foreground, but only once a texture has
        // loaded. Before that, the bitmap observer starts it.
        if (!mModeRotate && !checkRotate && !isVisible && mMainBitmap != null) {
            checkRotate = true;
            handlerCountTime.post(runnableCountTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mSkinModel.stopYandexJob();
        // In drag mode no chain is running. Otherwise the chain is removed and checkRotate is
        // cleared so onStart can post it again.
        if (!mModeRotate) {
            checkRotate = false;
            handlerCountTime.removeCallbacks(runnableCountTime);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the angles from the renderer, not the fields, because dragging changes the
        // renderer's rotation without updating X, Y or Z.
        outState.putFloat("degressX", mRenderer.getXRotation());
        outState.putFloat("degressY", mRenderer.getYRotation());
        outState.putFloat("degressZ", mRenderer.getZRotation());

        outState.putInt("run", mModeRun);
        outState.putBoolean("rotate", mModeRotate);
        outState.putBoolean("mode", isVisible);
        outState.putString("name", mName);
        outState.putInt("ads", mCurrentAds);
        outState.putBoolean("pause", checkRotate);
    }

    @Override
    public void onDetach() {
        // Stops the spin before leaving. The cast to MainActivity throws ClassCastException if the
        // host is any other activity.
        handlerCountTime.removeCallbacks(runnableCountTime);
        ((MainActivity) getActivity()).updateItem(mPosAdapter);
        super.onDetach();
    }

    /**
     * Returns to auto-spin from the pose the user left: Y is taken from the renderer so the spin
     * goes on from there, and the X and Z tilt are reset to 0.
     */
    private void disableTouch() {
        Y = mRenderer.getYRotation();
        mRenderer.setXRotate(0);
        mRenderer.setYRotate(Y);
        mRenderer.setZRotate(0);
        // No chain is posted while the model is hidden or a chain is already running. checkRotate
        // is still set to true, and onInvisibleEnd posts the chain later.
        if (!isVisible && !checkRotate)
            handlerCountTime.post(runnableCountTime);
        checkRotate = true;
        // The pause icon shows while auto-spin is active; enabledTouch shows the play icon for
        // drag mode.
        mRotate.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_black_24dp));
        mRotate.getIcon().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Enters drag mode: the spin stops, and a listener that returns false lets the GL view's own
     * touch handling rotate the model.
     */
    private void enabledTouch() {
        checkRotate = false;
        handlerCountTime.removeCallbacks(runnableCountTime);
        mRotate.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_black_24dp));
        mRotate.getIcon().setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
        mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Undoes the zoom hiding: shows the GL view again and restarts the spin unless drag mode is
     * on. It posts without checking checkRotate, so it relies on the zoom having already stopped
     * the chain.
     */
    public void onInvisibleEnd() {
        mGLSurfaceView.setVisibility(View.VISIBLE);
        isVisible = false;
        if (!mModeRotate) {
            checkRotate = true;
            handlerCountTime.post(runnableCountTime);
        }
    }

    /**
     * Asks for the stats again after 4 seconds. The check skips the request if the fragment has
     * been detached in the meantime.
     */
    private void getDataAgain() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && mMainViewModel != null)
                    mMainViewModel.getDataReconnect(mPos);
            }
        }, 4000);
    }

    /**
     * Restarts the texture load after 4 seconds, with the same detach check as getDataAgain.
     */
    private void downloadAgain() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && mMainViewModel != null)
                    mMainViewModel.initReconnect(String.valueOf(mPos));
            }
        }, 4000);
    }

    /**
     * Resolves a theme attribute through the activity's theme and returns its raw data, which is
     * the ARGB value when the attribute is a color. It needs the fragment to be attached, because
     * getActivity() would be null otherwise.
     */
    private int resolveColor(int attr) {
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }
}
