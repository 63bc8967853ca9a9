/*
 * Reads the app-configs response into a generic ApiResponse<AppConfigsResponse> envelope and
 * passes only its data payload to the optional GetAppConfigsCallback. Unlike its siblings, it
 * gates on isResultSuccess, and it parses the JsonObject directly instead of its string form.
 * Messages for error results, parse exceptions and transport throwables are built by ErrorHandler.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.AppConfigsResponse

class ApiExecutorGetAppConfigsTaskCbClosure(private val uiCallback: UiCallback.Home.GetAppConfigsCallback?) :
    Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isResultSuccess(response)) {
            try {
                // An anonymous TypeToken subclass keeps the generic argument AppConfigsResponse at
                // runtime. Passing ApiResponse::class.java alone would lose it to erasure, and
                // data would not be read as AppConfigsResponse.
                val type = object : TypeToken<ApiResponse<AppConfigsResponse>>() {}.type
                val parserResponse = Gson().fromJson<ApiResponse<AppConfigsResponse>>(
                    response.body(),
                    type
                )

                // The callback receives only the data member, not the envelope.
                uiCallback?.onGetAppConfigSuccess(parserResponse.data)
            } catch (e: Exception) {
                e.printStackTrace()
                uiCallback?.onError(
                    ErrorHandler.getExpression(ApiExecutor.appContext, e)
                )
            }

        } else {
            uiCallback?.onError(
                ErrorHandler.getErrorResponse(ApiExecutor.appContext, response)
            )
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(
            ErrorHandler.getExpression(ApiExecutor.appContext, t)
        )
    }
}
