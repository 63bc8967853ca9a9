/*
 * Holds an alert's text as a String or Int, plus a flag for popping the fragment; every field
 * defaults, so both text fields may be null.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

data class AlertRequest(
    val message: String? = null,
    val resMessage: Int? = null,
    val isPopFragment: Boolean = false
)
