/*
 * Reports the result of a verify-code request to the optional callback, passing plain strings
 * rather than error objects. ApiExecutor.isResultSuccess picks the branch. A success forwards the
 * body's code member. A failure forwards the server error's code when the body has one, and the
 * localized error_api_failure text in every other reported case.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

class ApiExecutorSendVerifyCodeTaskCbClosure internal constructor(internal val uiCallback: UiCallback.Auth.SendVerifyCodeCallback?) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isResultSuccess(response)) {
            // get returns a JsonElement whose toString is JSON text, so a string code keeps its
            // quotes, e.g. "123" arrives with quote marks, and a missing member yields the text
            // null.
            uiCallback?.onSendVerifyCodeSuccess(response.body()?.get("code").toString())
        } else {
            if (response.body() != null) {
                // The == true comparison treats a null body as false; only a body that has a code
                // member is parsed as the error model.
                if (response.body()?.has("code") == true) {
                    try {
                        val error = Gson().fromJson(response.body().toString(), BaseErrorResponse.Error::class.java)
                        // onError receives the error's code here, not its message, unlike the
                        // other paths, which pass the generic text.
                        uiCallback?.onError(error.code)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
                    }
                } else {
                        // A body without a code member falls back to the generic message.
                        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
                }
            } else if (response.errorBody() != null) {
                // An error body alone is not parsed; the generic message is sent.
                uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
    }
}
