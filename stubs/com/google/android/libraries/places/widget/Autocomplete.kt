// Stand-in for the autocomplete widget of Google Places (com.google.android.libraries.places:places;
// the version served on Maven Central no longer has Autocomplete, AutocompleteActivity and
// TypeFilter). IntentBuilder starts AutocompleteActivity, a plain form where the user enters a
// place: confirming a name answers RESULT_OK with a Place of that name, confirming an empty form
// answers RESULT_ERROR with a Status, back answers RESULT_CANCELED. It reaches no server, so the
// type filter and the fields other than NAME have nothing to act on.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_FIELDS = "places.fields"
    internal const val EXTRA_PLACE_NAME = "places.place_name"
    internal const val EXTRA_STATUS = "places.status"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var typeFilter: TypeFilter? = null

        fun setTypeFilter(typeFilter: TypeFilter?): IntentBuilder = apply { this.typeFilter = typeFilter }

        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra(EXTRA_FIELDS, ArrayList(fields.map { it.name }))
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place = Place(intent.getStringExtra(EXTRA_PLACE_NAME))

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status =
        intent.getParcelableExtra(EXTRA_STATUS) ?: Status(CommonStatusCodes.ERROR)
}

class AutocompleteActivity : AppCompatActivity() {
    companion object {
        const val RESULT_ERROR = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val query = EditText(this)
        val select = Button(this).apply {
            setText(android.R.string.ok)
            setOnClickListener { select(query.text.toString().trim()) }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(select)
        })
    }

    private fun select(name: String) {
        if (name.isEmpty()) {
            setResult(RESULT_ERROR, Intent().putExtra(Autocomplete.EXTRA_STATUS, Status(CommonStatusCodes.ERROR, "No place entered")))
        } else {
            val fields = intent.getStringArrayListExtra(Autocomplete.EXTRA_FIELDS).orEmpty()
            val placeName = name.takeIf { Place.Field.NAME.name in fields }
            setResult(RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE_NAME, placeName))
        }
        finish()
    }
}
