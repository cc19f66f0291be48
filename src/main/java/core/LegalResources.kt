/*
 * Resource id of the terms of use string.
 */
package core

import com.alrofen.preciodelaluzhoy.R

object LegalResources {
    val termsResId = R.string.terms_of_use
}
