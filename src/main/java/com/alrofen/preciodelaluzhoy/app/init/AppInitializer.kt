/*
 * Runs as an androidx.startup initializer at process start. It configures logging, records an
 * analytics event and starts Bootstrap. It then fills a property map from the legal parameters and
 * config keys, and starts Koin with those properties and six modules. Once Koin is running, it
 * requests the lazy TimeZoneClock injection and subscribes the device to a Firebase Cloud
 * Messaging price topic. The properties must be in the map before startKoin receives them. The
 * thread CPU time spent is logged at the end.
 */
package com.alrofen.preciodelaluzhoy.app.init

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.startup.Initializer
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import bootstrap.Bootstrap
import app.providers.TimeZoneClock
import core.AppConfig
import core.AppResources
import core.LegalResources
import logging.AppLogger
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import logconfig.LogConfig
import tracking.TrackingEvent
import analytics.AnalyticsTracker
import legal.LegalModule
import settings.ConfigModule
import api.ApiModule
import database.DatabaseModule
import repository.RepositoryModule
import network.NetworkModule

class AppInitializer : Initializer<Boolean>, KoinComponent {

    companion object {
        /**
         * Firebase topic this device subscribes to; it also appears in the subscription log line.
         */
        private const val PRICE_TOPIC = "topic_prices_update"
        private const val PRIVACY_TERMS_URL = "https://legal.example/terms-of-use.html"
        private const val PRIVACY_POLICY_URL = "https://legal.example/privacy-policy.html"

        /**
         * Both resource ids are read once, when the companion object is initialised.
         */
        private val LEGAL_TERMS_RES_ID = LegalResources.termsResId
        private val LEGAL_PRIVACY_RES_ID = AppResources.privacyResId

        /**
         * Logs whether the subscribe task succeeded; it is only called from the completion
         * listener, so the task has already finished.
         */
        private fun Task<Void>.logTopicSubscription() {
            AppLogger.log("Subscribed to $PRICE_TOPIC ${isSuccessful}")
        }
    }

    // Lazy injection only; the clock is not resolved here.
    private fun launchKoinInit(context: Context) {
        inject<TimeZoneClock>()
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): Boolean {
        // Thread CPU time, not wall-clock time, so time spent blocked or waiting is left out of
        // the logged duration.
        val startThreadTimeMillis = SystemClock.currentThreadTimeMillis()

        Log.d("LUZ", "****************************************************")
        Log.d("LUZ", "*********** AppInitializer *************")
        Log.d("LUZ", "****************************************************")

        AppLogger.configure(
            LogConfig(AppConfig.SHOW_LOGS, "LUZ")
        )

        AnalyticsTracker.track(TrackingEvent(context))

        Bootstrap.start()

        // On a duplicate key, putAll overwrites the earlier value, so config keys replace legal
        // parameters with the same key.
        val appProps = mutableMapOf<String, Any>()

        appProps.putAll(
            LegalModule.legalParams(
                PRIVACY_TERMS_URL,
                PRIVACY_POLICY_URL,
                LEGAL_TERMS_RES_ID,
                LEGAL_PRIVACY_RES_ID
            )
        )
        appProps.putAll(
            ConfigModule.keysFor(
                "YOUR_API_KEY",
            )
        )

        // Koin's global startKoin throws if Koin has already been started, so create must run only
        // once per process.
        startKoin {
            androidContext(context.applicationContext)
            properties(appProps)
            modules(
                listOf(
                    ApiModule.module(),
                    DatabaseModule.module(),
                    RepositoryModule.module(),
                    LegalModule.module(),
                    NetworkModule.module(),
                    ConfigModule.module(),
                )
            )
        }

        launchKoinInit(context)

        // Subscribing is asynchronous; create returns and logs its duration before the listener
        // runs.
        FirebaseMessaging.getInstance()
            .subscribeToTopic(PRICE_TOPIC)
            .addOnCompleteListener {
                it.logTopicSubscription()
            }

        Log.d("LUZ", "****************************************************")
        Log.d(
            "LUZ",
            "*********** AppInitializer END ${(SystemClock.currentThreadTimeMillis() - startThreadTimeMillis)} *****"
        )
        Log.d("LUZ", "****************************************************")

        return true
    }
}
