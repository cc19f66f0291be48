/*
 * Koin module with one shared AlarmRepository, built from the context and a TimeZoneClock.
 */
package database

import alarm.AlarmRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DatabaseModule {
    fun module() = module {
        single { AlarmRepository(androidContext(), get()) }
    }
}
