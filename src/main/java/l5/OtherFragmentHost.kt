/*
 * Shows the Other tab as one centred text view built in code, with no layout file.
 */
package l5

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrofen.preciodelaluzhoy.R

/** The Other tab: its title. */
class OtherFragmentHost : Fragment() {

    companion object {
        /**
         * Takes no arguments, so a plain constructor call is enough; the container is never used
         * for inflation.
         */
        fun create() = OtherFragmentHost()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.tab_other)
        }
}
