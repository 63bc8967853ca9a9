/*
 * Pairs in-progress and completed values of one shared type T from JSON.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class Completable<T>(
    @SerializedName("in_progress") val inProgress: T,
    @SerializedName("completed") val completed: T
)
