/*
 * Holds one screen's state and feeds it to observers through LiveData: skin details, the skin
 * bitmap with its rendered head, the top-liked list, and a set of 16 random skin ids renewed by a
 * countdown. It also loads AdMob and Yandex native and rewarded ads. getDataMain and initMain
 * create the detail and bitmap holders on demand; getDataReconnect and initReconnect fill them;
 * clearData drops them so the next skin loads anew. The countdown starts with startCountUpdate,
 * pauses with stopCountUpdate and resumes with startCountUpdateEx. Each ad load is guarded by a
 * loading flag that only a load failure or the matching reset method clears.
 */
package com.norlavik.skinsforgirls.data.viewmodel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norlavik.skinsforgirls.data.dto.GetTopSkins;
import com.norlavik.skinsforgirls.data.dto.SkinsInfoData;
import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.network.Api;
import com.norlavik.skinsforgirls.data.network.ApiClient;
import com.norlavik.skinsforgirls.data.network.ServerResponse;
import com.norlavik.skinsforgirls.data.recivers.ApplicationSelectorReceiver;
import com.norlavik.skinsforgirls.ui.views.minecraftskinrender.SkinRender;
import com.norlavik.skinsforgirls.utils.MyConfig;
import com.norlavik.skinsforgirls.utils.Randomer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainViewModel extends ViewModel {

	private static final String GET_ALL_DATA_FROM_SKIN_NEW = "get_new";
	private static final String UPDATE_LIKE = "likes";
	/**
	 * Public so ApplicationSelectorReceiver sends the same act value for download updates.
	 */
	public static final String UPDATE_DOWNLOADS = "downloads";
	private static final String GET_TOPS_SKINS = "get_top_likes_new";
	/**
	 * Sent to the server as the limit text "100".
	 */
	private static final long LIMIT_TOP_ITEMS = 100;
	/**
	 * Countdown length in milliseconds as CountDownTimer takes it: 50000 gives 50 seconds of
	 * one-second ticks before new random ids are drawn.
	 */
	public static int TIMER_TO_UPDATE_RANDOM_SKINS = 50000;

	private final MutableLiveData<NativeAd> mNativeAd = new MutableLiveData<>();
	private final MutableLiveData<NativeAd> mNativeAdInstall = new MutableLiveData<>();
	private final MutableLiveData<com.yandex.mobile.ads.nativeads.NativeAd> mNativeAdYandexInstall = new MutableLiveData<>();
	private final MutableLiveData<com.yandex.mobile.ads.nativeads.NativeAd> mNativeAdYandex = new MutableLiveData<>();
	private final MutableLiveData<com.yandex.mobile.ads.rewarded.RewardedAd> mRewardedAdYandex = new MutableLiveData<>();
	/**
	 * Kept so loadRewardedAd can use the loader that loadRewardedYandex made and gave its
	 * listener.
	 */
	private RewardedAdLoader mRewardedAdLoader = null;
	private final MutableLiveData<com.google.android.gms.ads.rewarded.RewardedAd> mRewardedAd = new MutableLiveData<>();
	private MutableLiveData<Bitmap> mMainBitmap;
	private MutableLiveData<Bitmap> mAvatarBitmap;
	private MutableLiveData<SkinsInfoData> mSkinInfo;
	private MutableLiveData<ArrayList<GetTopSkins>> mTopSkins;
	/**
	 * Drawn once at construction and replaced by a new list at the end of each countdown. A caller
	 * still holding the old list from getRandomItems does not see the new ids.
	 */
	private ArrayList<Integer> randomSkinsIds = generateRandomSkins();
	/**
	 * Whole seconds left, as set on each tick.
	 */
	private MutableLiveData<Integer> mCountUpdate = new MutableLiveData<>();
	/**
	 * Set by stopCountUpdate; startCountUpdateEx resumes only while it is true.
	 */
	private boolean stoppedTime = false;
	public boolean manuallyStoppedTimer = false;
	/**
	 * Latest bitmap executor, kept so clearData can shut it down.
	 */
	private ExecutorService executor;
	/**
	 * Latest skin details request, kept so clearData can cancel it.
	 */
	private Call<SkinsInfoData> call;
	private AdLoader adLoader;
	private CountDownTimer updateTimer;
	/**
	 * Milliseconds left at the last tick, the starting length for startCountUpdateEx.
	 */
	private long currentTimeToUpdate = 0;
	/**
	 * Shared by loadNativeAd and loadNativeAdYandex, so only one of the two menu loads can start
	 * until a failure or resetNativeAd clears it.
	 */
	private boolean isLoadingNative = false;
	private boolean isLoadingReward = false;
	/**
	 * Shared in the same way by loadNativeAdInstall and loadNativeAdYandexInstall, and cleared by
	 * a failure or resetNativeAdInstall.
	 */
	private boolean isLoadingNativeInstall = false;
	private boolean isLoadingRewardYandex = false;

	/**
	 * Cancels the running countdown but keeps currentTimeToUpdate, so startCountUpdateEx can
	 * resume from the time left.
	 */
	public void stopCountUpdate() {
		if (updateTimer != null) {
			updateTimer.cancel();
		}
		stoppedTime = true;
	}

	public void startCountUpdateEx() {
		// Resumes only after stopCountUpdate. If no tick has happened yet, currentTimeToUpdate is
		// 0 and the timer finishes at once, so onFinish draws new ids and starts a full countdown.
		if (!stoppedTime) return;
		stoppedTime = false;
		// resume the countdown from the time left when it was stopped
		updateTimer = new CountDownTimer(currentTimeToUpdate, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				currentTimeToUpdate = millisUntilFinished;
				// Integer division truncates: with 49600 ms left, 49 is shown.
				mCountUpdate.setValue(Math.round(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				// Each finish draws 16 new ids and restarts the full countdown, so the cycle
				// repeats until stopped.
				randomSkinsIds = generateRandomSkins();
				mCountUpdate.setValue(TIMER_TO_UPDATE_RANDOM_SKINS);
				startCountUpdate();
			}
		}.start();
	}

	public void startCountUpdate() {
		// A timer still running is cancelled, so only one counts down.
		if (updateTimer != null) updateTimer.cancel();
		// Runs the full length from TIMER_TO_UPDATE_RANDOM_SKINS, where startCountUpdateEx uses
		// the time left.
		updateTimer = new CountDownTimer(TIMER_TO_UPDATE_RANDOM_SKINS, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				currentTimeToUpdate = millisUntilFinished;
				mCountUpdate.setValue(Math.round(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				randomSkinsIds = generateRandomSkins();
				mCountUpdate.setValue(TIMER_TO_UPDATE_RANDOM_SKINS);
				startCountUpdate();
			}
		}.start();
	}

	@Override
	protected void onCleared() {
		// Cancels the timer so it stops ticking once the ViewModel is discarded.
		stopCountUpdate();
	}

	/**
	 * Dropping the holders lets getDataMain and initMain fetch again. A skin load posts only into
	 * the holders it was started for, so results that arrive after clearing are discarded.
	 */
	public void clearData() {
		mMainBitmap = null;
		mAvatarBitmap = null;
		mSkinInfo = null;
		if (executor != null) executor.shutdown();
		if (call != null) call.cancel();
		// Clears the shared download flag so a true from an earlier skin is not delivered to
		// observers of the next one.
		ApplicationSelectorReceiver.resetDownloadCount();
	}

	public void clearTopSkins() {
		if (mTopSkins != null) {
			// Drops the holder only once it holds a value, so a pending load keeps the holder it
			// posts into.
			if (mTopSkins.getValue() != null) mTopSkins = null;
		}
	}

	public void increaseDownloads() {
		if (mSkinInfo != null) {
			SkinsInfoData info = mSkinInfo.getValue();
			if (info != null) {
				// Counts are kept as text, so "41" becomes "42". Setting the same object again
				// tells observers it changed.
				info.downloads = String.valueOf(Integer.parseInt(info.downloads) + 1);
				mSkinInfo.setValue(info);
			}
		}
	}

	/**
	 * Same text increment for likes, run only after the server confirms a like with 200.
	 */
	private void increaseLikes() {
		if (mSkinInfo != null) {
			SkinsInfoData info = mSkinInfo.getValue();
			if (info != null) {
				info.likes = String.valueOf(Integer.parseInt(info.likes) + 1);
				mSkinInfo.setValue(info);
			}
		}
	}

	public void loadNativeAdYandex(Activity activity) {
		// Returns while a menu native load is pending. A successful load leaves the flag set until
		// resetNativeAd.
		if (isLoadingNative) return;
		isLoadingNative = true;
		NativeAdLoader nativeAdLoader = new NativeAdLoader(activity);
		nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
			@Override
			public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
				mNativeAdYandex.postValue(nativeAd);
			}

			@Override
			public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
				isLoadingNative = false;
			}
		});
		final NativeAdRequestConfiguration adRequestConfiguration = new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_MENU_AD_UNIT_ID").build();

		nativeAdLoader.loadAd(adRequestConfiguration);
	}

	public void loadNativeAdYandexInstall(Activity activity) {
		// Returns while an install native load is pending. A successful load leaves the flag set
		// until resetNativeAdInstall.
		if (isLoadingNativeInstall) return;
		isLoadingNativeInstall = true;
		NativeAdLoader nativeAdLoader = new NativeAdLoader(activity);
		nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
			@Override
			public void onAdLoaded(@NonNull com.yandex.mobile.ads.nativeads.NativeAd nativeAd) {
				mNativeAdYandexInstall.postValue(nativeAd);
			}

			@Override
			public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
				isLoadingNativeInstall = false;
			}
		});
		final NativeAdRequestConfiguration adRequestConfiguration = new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_INSTALL_AD_UNIT_ID").build();

		nativeAdLoader.loadAd(adRequestConfiguration);
	}


	public void resetNativeAdInstall() {
		isLoadingNativeInstall = false;
	}

	public void loadNativeAdInstall(Activity activity) {
		if (isLoadingNativeInstall) return;
		isLoadingNativeInstall = true;
		adLoader = new AdLoader.Builder(activity, "ADMOB_NATIVE_INSTALL_AD_UNIT_ID")
				.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
					@Override
					public void onNativeAdLoaded(NativeAd nativeAd) {
						mNativeAdInstall.setValue(nativeAd);
						Log.e("NATIVE", "LOAD NATIVE INSTALL");
					}
				})
				.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						isLoadingNativeInstall = false;
					}
				})
				.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT).build())
				.build();

		adLoader.loadAd(MyConfig.getAds());
	}

	public void resetNativeAd() {
		isLoadingNative = false;
	}

	public void loadNativeAd(Activity activity) {
		if (isLoadingNative) return;
		isLoadingNative = true;
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(false)
				.build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		AdLoader.Builder builder = new AdLoader.Builder(activity, "ADMOB_NATIVE_MENU_AD_UNIT_ID");
		builder.withNativeAdOptions(adOptions);

		adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
					@Override
					public void onNativeAdLoaded(NativeAd nativeAd) {
						mNativeAd.setValue(nativeAd);
					}
				})
				.withAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						super.onAdFailedToLoad(loadAdError);
						isLoadingNative = false;
					}
				})
				.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
				.build();

		adLoader.loadAd(MyConfig.getAds());
	}

	public void resetRewardedYandexAds() {
		isLoadingRewardYandex = false;
	}

	public LiveData<com.yandex.mobile.ads.rewarded.RewardedAd> getRewardedAdYandex() {
		return mRewardedAdYandex;
	}

	/**
	 * Has its own flag, which stays set after success until resetRewardedYandexAds. The listener
	 * is attached before loadRewardedAd starts the request, so the loaded ad reaches
	 * mRewardedAdYandex.
	 */
	public void loadRewardedYandex(Activity activity) {
		if (isLoadingRewardYandex) return;
		isLoadingRewardYandex = true;
		mRewardedAdLoader = new RewardedAdLoader(activity);
		mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
			@Override
			public void onAdLoaded(@NonNull com.yandex.mobile.ads.rewarded.RewardedAd rewardedAd) {
				mRewardedAdYandex.setValue(rewardedAd);
			}

			@Override
			public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
				isLoadingRewardYandex = false;
			}
		});
		loadRewardedAd();

	}


	private void loadRewardedAd() {
		// Does nothing until loadRewardedYandex has created the loader.
		if (mRewardedAdLoader != null) {
			AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("YANDEX_REWARDED_AD_UNIT_ID").build();
			mRewardedAdLoader.loadAd(adRequestConfiguration);
		}
	}


	public void resetRewardedAds() {
		isLoadingReward = false;
	}

	public LiveData<com.google.android.gms.ads.rewarded.RewardedAd> getRewardedAd() {
		return mRewardedAd;
	}

	/**
	 * The loaded ad is delivered through getRewardedAd. After a success the flag stays set until
	 * resetRewardedAds.
	 */
	public void loadRewardedAds(Activity activity) {
		if (isLoadingReward) return;
		isLoadingReward = true;

		com.google.android.gms.ads.rewarded.RewardedAd.load(activity, "ADMOB_REWARDED_AD_UNIT_ID", MyConfig.getAds(), new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				isLoadingReward = false;
			}

			@Override
			public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd rewardedAd) {
				mRewardedAd.setValue(rewardedAd);
				Log.e("rewared", "good");
			}
		});
	}

	/**
	 * Requests once per holder. A missing body and a failure both post null, so observers see null
	 * for any error, and drop the holder, so a retry requests again.
	 */
	public void getTopSkins() {
		if (mTopSkins == null) {
			mTopSkins = new MutableLiveData<>();
			ApiClient.getApiClient().create(Api.class).getTopLikes(GET_TOPS_SKINS, "Girls2023", String.valueOf(LIMIT_TOP_ITEMS)).enqueue(new Callback<ArrayList<GetTopSkins>>() {
				@Override
				public void onResponse(Call<ArrayList<GetTopSkins>> call, Response<ArrayList<GetTopSkins>> response) {
					if (response.body() != null) {
						mTopSkins.postValue(response.body());
					} else {
						// Posting null before dropping the field lets observers already attached
						// to this holder see the error.
						mTopSkins.postValue(null);
						mTopSkins = null;
					}
				}

				@Override
				public void onFailure(Call<ArrayList<GetTopSkins>> call, Throwable t) {
					Log.e("Response getAll Error", t.getMessage());
					mTopSkins.postValue(null);
					mTopSkins = null;
				}
			});
		}
	}

	/**
	 * Neither checks nor sets the stored like flag. A non-200 answer or a failure undoes it with
	 * cancelLikesForServer, as ControllerApi.setLikes does, and only a 200 raises the shown count.
	 */
	public void setLikes(int id) {
		ApiClient.getApiClient().create(Api.class).setData(UPDATE_LIKE, String.valueOf(id), "Girls2023").enqueue(new Callback<ServerResponse>() {
			@Override
			public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
				if (response.body() != null) {
					int resp = Integer.parseInt(response.body().getResponse());
					if (resp == 200) {
						increaseLikes();
					} else {
						PreferencesManager.getInstance().cancelLikesForServer(id);
					}
				}
			}

			@Override
			public void onFailure(Call<ServerResponse> call, Throwable t) {
				PreferencesManager.getInstance().cancelLikesForServer(id);
			}
		});
	}

	/**
	 * Only a 200 answer raises the shown count; other answers and failures leave it unchanged and
	 * are not reported.
	 */
	public void setDownloads(int id) {
		ApiClient.getApiClient().create(Api.class).setData(UPDATE_DOWNLOADS, String.valueOf(id), "Girls2023").enqueue(new Callback<ServerResponse>() {
			@Override
			public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
				if (response.body() != null) {
					int resp = Integer.parseInt(response.body().getResponse());
					if (resp == 200) {
						increaseDownloads();
					}
				}
			}

			@Override
			public void onFailure(Call<ServerResponse> call, Throwable t) {
			}
		});
	}

	/**
	 * Creates the holder only once, so repeated calls while it exists do not fetch again;
	 * getDataReconnect is the retry path.
	 */
	public void getDataMain(int id) {
		if (mSkinInfo == null) {
			mSkinInfo = new MutableLiveData<>();
			getDataReconnect(id);
		}
	}

	public void getDataReconnect(int id) {
		// Returns without a request unless getDataMain has created the holder.
		if (mSkinInfo != null) {
			call = ApiClient.getApiClient().create(Api.class).getData(GET_ALL_DATA_FROM_SKIN_NEW, String.valueOf(id), "Girls2023");
			call.enqueue(new Callback<SkinsInfoData>() {
				@Override
				public void onResponse(Call<SkinsInfoData> call, Response<SkinsInfoData> response) {
					if (response.body() != null) {
						// A body without an id posts nothing, so observers keep their last value,
						// while a missing body or a failure posts null. The field is read again in
						// each callback because clearData may have dropped it while the request
						// ran.
						if (response.body().id != null && mSkinInfo != null) {
							mSkinInfo.postValue(response.body());
						}
					} else {
						if (mSkinInfo != null) {
							mSkinInfo.postValue(null);
						}
					}
				}

				@Override
				public void onFailure(Call<SkinsInfoData> call, Throwable t) {
					if (mSkinInfo != null) {
						mSkinInfo.postValue(null);
					}
					Log.e("Response getData Error", t.getMessage());
				}
			});
		}
	}

	public ArrayList<Integer> getRandomItems() {
		return randomSkinsIds;
	}

	/**
	 * Draws until it holds 16 distinct ids from Randomer.getRandomFrom(0, 11000). A repeated draw
	 * is discarded and drawn again, so the list has no duplicates.
	 */
	private ArrayList<Integer> generateRandomSkins() {
		ArrayList<Integer> randomSkins = new ArrayList<>();
		while (randomSkins.size() < 16) {
			int skinId = Randomer.getRandomFrom(0, 11000);
			if (randomSkins.contains(skinId)) continue;
			randomSkins.add(skinId);
		}
		return randomSkins;
	}

	/**
	 * Creates both holders and loads only when neither exists. Otherwise nothing is fetched again.
	 */
	public void initMain(String urlSkin) {
		if (mMainBitmap == null && mAvatarBitmap == null) {
			mMainBitmap = new MutableLiveData<>();
			mAvatarBitmap = new MutableLiveData<>();
			initReconnect(urlSkin);
		}
	}

	public void initReconnect(String urlSkin) {
		// Needs the holders from initMain; after clearData it returns without loading.
		if (mMainBitmap == null || mAvatarBitmap == null) return;
		// The load keeps this call's holders, so clearData dropping the fields meanwhile neither
		// breaks it nor lets it post into a later skin's holders.
		final MutableLiveData<Bitmap> mMainBitmap = this.mMainBitmap, mAvatarBitmap = this.mAvatarBitmap;
		// A new executor is made on each call and shut down once its load is queued, so its
		// thread ends with the load. clearData shuts down the latest as well.
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// urlSkin is used as the file name, with .png appended.
					URL skinUrl = new URL("https://cdn.example/girls2023/" + urlSkin + ".png");
					HttpURLConnection connection = (HttpURLConnection) skinUrl.openConnection();
					connection.connect();
					int responseCode = connection.getResponseCode();
					InputStream inputStream = connection.getInputStream();
					// Decoding gives null when the data is not an image, which the else branch
					// handles.
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					connection.disconnect();
					if (bitmap != null) {
						// Old-format skins are converted first. Then checkSameParts runs on the
						// decoded skin, and the head is rendered from its result.
						if (SkinRender.isOldSkin(bitmap)) {
							bitmap = SkinRender.convertSkin(bitmap);
						}
						bitmap = SkinRender.checkSameParts(bitmap);
						if (mMainBitmap != null) {
							// postValue, because this runs on the executor thread, where
							// LiveData's setValue is not allowed.
							mMainBitmap.postValue(bitmap);
							mAvatarBitmap.postValue(SkinRender.renderFrontHead(bitmap));
						}
					} else {
						// When decoding fails, only the main holder gets null; the avatar holder
						// gets no value.
						if (mMainBitmap != null) {
							mMainBitmap.postValue(null);
						}
					}
					if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
						if (mMainBitmap != null) {
							mMainBitmap.postValue(null);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Connection and read errors post null to the main holder and leave the avatar
					// holder as it was.
					if (mMainBitmap != null) {
						mMainBitmap.postValue(null);
					}
				}
			}
		});
		executor.shutdown();
	}

	public LiveData<Integer> getCountUpdate() {
		return mCountUpdate;
	}

	/**
	 * Null before initMain and after clearData, so observers should attach after initMain.
	 */
	public LiveData<Bitmap> getMainBitmap() {
		return mMainBitmap;
	}

	public LiveData<Bitmap> getAvatarBitmap() {
		return mAvatarBitmap;
	}

	/**
	 * Null before getDataMain and after clearData.
	 */
	public LiveData<SkinsInfoData> getData() {
		return mSkinInfo;
	}

	public LiveData<NativeAd> getNativeAd() {
		return mNativeAd;
	}

	public LiveData<com.yandex.mobile.ads.nativeads.NativeAd> getNativeAdYandex() {
		return mNativeAdYandex;
	}

	public LiveData<com.yandex.mobile.ads.nativeads.NativeAd> getNativeYandexInstall() {
		return mNativeAdYandexInstall;
	}

	public LiveData<NativeAd> getNativeAdInstall() {
		return mNativeAdInstall;
	}

	/**
	 * Null until getTopSkins runs, after a failed load, and after clearTopSkins drops a loaded list.
	 */
	public LiveData<ArrayList<GetTopSkins>> getTopSkinsData() {
		return mTopSkins;
	}
}
