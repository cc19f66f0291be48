// Stand-in for the place model of Google Places (com.google.android.libraries.places:places; the
// version served on Maven Central no longer has the autocomplete widget the code calls): a place
// keeps the name the user entered, and only when the request asked for Field.NAME.
package com.google.android.libraries.places.api.model

class Place(val name: String?) {
    enum class Field { ID, NAME, LAT_LNG, ADDRESS_COMPONENTS }
}

enum class TypeFilter { CITIES }
