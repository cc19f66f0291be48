/*
 * Holds the same accept string id as res.Strings.
 */
package sharedresources

import com.alrofen.preciodelaluzhoy.R

object SharedStrings {
    val accept = R.string.accept
}
