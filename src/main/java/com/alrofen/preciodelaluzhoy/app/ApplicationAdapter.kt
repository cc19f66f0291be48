package com.alrofen.preciodelaluzhoy.app

import android.util.Log
import androidx.work.Configuration
import base.KoinApplicationBase

class ApplicationAdapter : KoinApplicationBase(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()

        Log.d("LUZ", "**********************************")
        Log.d("LUZ", "*** Application Adapter called ***")
        Log.d("LUZ", "**********************************")
    }

    /**
     * WorkManager takes its configuration from this provider property, and a new Configuration is
     * built on every call.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()
}
