package settings

import org.koin.dsl.module

object ConfigModule {
    const val PURCHASES_API_KEY = "purchases_api_key"

    /** The keys of outside services as Koin properties. */
    fun keysFor(purchasesApiKey: String): Map<String, Any> = mapOf(PURCHASES_API_KEY to purchasesApiKey)

    fun module() = module {
    }
}
