/*
 * A floating dialog that offers three actions for one skin image: install it as a pack, save it to
 * the gallery, or open it in an external editor app. Install and save are each gated by a rewarded
 * ad when one is ready (the Yandex rewarded ad if MyApp.getCheckRus() is true, Appodeal
 * otherwise), and run at once when none is. The Yandex ad listeners store the reward amount in a
 * shared field and act on it when the ad is dismissed. A WorkManager observer watches the save job
 * by a unique name ending in a per-dialog timestamp and swaps the save button into an open-gallery
 * button once the job succeeds. Native ads and the current Yandex rewarded ad arrive through
 * observers on the activity-scoped MainViewModel.
 */
package com.norlavik.skinsforgirls.ui.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.R;
import com.norlavik.skinsforgirls.data.managers.AdShowManager;
import com.norlavik.skinsforgirls.data.managers.AdShowManager.STATUS;
import com.norlavik.skinsforgirls.data.viewmodel.MainViewModel;
import com.norlavik.skinsforgirls.jobs.DownloadBitmapToGallery;
import com.norlavik.skinsforgirls.jobs.MakeSkinPack;
import com.norlavik.skinsforgirls.ui.views.ads.NativeInstall;
import com.norlavik.skinsforgirls.ui.views.ads.TemplateViewYandexInstall;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.MinecraftUtils;
import com.norlavik.skinsforgirls.ui.views.photoview.fragment.PreviewPhoto;
import com.norlavik.skinsforgirls.utils.Base64Util;
import com.norlavik.skinsforgirls.utils.RequestPermission;
import com.norlavik.skinsforgirls.utils.ShowOnMarket;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Instances should come from newInstance, because onCreate reads all skin data from the arguments
 * bundle and would fail on a fragment created without one.
 */
public class InstallFragment extends AppCompatDialogFragment {
    /**
     * Argument bundle keys, written in newInstance and read back in onCreate.
     */
    private static final String SKIN_BITMAP = "skin_bitmap";
    private static final String AVATAR_BITMAP = "avatar_bitmap";
    private static final String SKIN_ID = "skin_id";
    private static final String SKIN_NAME = "skin_name";
    /**
     * Reward amount from the last Yandex onRewarded callback, with 0 meaning no pending reward;
     * the install and save listeners read and clear it on dismissal, and the work observer also
     * reads and clears it.
     */
    private int rewardAmountYandex = 0;
    private REWARD_STATUS mStatus;
    private LinearLayoutCompat mContainerAdDownload;
    private LinearLayoutCompat mContainerAdInstall;
    private ImageView mSkinIcon;
    private ImageView mImageIconDownload;
    private ImageView mImageIconEdit;
    /**
     * Content URI string of the saved image, taken from the finished work's output; while null,
     * the save button starts a save instead of opening the gallery.
     */
    private String skinUri;
    private TextView mTextViewDownload;
    private MainViewModel mMainViewModel;
    private Bitmap mSkinBitmap;
    private Bitmap mAvatarBitmap;
    private ShimmerFrameLayout mShimmer;
    private String mSkinName;
    private int mSkinId;
    /**
     * Suffix shared by the save job and the unique work name observed in onCreateView; it is saved
     * and restored with the instance state so both keep the same value after recreation.
     */
    private String timeStamp;
    private CardView mNativeCardView;
    private RewardedAd mRewardedAd;
    private com.yandex.mobile.ads.rewarded.RewardedAd rewardedAdYandex;
    /**
     * Set once a save has succeeded in this dialog and kept across recreation, so the success
     * branch of the work observer skips its one-time steps on later deliveries.
     */
    private boolean isDownloading;

    /**
     * Puts both bitmaps, the id and the name into the arguments bundle, which the fragment manager
     * restores on recreation, so the fields rebuilt in onCreate survive process or configuration
     * changes.
     */
    public static InstallFragment newInstance(Bitmap bitmap, Bitmap avatarBitmap, int skinId, String skinName) {
        InstallFragment skinInstallFragment = new InstallFragment();
        Bundle args = new Bundle();
        args.putParcelable(SKIN_BITMAP, bitmap);
        args.putInt(SKIN_ID, skinId);
        args.putParcelable(AVATAR_BITMAP, avatarBitmap);
        args.putString(SKIN_NAME, skinName);
        skinInstallFragment.setArguments(args);
        return skinInstallFragment;
    }

