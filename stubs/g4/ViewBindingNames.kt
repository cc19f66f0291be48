// Minified names of the served view binding library (androidx.viewbinding), used by the hand-written
// bindings: a_2 is ViewBinding and b_2.a(view, id) is ViewBindings.findChildViewById; they hand on
// to the real library.
@file:Suppress("ClassName")

package g4

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

interface a_2 : ViewBinding

object b_2 {
    @JvmStatic
    fun <T : View> a(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
