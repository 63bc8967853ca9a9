/*
 * Handles the reply to reordering a user playlist. When ApiExecutor.isBaseResponseSuccess accepts
 * the response, a PlaylistVO goes to onReorderUserPlaylistStorySuccess. Failures go to onError
 * through ErrorHandler.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.local.PlaylistVO

class ApiExecutorUpdatePlaylistOrderingTaskCbClosure(private val uiCallback: UiCallback.Playlist.ReorderUserPlaylistStoryCallback?) : Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, t))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isBaseResponseSuccess(response)) {
            val data = response.body()!!
            // Only a body that carries a "data" key is parsed. The key is checked on the
            // JsonObject, but Gson is given the whole body and not just that member.
            if (data.has("data")) {
                try {
                    val playlistVO = Gson().fromJson(response.body().toString(), PlaylistVO::class.java)
                    uiCallback?.onReorderUserPlaylistStorySuccess(playlistVO)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse error is reported through ErrorHandler in the same way as a failed
                    // call.
                    uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, e))
                }
            }
        } else {
            uiCallback?.onError(ErrorHandler.getErrorResponse(ApiExecutor.appContext, response))
        }
    }
}
