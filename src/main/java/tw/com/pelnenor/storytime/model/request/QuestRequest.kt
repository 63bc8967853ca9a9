/*
 * Wraps one nullable action; without SerializedName, Gson keys it as action.
 */
package tw.com.pelnenor.storytime.model.request

import java.io.Serializable

data class QuestRequest(var action: String?) : Serializable
