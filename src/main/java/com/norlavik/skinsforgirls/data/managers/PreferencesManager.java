/*
 * Wraps four SharedPreferences files behind a lazily created singleton: general settings (list
 * position, night mode, skin count, update times), the top-skins ranking, liked skin ids, and
 * favorites with their save times. Top skins are stored as rank-string keys mapped to skin ids,
 * and likes as id keys with a true value. Favorites are stored as id keys mapped to a timestamp
 * string, which getAllFavorites parses to order entries newest first. Writes use apply(), so they
 * reach disk asynchronously but are visible to later reads at once.
 */
package com.norlavik.skinsforgirls.data.managers;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import com.norlavik.skinsforgirls.MyApp;
import com.norlavik.skinsforgirls.data.dto.FavoritesItems;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class PreferencesManager {
    public static final String NIGHT_MODE = "night_mode";
    private static final String CURRENT_POSITION = "current_position";
    private static final String KEY_PREF_FAVORITES = "favorites_skins_new";
    private static final String KEY_PREF_TOP = "top_skins";
    private static final String KEY_PREF_LIKES = "likes_skins_new";
    public static final String TIME_UPDATE_SKINS_TOP = "time_update_skins_top";
    public static final String TIME_UPDATE_SKINS_BACK = "time_update_skins_background";
    private static final String MAX_SKINS = "max_skins";

    private static PreferencesManager INSTANCE;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences mFavoritesPreferences;
    private SharedPreferences mLikesPreferences;
    private SharedPreferences mTopPreferences;


    /**
     * Relies on MyApp already supplying its context and its shared preferences.
     */
    private PreferencesManager() {
        mSharedPreferences = MyApp.getSharedPreferences();
        mFavoritesPreferences = MyApp.getAppContext().getSharedPreferences(KEY_PREF_FAVORITES, Context.MODE_PRIVATE);
        mLikesPreferences = MyApp.getAppContext().getSharedPreferences(KEY_PREF_LIKES, Context.MODE_PRIVATE);
        mTopPreferences = MyApp.getAppContext().getSharedPreferences(KEY_PREF_TOP, Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance() {
        // Created on the first call and reused for the life of the process.
        if (INSTANCE == null) {
            INSTANCE = new PreferencesManager();
        }
        return INSTANCE;
    }

    public int getCurrentPosition() {
        return mSharedPreferences.getInt(CURRENT_POSITION, 0);
    }

    public void setCurrentPosition(int position) {
        mSharedPreferences.edit().putInt(CURRENT_POSITION, position).apply();
    }

    public int getCurrentNightMode() {
        return mSharedPreferences.getInt(NIGHT_MODE, MODE_NIGHT_NO);
    }

    public void setCurrentNightMode(int mode) {
        mSharedPreferences.edit().putInt(NIGHT_MODE, mode).apply();
    }

    public void setMaxSkins(int max) {
        mSharedPreferences.edit().putInt(MAX_SKINS, max).apply();
    }

    public int getMaxSkins() {
        // Returns 11000 until setMaxSkins stores a value; BackgroundManager uses this as the upper
        // bound for random skin ids.
        return mSharedPreferences.getInt(MAX_SKINS, 11000);
    }

    public long getTimeUpdateTop() {
        return mSharedPreferences.getLong(TIME_UPDATE_SKINS_TOP, 0);
    }

    public void setTimeUpdateTop(long time) {
        mSharedPreferences.edit().putLong(TIME_UPDATE_SKINS_TOP, time).apply();
    }

    public long getTimeUpdateBackground() {
        return mSharedPreferences.getLong(TIME_UPDATE_SKINS_BACK, 0);
    }

    public void setTimeUpdateBackground(long time) {
        mSharedPreferences.edit().putLong(TIME_UPDATE_SKINS_BACK, time).apply();
    }

    // !!!------------------WORK WITH TOP-------------------!!!

    public Pair<Boolean, Integer> ifSkinInTop100(int skinId) {
        // Default answer when no stored id matches: not in the top, position 0.
        Pair<Boolean, Integer> pair = new Pair<>(false, 0);
        Map<String, ?> allEntries = mTopPreferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            // Values are the Integers written by addTopSkins, and the matching key is the rank
            // string; for example, skin 512 stored under "3" yields (true, 3).
            if ((int) entry.getValue() == skinId) { // check id skin
                return new Pair<>(true, Integer.valueOf(entry.getKey()));
            }
        }
        return pair;
    }

    public void addTopSkins(ArrayList<Integer> topItems) {
        SharedPreferences.Editor editor = mTopPreferences.edit();
        int count = 0;
        // Keys are the list positions "0", "1" and so on, so the order survives storage; keys
        // beyond the new list's size from an earlier save remain until clearTopItems runs.
        for (int item : topItems) {
            editor.putInt(String.valueOf(count), item);
            count++;
        }
        editor.apply();
    }

    public void clearTopItems() {
        // Removes every rank key, so getTopCountSkins returns 0 afterwards.
        mTopPreferences.edit().clear().apply();
    }

    public int getTopCountSkins() {
        Map<String, ?> allEntries = mTopPreferences.getAll();
        return allEntries.size();
    }

    public ArrayList<Integer> getTopSkins() {
        ArrayList<Integer> topItems = new ArrayList<>();
        // The TreeMap orders keys as strings, which places "10" before "2"; the numeric sort below
        // restores rank order, so 0,1,10,2 becomes 0,1,2,10.
        Map<String, Integer> allEntries = new TreeMap<>((Map) mTopPreferences.getAll());

        ArrayList<String> keys = new ArrayList<>();
        keys.addAll(allEntries.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                // Every key must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int t1Integer = Integer.parseInt(t1);
                int t2Integer = Integer.parseInt(t2);
                return Integer.valueOf(t1Integer).compareTo(Integer.valueOf(t2Integer));
            }
        });

        for (String key : keys) {
            topItems.add(allEntries.get(key));
        }
        return topItems;
    }

    // !!!------------------WORK WITH LIKES-------------------!!!

    public boolean checkLikesForServer(int skinId) {
        // A skin counts as liked when its id key exists; the stored boolean value is not read
        // here.
        return mLikesPreferences.contains(String.valueOf(skinId));
    }

    public void setLikesForServer(int skinId) {
        mLikesPreferences.edit().putBoolean(String.valueOf(skinId), true).apply();
    }

    public void cancelLikesForServer(int skinId) {
        mLikesPreferences.edit().remove(String.valueOf(skinId)).apply();
    }

    // !!!------------------WORK WITH FAVORITES-------------------!!!
    public void setFavoritesLike(int skinId) {
        // Saving again overwrites the earlier timestamp, which moves the skin to the front of
        // getAllFavorites.
        String currentDate = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        mFavoritesPreferences.edit().putString(String.valueOf(skinId), currentDate).apply();
    }

    public void setFavoritesDislike(int skinId) {
        mFavoritesPreferences.edit().remove(String.valueOf(skinId)).apply();
    }

    public boolean checkFavoritesLike(int skinId) {
        return mFavoritesPreferences.contains(String.valueOf(skinId));
    }

    public ArrayList<FavoritesItems> getAllFavorites() {
        ArrayList<FavoritesItems> favoritesItems = new ArrayList<>();

        Map<String, ?> allEntries = mFavoritesPreferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            // Keys must be numeric skin ids, and values must be the timestamp strings written by
            // setFavoritesLike.
            favoritesItems.add(new FavoritesItems(Integer.parseInt(entry.getKey()), (String) entry.getValue()));
        }

        Collections.sort(favoritesItems, new Comparator<FavoritesItems>() {
            DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);

            @Override
            public int compare(FavoritesItems p1, FavoritesItems p2) {
                try {
                    // Comparing p2 to p1 sorts newest first; a value that does not match the
                    // pattern aborts the sort with IllegalArgumentException.
                    return format.parse(p2.getDate()).compareTo(format.parse(p1.getDate()));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
        return favoritesItems;
    }
}
