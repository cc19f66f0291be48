/*
 * Downloads one day of hourly prices for a fare as a JSON file over HTTP, decodes it and maps it
 * into FareDayRawData. HTTP, IO and decoding errors come back as ParseFailure with a message
 * rather than being thrown. Results are kept per (fare, date) in an in-memory map for the life of
 * the instance, and only successes are stored there, so a failed day is fetched again on the next
 * call. The OkHttp client is created lazily with a disk cache. A network interceptor marks every
 * response max-age=0, so online calls revalidate while offline calls are answered from the cache.
 */
package app.fares

import android.content.Context
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareDayRawData
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareHourRawData
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.api.Response
import config.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import logging.AppLogger
import fares.Fare
import network.NetworkUtils
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import repository.EnergyPricesSource
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class PricesProvider(val context: Context) : EnergyPricesSource {
    /**
     * Lives only in memory and is never evicted, so each successful day is downloaded at most once
     * per instance.
     */
    private val dayCache = mutableMapOf<Pair<Fare, LocalDate>, FareDayRawData>()

    private val httpClient: OkHttpClient by lazy {
        // The disk cache sits in "okhttp" under cacheDir and is capped at 10 * 1024 * 1024 =
        // 10485760 bytes.
        OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "okhttp"), 10 * 1024 * 1024))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Logs request and response headers only when the build flag is on; bodies are
                // never logged.
                if (BuildConfig.SHOW_LOGS) setLevel(HttpLoggingInterceptor.Level.HEADERS)
                else setLevel(HttpLoggingInterceptor.Level.NONE)
            })
            .addNetworkInterceptor { chain ->
                chain.proceed(chain.request()).newBuilder().header("Cache-Control", "max-age=0").build()
            }
            .addInterceptor { chain ->
                // Without a network connection, answer from the cache only
                val request = chain.request()
                // With FORCE_CACHE and no stored response, OkHttp returns a 504, which the caller
                // turns into "getEnergyPricesFile error code 504".
                chain.proceed(
                    if (!NetworkUtils.isNetworkAvailable(context)) request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build() else request
                )
            }
            .build()
    }

    companion object {
        /** Where the day files are served from; runs and tests point it at a server of their own. */
        var baseUrl = "https://storage.googleapis.com/energy-prices/"
    }

    override suspend fun getEnergyPricesForFareResult(
        fare: Fare,
        date: LocalDate,
    ): ParseResult<FareDayRawData, String> = withContext(Dispatchers.IO) {
        if (dayCache.contains(fare to date)) {
            // The !! cannot fail here, because contains was checked just above.
            ParseSuccess(dayCache[fare to date]!!)
        } else {
            val formatted = date.format(DateTimeFormatter.ISO_DATE)
            // Gas and None live under a folder named by their code, while other fares use
            // the code plus "2". The file is always "<code>-yyyy-MM-dd.json".
            val urlStr = if (fare is Fare.Gas || fare is Fare.None) {
                "$baseUrl${fare.code()}/${fare.code()}-$formatted.json"
            } else {
                "$baseUrl${fare.code()}2/${fare.code()}-$formatted.json"
            }

            val request = Request.Builder().url(urlStr).get().build()
            try {
                // execute blocks, which is acceptable because the whole call runs on
                // Dispatchers.IO; use closes the response even on failure.
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) ParseFailure("getEnergyPricesFile error code ${response.code}")
                    else {
                        // A decoding failure is passed through unchanged, so only a decoded body
                        // reaches mapDayResult.
                        val dayResult = when (val parsed = mapResponseResult(response)) {
                            is ParseSuccess -> mapDayResult(parsed.value, date, fare)
                            is ParseFailure -> parsed
                        }
                        // Failures are not stored, so a later call retries the download.
                        if (dayResult is ParseSuccess) dayCache[Pair(fare, date)] = dayResult.value
                        dayResult
                    }
                }
            } catch (io: IOException) {
                AppLogger.d("getEnergyPricesFile", io)
                // localizedMessage can be null, hence the fixed fallback text.
                ParseFailure(io.localizedMessage ?: "IOException")
            }
        }
    }

    private fun mapResponseResult(response: okhttp3.Response): ParseResult<Response, String> = try {
        // Reads the whole body as a string; only SerializationException is turned into a failure
        // here, while an IOException from reading reaches the outer catch.
        ParseSuccess(Json.decodeFromString(Response.serializer(), response.body!!.string()))
    } catch (e: SerializationException) {
        ParseFailure(e.localizedMessage ?: "SerializationException")
    }

    /**
     * Each indicator value becomes one FareHourRawData whose Instant is parsed from datetimeUtc;
     * the day's date is the requested date and is not derived from those instants.
     */
    private fun mapDayResult(
        rawFareData: Response, madridLocalDate: LocalDate, fare: Fare,
    ): ParseResult<FareDayRawData, String> = try {
        ParseSuccess(
            FareDayRawData(
                madridLocalDate, fare, rawFareData.indicator.values.map { item ->
                    FareHourRawData(Instant.parse(item.datetimeUtc), item.value, item.geoId)
                },
            )
        )
    } catch (e: Throwable) {
        // Catches any Throwable, for example a DateTimeParseException from a malformed
        // datetimeUtc.
        ParseFailure(e.localizedMessage ?: "mapResponse error")
    }
}
