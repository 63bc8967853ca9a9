/*
 * Handles the reply to checking a verification code. When ApiExecutor.isResultSuccess accepts the
 * response, it is parsed into a LoginVO for onVerifyCodeSuccess. A rejected response whose body
 * holds a "code" member sends that server code to onError instead of a localised message, so the
 * UI can react to the specific error. Every other case reports error_api_failure.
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

class ApiExecutorVerifyCodeTaskCbClosure(private val uiCallback: UiCallback.Auth.VerifyCodeCallback?) : Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isResultSuccess(response)) {
            try {
                val loginVO = Gson().fromJson(response.body().toString(), LoginVO::class.java)
                uiCallback?.onVerifyCodeSuccess(loginVO)
            } catch (e: Exception) {
                e.printStackTrace()
                uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            }
        } else if (response.body() != null) {
            val verifyCodeFailureResponse = response.body()
            // The body is read and null-checked again. Only a JSON object with a "code" key is
            // parsed as a BaseErrorResponse.Error, and its code is what onError receives.
            if (verifyCodeFailureResponse != null && verifyCodeFailureResponse.has("code")) {
                try {
                    val error = Gson().fromJson(response.body().toString(), BaseErrorResponse.Error::class.java)
                    uiCallback?.onError(error.code)
                } catch (e: Exception) {
                    e.printStackTrace()
                    uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
                }
            } else {
                uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            }
        } else if (response.errorBody() != null) {
            // An error body on its own is not inspected, so it falls back to the generic message.
            uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
        }
    }

}
