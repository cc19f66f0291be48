package network

import org.koin.dsl.module

object NetworkModule {
    fun module() = module {
    }
}
