/*
 * Reports the Retrofit result of a revoke-account request to PostRevokeAccountCallback. Success
 * under ApiExecutor.isBaseResponseSuccess calls onPostRevokeAccountSuccess without reading the
 * body. Non-success responses and transport failures go to onError after ErrorHandler converts the
 * Response or Throwable.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler

class ApiExecutorPostRevokeAccountTaskCbClosure(private val uiCallback: UiCallback.RevokeAccount.PostRevokeAccountCallback?) :
    Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isBaseResponseSuccess(response)) {
            uiCallback?.onPostRevokeAccountSuccess()
        } else {
            uiCallback?.onError(ErrorHandler.getErrorResponse(ApiExecutor.appContext, response))
        }
    }
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        uiCallback?.onError(ErrorHandler.getExpression(ApiExecutor.appContext, t))
    }
}
