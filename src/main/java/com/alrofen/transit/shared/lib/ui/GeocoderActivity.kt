/*
 * Runs the Places autocomplete picker as a separate screen and passes its outcome to the injected
 * geocoder provider. onCreate makes its own window ignore touches and launches the full-screen
 * picker, limited to cities. onActivityResult matches request code 44578 and calls
 * onAutocompleteFinished: with the chosen Place on success, or with no argument on error, cancel
 * or missing data. It then finishes the activity. The provider is cast to GeocoderProviderImpl at
 * each call, so injecting another implementation fails with ClassCastException.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import dependencies.GeocoderProviderImpl
import logging.AppLogger
import org.koin.android.ext.android.inject
import providers.GeocoderProvider

class GeocoderActivity : AppCompatActivity() {
    private val geocoderProvider: GeocoderProvider by inject()

    companion object

    private fun launchPlaceAutocomplete() {
        // Only these fields are requested, so the returned Place is filled in only for name, id,
        // coordinates and address components.
        val fields = listOf(Place.Field.NAME, Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        startActivityForResult(
            Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.CITIES).build(this),
            44578
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Must equal the code passed in launchPlaceAutocomplete; results carrying any other code
        // neither reach the provider nor finish this activity.
        if (requestCode == 44578) {
            when (resultCode) {
                RESULT_OK -> {
                    // apply returns the non-null Intent, so the elvis branch runs only when data
                    // is null; the parsed Place goes to the provider.
                    data?.apply {
                        (geocoderProvider as GeocoderProviderImpl).onAutocompleteFinished(Autocomplete.getPlaceFromIntent(this))
                    } ?: (geocoderProvider as GeocoderProviderImpl).onAutocompleteFinished()
                }

                AutocompleteActivity.RESULT_ERROR -> {
                    data?.apply {
                        Autocomplete.getStatusFromIntent(this).statusMessage
                    }

                    (geocoderProvider as GeocoderProviderImpl).onAutocompleteFinished()
                }

                RESULT_CANCELED -> {
                    // The user canceled the operation.
                    (geocoderProvider as GeocoderProviderImpl).onAutocompleteFinished()
                }
            }

            this@GeocoderActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_NOT_TOUCHABLE lets touches pass through to the windows behind this one while the
        // picker is being launched.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        AppLogger.log("GeocoderActivity created")

        launchPlaceAutocomplete()
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.log("Geocoder Activity Destroyed")
    }
}
