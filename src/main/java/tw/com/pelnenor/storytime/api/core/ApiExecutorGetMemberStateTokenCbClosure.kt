/*
 * Handles the result of an asynchronous Retrofit call that fetches a member state token. When
 * ApiExecutor.isResultSuccess accepts the response, the token string is read from the body's
 * top-level token member and passed on. Every failure path reports the fixed error_api_failure
 * string.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.UiCallback

class ApiExecutorGetMemberStateTokenCbClosure(private val uiCallback: UiCallback.Member.GetMemberStateTokenCallback?) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        when {
            ApiExecutor.isResultSuccess(response) -> {
                try {
                    // If the body or the token key is absent, the safe calls pass null to the
                    // success callback. A token that is JSON null or not a primitive makes
                    // asString throw, which leads to onError.
                    uiCallback?.onGetMemberStateTokenSuccess(response.body()?.get("token")?.asString)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
                }
            }
            // This and the errorBody branch give the same message. When both are null, the method
            // ends with no callback.
            response.body() != null -> uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            response.errorBody() != null -> uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
        }
    }

    /**
     * Network failures ignore the Throwable's details and show only the generic message.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
    }
}
