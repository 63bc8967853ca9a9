/*
 * Delivers the outcome of a registration request to the optional register callback, as a LoginVO
 * on success or as a BaseErrorResponse.Error otherwise. Success is judged by
 * ApiExecutor.isResultSuccess. A failed result with a readable body is passed on as the server's
 * own error object. A parse failure, an error body or a transport failure each carry the generic
 * error_api_failure message instead.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.LoginVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

class ApiExecutorRegisterTaskCbClosure internal constructor(internal val uiCallback: UiCallback.Auth.RegisterCallback?) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isResultSuccess(response)) {
            try {
                val loginVO = Gson().fromJson(response.body().toString(), LoginVO::class.java)
                uiCallback?.onRegisterSuccess(loginVO)
            } catch (e: Exception) {
                e.printStackTrace()
                // A success body that Gson cannot map to LoginVO is still reported, as a generic
                // error, so the callback always hears back on this path.
                uiCallback?.onError(BaseErrorResponse.Error().apply { message = ApiExecutor.appContext.getString(R.string.error_api_failure) })
            }
        } else {
            if (response.body() != null) {
                try {
                    // The failed-result body is read as the error model itself, so its fields
                    // reach the UI unchanged.
                    val error = Gson().fromJson(response.body().toString(), BaseErrorResponse.Error::class.java)
                    uiCallback?.onError(error)
                } catch (e: Exception) {
                    e.printStackTrace()
                    uiCallback?.onError(BaseErrorResponse.Error().apply { message = ApiExecutor.appContext.getString(R.string.error_api_failure) })
                }
            } else if (response.errorBody() != null) {
                // Only the error body is present here; it is not parsed, and a fresh Error carries
                // the generic message.
                val error = BaseErrorResponse.Error()
                error.message = ApiExecutor.appContext.getString(R.string.error_api_failure)
                uiCallback?.onError(error)
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // No HTTP reply arrived, so the Throwable is dropped in favour of the generic message.
        val error = BaseErrorResponse.Error()
        error.message = ApiExecutor.appContext.getString(R.string.error_api_failure)
        uiCallback?.onError(error)
    }
}
