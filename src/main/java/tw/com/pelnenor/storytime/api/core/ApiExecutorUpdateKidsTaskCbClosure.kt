/*
 * Reports the reply to a kid update to the optional update callback. A reply passing
 * ApiExecutor.isBaseResponseSuccess is parsed into KidResponse for onUpdateKidSuccess. Parse
 * exceptions, rejected replies and transport failures all go through ErrorHandler with
 * ApiExecutor.appContext to build the onError value.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.response.KidResponse

class ApiExecutorUpdateKidsTaskCbClosure internal constructor(internal val uiCallback: UiCallback.Kid.UpdateKidCallback?) : Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {

        if (ApiExecutor.isBaseResponseSuccess(response)) {
            try {
                // The body is serialized to JSON text and parsed again as KidResponse; the name
                // shadows the Retrofit response inside this block.
                val response = Gson().fromJson(response.body().toString(), KidResponse::class.java)
                uiCallback?.onUpdateKidSuccess(response)
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse exception is routed through ErrorHandler.getExpression like a transport
                // failure, so the UI still receives onError.
                uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, e))
            }
        } else {
            uiCallback?.onError(ErrorHandler.getErrorResponse(ApiExecutor.appContext, response))
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, t))
    }
}
