package database

import org.koin.dsl.module

object DatabaseModule {
    fun module() = module {
    }
}