    /**
     * Runs before onCreateDialog, so the style set here applies to the dialog; non-cancelable
     * means back presses and outside touches do not close it, leaving the close button as the
     * normal way out.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FloatingDialog);
        mSkinBitmap = getArguments().getParcelable(SKIN_BITMAP);
        mAvatarBitmap = getArguments().getParcelable(AVATAR_BITMAP);
        mSkinId = getArguments().getInt(SKIN_ID);
        mSkinName = getArguments().getString(SKIN_NAME);
        setCancelable(false);
    }

    /**
     * Requests a fresh native ad for this screen from the view model on each close, through the
     * close button or a cancel, choosing the Yandex or the other loader with the same flag the ad
     * gates use.
     */
    private void onCancelFragment() {
        if (MyApp.getCheckRus()) {
            mMainViewModel.loadNativeAdYandexInstall(requireActivity());
        } else {
            mMainViewModel.loadNativeAdInstall(requireActivity());

        }
    }

    /**
     * The native ad is requested before the framework finishes the cancel.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        onCancelFragment();
        super.onCancel(dialog);
    }

    /**
     * The window feature is requested on the dialog returned by super, before any content is set,
     * because requestFeature has to be called before the window gets its content.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Sends the skin as a Base64 string through an implicit intent action; when no activity
     * answers, startActivity throws, and the catch offers to open the editor's store page instead.
     * A null bitmap does nothing at all.
     */
    private void editSkin(Bitmap skinBitmap) {
        try {
            if (skinBitmap != null) {
                Intent intent = new Intent("com.norlavik.skineditorforminecraftpe.Skins");
                intent.putExtra("from_other_app_intent", true);
                intent.putExtra("from_other_b64", Base64Util.encodeBase64(skinBitmap));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Fallback dialog: the positive button opens the editor's store listing and the
            // negative button only closes the dialog.
            final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getContext(), R.style.MyDialogTheme);
            materialAlertDialogBuilder.setMessage(getString(R.string.install_skin_editor))
                    .setPositiveButton(R.string.edit_install, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            ShowOnMarket.show(getActivity(), "com.norlavik.skineditorforminecraftpe");
                        }
                    }).setNegativeButton(R.string.edit_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // nothing
                }
            });

            // The dialog is shown before its buttons are styled, because an AlertDialog builds its
            // button views only when shown and findViewById would return null before that.
            AlertDialog alertDialog = materialAlertDialogBuilder.create();
            alertDialog.show();
            // Styling failures are caught and only logged, so a missing button view cannot crash
            // the screen.
            try {
                ((Button) alertDialog.findViewById(android.R.id.button1)).setBackgroundColor(resolveColor(R.attr.colorAccentTheme));
                ((Button) alertDialog.findViewById(android.R.id.button1)).setTextColor(Color.WHITE);
            } catch (Exception buttonException) {
                buttonException.printStackTrace();
            }
        }
    }

    /**
     * Resolves a theme attribute with reference following on, so an attribute that points to a
     * color resource yields the final color value in data.
     */
    private int resolveColor(int attribute) {
        TypedValue colorAttr = new TypedValue();
        getActivity().getTheme().resolveAttribute(attribute, colorAttr, true);
        return colorAttr.data;
    }

    /**
     * Persists the values that cannot come back from the arguments: the work-name timestamp and
     * the saved flag.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("timestamp", timeStamp);
        outState.putBoolean("download", isDownloading);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.card_skin_install, container, false);
        mContainerAdDownload = v.findViewById(R.id.card_skin_container_ad);
        mContainerAdInstall = v.findViewById(R.id.card_skin_container_ad_install);
        mSkinIcon = v.findViewById(R.id.skin_preview_download);
        mNativeCardView = v.findViewById(R.id.native_ad_container);
        mImageIconDownload = v.findViewById(R.id.card_skin_install_image);
        mTextViewDownload = v.findViewById(R.id.card_skin_install_text);
        mImageIconEdit = v.findViewById(R.id.card_skin_edit_image);
        mShimmer = v.findViewById(R.id.shimmer_install_card);

        // Scoped to the activity, so the ads loaded and reset here are the same objects the rest
        // of the activity sees.
        mMainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);

        // On recreation the old timestamp is reused so the observer below attaches to the same
        // unique work; a first creation builds a new one.
        if (savedInstanceState != null) {
            timeStamp = savedInstanceState.getString("timestamp");
            isDownloading = savedInstanceState.getBoolean("download");
        } else {
            // Millisecond precision and a fixed US locale give each dialog opening its own stable,
            // ASCII-only work name, so a new dialog does not pick up an earlier save's result.
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        }

        // Without an avatar bitmap, the preview keeps whatever image the layout sets.
        if (mAvatarBitmap != null) {
            mSkinIcon.setImageBitmap(mAvatarBitmap);
        }

        setCancelable(false);

        // Tapping the shimmer area opens an image preview as a child fragment.
        mShimmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag lookup stops repeated taps from stacking several previews.
                if (getChildFragmentManager().findFragmentByTag("preview_photo") == null) {
                    final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    // Builds seven numbered image addresses, 1 through 7, and opens the preview at
                    // index 0.
                    for (int i = 1; i < 8; i++) {
                        imageUrls.add("https://content.example/sfm/teach/" + String.valueOf(i) + ".jpg");
                    }

                    fragmentTransaction.add(PreviewPhoto.newInstance(imageUrls, 0), "preview_photo");
                    // State loss is allowed so a tap that lands after the state has been saved
                    // does not throw.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });

        // Close loads the next native ad, then dismisses without throwing if the state has already
        // been saved.
        v.findViewById(R.id.close_skin_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelFragment();
                dismissAllowingStateLoss();
            }
        });
        // Install: on versions before Q, external write permission is needed first, and the tap
        // only requests it; the user must tap again after granting.
        v.findViewById(R.id.install_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        ActivityCompat.checkSelfPermission(requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermission.setWriteExternalPermission(requireActivity());
                } else {
                    // MakeSkinPack.isJobDoing() blocks a second pack build while one is running,
                    // and a missing skin bitmap makes the tap do nothing.
                    if (mSkinBitmap != null && !MakeSkinPack.isJobDoing()) {
                        if (MyApp.getCheckRus()) {
                            // The Yandex branch shows a rewarded ad if the view model has
                            // delivered one; otherwise it builds the pack at once and asks
                            // AdShowManager for an immediate ad.
                            if (rewardedAdYandex != null) {
                                // The listener is installed before show so no callback is missed;
                                // each tap replaces the previous listener on the same ad object.
                                rewardedAdYandex.setAdEventListener(new RewardedAdEventListener() {
                                    @Override
                                    public void onAdShown() {

                                    }

                                    @Override
                                    public void onAdFailedToShow(@NonNull AdError adError) {
                                        // A failed show only resets the stored ad; no pack is
                                        // built, and the user has to tap again.
                                        mMainViewModel.resetRewardedYandexAds();
                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        // The dismissal callback can arrive after the fragment has
                                        // left its activity, and requireActivity would then throw,
                                        // hence the isAdded check. Only a reward amount of exactly
                                        // 1 builds the pack, so an amount of 2 is ignored here,
                                        // unlike the save path, which accepts any non-zero amount.
                                        if (isAdded())
                                            if (rewardAmountYandex == 1) {
                                                // The job is marked as running before the pack build
                                                // starts, so the isJobDoing check blocks taps made
                                                // while it runs.
                                                MakeSkinPack.setJobDoing();
                                                MinecraftUtils.killMinecraft(requireActivity());
                                                Toast.makeText(getContext(), R.string.collect_pack, Toast.LENGTH_SHORT).show();
                                                ArrayList<Bitmap> skinBitmaps = new ArrayList<>();
                                                skinBitmaps.add(mSkinBitmap);
                                                // The pack is built from a one-element list, with
                                                // the skin id as a string, and uses the application
                                                // context so it does not hold on to this fragment.
                                                MakeSkinPack.makePack("Girls2023", String.valueOf(mSkinId), MyApp.getAppContext(), skinBitmaps);
                                                // The reward is consumed, and the used ad is reset
                                                // and reloaded; the observer at the end of
                                                // onCreateView then swaps the new ad into
                                                // rewardedAdYandex.
                                                rewardAmountYandex = 0;
                                                mMainViewModel.resetRewardedYandexAds();
                                                mMainViewModel.loadRewardedYandex(requireActivity());
                                            }
                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdImpression(@Nullable ImpressionData impressionData) {

                                    }

                                    @Override
                                    public void onRewarded(@NonNull Reward reward) {
                                        // Only records the amount; the action waits until the ad
                                        // is dismissed.
                                        rewardAmountYandex = reward.getAmount();
                                    }
                                });
                                // Show needs a live activity, so requireActivity throws if the
                                // fragment is already detached.
                                rewardedAdYandex.show(requireActivity());
                            } else {
                                // No Yandex rewarded ad is ready, so the pack is built without a
                                // reward and an ad is requested from AdShowManager with
                                // STATUS.IMMEDIATELY.
                                MakeSkinPack.setJobDoing();
                                MinecraftUtils.killMinecraft(requireActivity());
                                Toast.makeText(getContext(), R.string.collect_pack, Toast.LENGTH_SHORT).show();
                                ArrayList<Bitmap> skinBitmaps = new ArrayList<>();
                                skinBitmaps.add(mSkinBitmap);
                                MakeSkinPack.makePack("Girls2023", String.valueOf(mSkinId), MyApp.getAppContext(), skinBitmaps);
                                AdShowManager.showAds(STATUS.IMMEDIATELY);
                            }
                        } else {
                            // The Appodeal branch plays the rewarded video only if one is already
                            // loaded; otherwise the pack is built at once with no ad.
                            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                // The callbacks are registered just after show, and only
                                // onRewardedVideoFinished acts.
                                Appodeal.show(requireActivity(), Appodeal.REWARDED_VIDEO);
                                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                    @Override
                                    public void onRewardedVideoLoaded(boolean isPrecache) {

                                    }

                                    @Override
                                    public void onRewardedVideoFailedToLoad() {

                                    }

                                    @Override
                                    public void onRewardedVideoShown() {

                                    }

                                    @Override
                                    public void onRewardedVideoShowFailed() {

                                    }

                                    @Override
                                    public void onRewardedVideoFinished(double amount, String name) {
                                        // A finished video builds the pack only while the fragment
                                        // is still attached, for the same reason as the Yandex
                                        // dismissal check.
                                        if (isAdded()) {
                                            MakeSkinPack.setJobDoing();
                                            MinecraftUtils.killMinecraft(requireActivity());
                                            Toast.makeText(getContext(), R.string.collect_pack, Toast.LENGTH_SHORT).show();
                                            ArrayList<Bitmap> skinBitmaps = new ArrayList<>();
                                            skinBitmaps.add(mSkinBitmap);
                                            MakeSkinPack.makePack("Girls2023", String.valueOf(mSkinId), MyApp.getAppContext(), skinBitmaps);
                                        }
                                    }

                                    @Override
                                    public void onRewardedVideoExpired() {

                                    }

                                    @Override
                                    public void onRewardedVideoClicked() {

                                    }

                                    @Override
                                    public void onRewardedVideoClosed(boolean finished) {

                                    }
                                });
                            } else {
                                // Nothing is loaded, so the pack is built right away, with no
                                // fallback ad request, unlike the Yandex branch.
                                MakeSkinPack.setJobDoing();
                                MinecraftUtils.killMinecraft(requireActivity());
                                Toast.makeText(getContext(), R.string.collect_pack, Toast.LENGTH_SHORT).show();
                                ArrayList<Bitmap> skinBitmaps = new ArrayList<>();
                                skinBitmaps.add(mSkinBitmap);
                                MakeSkinPack.makePack("Girls2023", String.valueOf(mSkinId), MyApp.getAppContext(), skinBitmaps);
                            }
                        }
                    }
                }
            }
        });
        // The ad badge on the save button appears only while no save has succeeded; after a
        // success the work observer hides it.
        if (!isDownloading) {
            mContainerAdDownload.setVisibility(View.VISIBLE);
        }

        mContainerAdInstall.setVisibility(View.VISIBLE);

        // Save: the same permission rule as install applies, then the button either opens the
        // saved image or starts a save gated the same way as install.
        v.findViewById(R.id.download_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        ActivityCompat.checkSelfPermission(requireActivity(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    RequestPermission.setWriteExternalPermission(requireActivity());
                } else {
                    // A URI is present only after the work has succeeded, so the button acts as
                    // open in gallery from then on.
                    if (skinUri != null) {
                        // The viewer gets read access to the content URI through
                        // FLAG_GRANT_READ_URI_PERMISSION.
                        Uri contentUri = Uri.parse(skinUri);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setData(contentUri);
                        startActivity(intent);
                    } else {
                        // Unlike install, there is no running-job check here; repeated taps before
                        // completion can start the save again with the same timestamp.
                        if (mSkinBitmap != null) {
                            if (MyApp.getCheckRus()) {
                                // The same Yandex pattern as install: the listener is set, the
                                // reward is stored in onRewarded, and the action runs on
                                // dismissal.
                                if (rewardedAdYandex != null) {
                                    rewardedAdYandex.setAdEventListener(new RewardedAdEventListener() {
                                        @Override
                                        public void onAdShown() {

                                        }

                                        @Override
                                        public void onAdFailedToShow(@NonNull AdError adError) {
                                            mMainViewModel.resetRewardedYandexAds();
                                        }

                                        @Override
                                        public void onAdDismissed() {
                                            // Any non-zero reward amount starts the save here; the
                                            // amount is cleared after use, and the ad is reset and
                                            // reloaded.
                                            if (isAdded())
                                                if (rewardAmountYandex != 0) {
                                                    // The timestamp passed here is the same value that
                                                    // names the unique work observed below, so the
                                                    // observer can see this save's result.
                                                    DownloadBitmapToGallery.startDownload(mSkinName, MyApp.getAppContext(), mSkinBitmap, timeStamp);
                                                    mMainViewModel.setDownloads(mSkinId);
                                                    // The ad badge is hidden at once, before the work
                                                    // finishes.
                                                    mContainerAdDownload.setVisibility(View.GONE);
                                                    rewardAmountYandex = 0;
                                                    mMainViewModel.resetRewardedYandexAds();
                                                    mMainViewModel.loadRewardedYandex(requireActivity());
                                                }
                                        }

                                        @Override
                                        public void onAdClicked() {

                                        }

                                        @Override
                                        public void onAdImpression(@Nullable ImpressionData impressionData) {

                                        }

                                        @Override
                                        public void onRewarded(@NonNull Reward reward) {
                                            rewardAmountYandex = reward.getAmount();
                                        }
                                    });
                                    // Show needs a live activity, so requireActivity throws if the
                                    // fragment is already detached.
                                    rewardedAdYandex.show(requireActivity());
                                } else {
                                    // With no Yandex ad, the save starts at once and an immediate
                                    // ad is requested from AdShowManager.
                                    DownloadBitmapToGallery.startDownload(mSkinName, MyApp.getAppContext(), mSkinBitmap, timeStamp);
                                    mMainViewModel.setDownloads(mSkinId);
                                    mContainerAdDownload.setVisibility(View.GONE);
                                    AdShowManager.showAds(STATUS.IMMEDIATELY);
                                }
                            } else {
                                // The Appodeal path mirrors install: the video plays if one is
                                // loaded, and a finished video starts the save while attached.
                                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                    Appodeal.show(requireActivity(), Appodeal.REWARDED_VIDEO);
                                    Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                        @Override
                                        public void onRewardedVideoLoaded(boolean isPrecache) {

                                        }

                                        @Override
                                        public void onRewardedVideoFailedToLoad() {

                                        }

                                        @Override
                                        public void onRewardedVideoShown() {

                                        }

                                        @Override
                                        public void onRewardedVideoShowFailed() {

                                        }

                                        @Override
                                        public void onRewardedVideoFinished(double amount, String name) {
                                            // Only the save and the download count run here; the
                                            // ad badge is hidden later, by the work observer on
                                            // success.
                                            if (isAdded()) {
                                                DownloadBitmapToGallery.startDownload(mSkinName, MyApp.getAppContext(), mSkinBitmap, timeStamp);
                                                mMainViewModel.setDownloads(mSkinId);
                                            }
                                        }

                                        @Override
                                        public void onRewardedVideoExpired() {

                                        }

                                        @Override
                                        public void onRewardedVideoClicked() {

                                        }

                                        @Override
                                        public void onRewardedVideoClosed(boolean finished) {

                                        }
                                    });
                                } else {
                                    // With no video loaded, the save starts directly, followed by
                                    // an immediate ad request.
                                    DownloadBitmapToGallery.startDownload(mSkinName, MyApp.getAppContext(), mSkinBitmap, timeStamp);
                                    mMainViewModel.setDownloads(mSkinId);
                                    AdShowManager.showAds(STATUS.IMMEDIATELY);
                                }
                            }
                        }
                    }
                }
            }
        });

        // Edit passes the current skin bitmap to editSkin, which handles both a null bitmap and a
        // missing editor app.
        v.findViewById(R.id.edit_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSkin(mSkinBitmap);
            }
        });

        // Bound to the view lifecycle, so the observer is dropped with the view and re-registered
        // when onCreateView runs again; LiveData then redelivers the latest work state, which
        // restores the open-gallery state after recreation.
        WorkManager.getInstance(getActivity()).getWorkInfosForUniqueWorkLiveData("girls_skins_for_minecraft_2" + timeStamp).observe(getViewLifecycleOwner(), new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(List<WorkInfo> workInfoList) {
                // Only the first entry under the unique name is looked at, and only once it is in
                // a finished state (succeeded, failed or cancelled); running states are ignored.
                if (workInfoList != null && workInfoList.size() > 0 && workInfoList.get(0).getState().isFinished()) {
                    WorkInfo workInfo = workInfoList.get(0);
                    WorkInfo.State state = workInfo.getState();
                    // A failed or cancelled job falls through to the error toast; only success
                    // updates the UI.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        if (!isDownloading) {
                            // rewardAmountYandex is non-zero here only on the rewarded save path, so
                            // the toast confirms that case alone. It is cleared so it cannot fire
                            // twice.
                            if (rewardAmountYandex != 0) {
                                Toast.makeText(getContext(), R.string.download_skin, Toast.LENGTH_SHORT).show();
                                rewardAmountYandex = 0;
                            }
                            // Set after the one-time toast check, so a later delivery of the same
                            // success, for example after recreation with the restored flag, does
                            // not repeat it.
                            isDownloading = true;
                        }
                        mShimmer.setVisibility(View.VISIBLE);
                        mShimmer.startShimmer();
                        // The saved image's URI is read from the work output key "uriString"; if
                        // the key is missing this is null, and the save button then starts a new
                        // save.
                        skinUri = workInfo.getOutputData().getString("uriString");
                        mTextViewDownload.setText(getString(R.string.open_gallery));
                        mImageIconDownload.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_mark));
                        // The check mark is tinted with the theme's dark color, which resolveColor
                        // reads from the activity theme.
                        final int chipColor = resolveColor(R.attr.colorDarkTheme);
                        ImageViewCompat.setImageTintList(mImageIconDownload, ColorStateList.valueOf(chipColor));
                        mContainerAdDownload.setVisibility(View.GONE);
                    } else {
                        // This toast also appears on each redelivery of a failed or cancelled
                        // state, for example after recreation.
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Each non-null native ad replaces whatever is in the card; the ad is reset in the view
        // model once shown, so it is not attached twice.
        mMainViewModel.getNativeAdInstall().observe(this, new Observer<NativeAd>() {
            @Override
            public void onChanged(NativeAd nativeAd) {
                if (nativeAd != null) {
                    mNativeCardView.removeAllViews();
                    mNativeCardView.setVisibility(View.VISIBLE);
                    NativeInstall cardViewInstall = new NativeInstall(requireContext());
                    cardViewInstall.setNativeAd(nativeAd);
                    mNativeCardView.addView(cardViewInstall);
                    mMainViewModel.resetNativeAdInstall();
                }
            }
        });

        // The Yandex native ad uses its own template view but the same container and the same
        // reset call.
        mMainViewModel.getNativeYandexInstall().observe(this, new Observer<com.yandex.mobile.ads.nativeads.NativeAd>() {
            @Override
            public void onChanged(com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
                if (nativeAd != null) {
                    mNativeCardView.removeAllViews();
                    mNativeCardView.setVisibility(View.VISIBLE);
                    TemplateViewYandexInstall cardViewInstall = new TemplateViewYandexInstall(requireContext());
                    cardViewInstall.setNativeAd(nativeAd);
                    mNativeCardView.addView(cardViewInstall);
                    mMainViewModel.resetNativeAdInstall();
                }
            }
        });

        // Keeps rewardedAdYandex pointing at the latest ad from the view model, so after a reset
        // and reload the next tap uses the new ad, and a null value sends taps down the no-ad
        // path.
        mMainViewModel.getRewardedAdYandex().observe(this, new Observer<com.yandex.mobile.ads.rewarded.RewardedAd>() {
            @Override
            public void onChanged(com.yandex.mobile.ads.rewarded.RewardedAd rewardedAd) {
                rewardedAdYandex = rewardedAd;
            }
        });

        return v;
    }

    /**
     * Returns whether a package is installed: getPackageGids throws NameNotFoundException for an
     * unknown package name, which maps to false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageGids(packagename);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Three states: INSTALL, DOWNLOAD and BLANK.
     */
    public enum REWARD_STATUS {INSTALL, DOWNLOAD, BLANK}


}
