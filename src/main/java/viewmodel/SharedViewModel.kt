package viewmodel

import androidx.lifecycle.ViewModel

/** The view model the main screen's fragments share through their activity. */
class SharedViewModel : ViewModel()
