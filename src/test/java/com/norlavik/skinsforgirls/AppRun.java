package com.norlavik.skinsforgirls;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.norlavik.skinsforgirls.data.managers.PreferencesManager;
import com.norlavik.skinsforgirls.data.network.ApiClient;
import com.norlavik.skinsforgirls.stub.HostMap;
import com.norlavik.skinsforgirls.ui.activities.MainActivity;
import com.norlavik.skinsforgirls.stub.SkinsServer;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** What a run or a test does around the app: the local skins server, the app's hosts pointed at it. */
public class AppRun {
    public static SkinsServer server;

    public static void start() throws Exception {
        if (server == null) server = SkinsServer.start();
        HostMap.install(server);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        // singletons that outlive a test would keep the previous test's application and files
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(PreferencesManager.class, "INSTANCE", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new OkHttp3Downloader(
                new OkHttpClient.Builder().addInterceptor(HostMap.interceptor()).build())).build());
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** MainActivity from its start, as after the first run (age given, notifications allowed). */
    public static ActivityController<MainActivity> startMain() {
        MyApp.getSharedPreferences().edit().putBoolean("age_dialog", false).putInt("current_age", 18).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void stop() {
        WorkManagerImpl.setDelegate(null);
    }

    /** Runs the main looper (and the time Picasso and the timers wait for) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // the app's own threads (pack, gallery, network) take real time as well
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }
}
