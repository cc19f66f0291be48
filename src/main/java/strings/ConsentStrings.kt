/*
 * String ids of the consent rationale's title and message.
 */
package strings

import com.alrofen.preciodelaluzhoy.R

object ConsentStrings {
    val rationaleTitle = R.string.consent_rationale_title
    val rationaleMessage = R.string.consent_rationale_message
}
