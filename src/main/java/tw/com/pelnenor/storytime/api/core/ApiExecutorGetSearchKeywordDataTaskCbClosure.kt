/*
 * Handles the Retrofit result of the search-keyword request by handing the raw JSON text of the
 * body's data member to the UI callback, without mapping it to a model. Failures that are reported
 * all use the fixed error_api_failure string rather than a message from ErrorHandler.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.UiCallback

class ApiExecutorGetSearchKeywordDataTaskCbClosure(private val uiCallback: UiCallback.Search.GetSearchKeywordDataCallback?) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isResultSuccess(response) && response.body() != null) {
            try {
                // JsonElement.toString gives JSON text, so a string value keeps its quotes: a data
                // value of "cat" arrives as "\"cat\"", and an object arrives as its full JSON.
                uiCallback?.onGetSearchKeywordDataSuccess(response.body()!!["data"].toString())
            } catch (e: Exception) {
                e.printStackTrace()
                uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
            }
        } else if (response.body() != null) {
            uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
        } else if (response.errorBody() != null) {
            uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ApiExecutor.appContext.getString(R.string.error_api_failure))
    }
}
