// Stand-in for the open source licences screen of Google Play services (play-services-oss-licenses,
// not served; its licence list is made by a Gradle plugin): an activity that shows the title given
// to setActivityTitle.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
    }

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
