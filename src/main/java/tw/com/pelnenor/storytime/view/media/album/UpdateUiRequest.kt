/*
 * Pairs an integer reason code with optional payload data, which is null by default.
 */
package tw.com.pelnenor.storytime.view.media.album

data class UpdateUiRequest(val reason: Int, val data: Any?=null)
