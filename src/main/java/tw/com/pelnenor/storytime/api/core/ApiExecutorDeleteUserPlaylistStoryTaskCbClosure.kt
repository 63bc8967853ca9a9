/*
 * Turns the reply to a remove-story-from-playlist request into a call on the UI callback. Success
 * needs both a passing base check and a data member in the body. Failed replies are turned into
 * errors by ErrorHandler.getErrorResponse, and transport errors by ErrorHandler.getExpression.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler

class ApiExecutorDeleteUserPlaylistStoryTaskCbClosure constructor(private val uiCallback: UiCallback.Playlist.DeleteUserPlaylistStoryCallback?) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isBaseResponseSuccess(response)) {
            if (response.body()!!.has("data")) { // 有 data tag
                uiCallback?.onDeleteUserPlaylistStoryCallbackSuccess()
            } else {
                // A passing base check whose body lacks data is reported through the same error
                // route as a failed reply.
                uiCallback?.onError(ErrorHandler.getErrorResponse(ApiExecutor.appContext, response))
            }
        } else { // failure
            uiCallback?.onError(ErrorHandler.getErrorResponse(ApiExecutor.appContext, response))
        }
    }

    /**
     * Retrofit calls this only when no response exists, so the Throwable alone supplies the error.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, t))
    }
}
