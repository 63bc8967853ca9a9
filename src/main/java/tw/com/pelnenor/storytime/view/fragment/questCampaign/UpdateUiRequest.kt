/*
 * Holds a UI update request: an integer reason plus optional data, which defaults to null.
 */
package tw.com.pelnenor.storytime.view.fragment.questCampaign

data class UpdateUiRequest(val reason: Int, val data: Any? = null)
