package repository

import org.koin.dsl.module

object RepositoryModule {
    fun module() = module {
    }
}
