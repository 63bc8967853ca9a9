/*
 * Parses a successful album-recommendation response into a NewAlbumListResponse and delivers it to
 * the optional GetAlbumRecommendation listener. ErrorHandler turns failures into messages:
 * getErrorResponse handles an HTTP result that failed isBaseResponseSuccess, and getExpression
 * handles a thrown parse exception or a transport throwable. A successful response is parsed only
 * when its JSON object has a top-level data member.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse

class ApiExecutorGetAlbumsRecommendationTaskCbClosure(private val recommendation: UiCallback.Album.GetAlbumRecommendation?) :
    Callback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (ApiExecutor.isBaseResponseSuccess(response)) {
            // The non-null assertion relies on isBaseResponseSuccess having confirmed a body. It
            // sits outside the try, so the catch below does not cover it.
            val body = response.body()!!

            // A success body without a data key leads to neither the success call nor onError.
            if (body.has("data")) {
                try {
                    val parserResponse = Gson().fromJson(
                        response.body().toString(),
                        NewAlbumListResponse::class.java
                    )

                    recommendation?.onGetAlbumRecommendationSuccess(parserResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                    recommendation?.onError(
                        ErrorHandler.getExpression(ApiExecutor.appContext, e)
                    )
                }

            }
        } else {
            // The Response itself is passed on, so ErrorHandler can build the message from its
            // status or error body.
            recommendation?.onError(
                ErrorHandler.getErrorResponse(ApiExecutor.appContext, response)
            )

        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        recommendation?.onError(
            ErrorHandler.getExpression(ApiExecutor.appContext, t)
        )
    }
}
