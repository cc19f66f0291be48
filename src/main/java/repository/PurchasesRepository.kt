/*
 * Purchase queries and subscription linking as suspending calls, each returning a kotlin-result
 * Result whose error is a String.
 */
package repository

import com.github.michaelbull.result.Result
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering

interface PurchasesRepository {
    suspend fun isAdsFreeUser(): Result<Boolean, String>

    suspend fun getOfferingResult(): Result<Offering, String>

    suspend fun getCustomerInfoResult(): Result<CustomerInfo, String>

    suspend fun linkSubscription(): Result<LinkResult, String>
}
