// Stand-in for Google Places' autocomplete modes (see stubs/com/google/android/libraries/places/
// widget/Autocomplete.kt): the stand-in screen has one form for every mode.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
