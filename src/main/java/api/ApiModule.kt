package api

import org.koin.dsl.module

object ApiModule {
    fun module() = module {
    }
}
