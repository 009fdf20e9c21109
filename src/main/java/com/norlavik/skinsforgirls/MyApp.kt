package com.norlavik.skinsforgirls

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.Locale

/**
 * Kotlin so that one class serves both callers: Kotlin reads MyApp.checkRus and
 * MyApp.sharedPreferences, Java calls the static getters the @JvmStatic members generate.
 */
class MyApp : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(APP_METRICA_API_KEY).build())
    }

    // WorkManager starts on first use with this configuration instead of at process start.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        private const val APP_METRICA_API_KEY = "YOUR_APPMETRICA_API_KEY"

        @JvmStatic
        lateinit var appContext: Context
            private set

        // The default preferences file, the one the workers open through PreferenceManager too.
        @JvmStatic
        val sharedPreferences: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(appContext)

        // True for a Russian device locale: country RU or language ru.
        @JvmStatic
        val checkRus: Boolean
            get() = Locale.getDefault().country == "RU" || Locale.getDefault().language == "ru"

        // Set while the fast scroller's handle is dragged, so the adapters load no images.
        @JvmStatic
        var picassoHolderLocker = false
    }
}
