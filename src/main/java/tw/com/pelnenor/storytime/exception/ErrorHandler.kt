/*
 * Turns failed network results and thrown exceptions into error models and user-facing text. A
 * lazily built shared Gson parses JSON error bodies from Retrofit HttpException responses and from
 * raw OkHttp bodies. decodeApiError feeds both message decoders, so they fall back in the same
 * order. The three body decoders read a copy of the buffered bytes instead of consuming them, and
 * they print any parse failure and return null instead of throwing.
 */
package tw.com.pelnenor.storytime.exception

import android.content.Context
import android.text.TextUtils
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.nio.charset.Charset
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.ApiErrorResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.BaseResponse
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

object ErrorHandler {

    //解析
    val objectMapper: Gson by lazy { createObjectMapper() }

    private fun createObjectMapper(): Gson {
        val mapper = GsonBuilder().create()
        return mapper
    }

    fun getErrorResponse(
        context: Context,
        response: Response<JsonObject>
    ): BaseErrorResponse.Error {
        // Starts from the generic system-error title and retry message. These come back unchanged
        // for a null body, a body without a status key, a status other than BaseResponse.fail, or
        // a fail response whose data is null.
        var error = BaseErrorResponse.Error()
        error.title = context.getString(R.string.error_system)
        error.message = context.getString(R.string.error_retry)
        // 根據 status key 判斷是否為錯誤情況
        if (response.body() == null) return error
        if (!response.body()!!.has("status")) return error
        if (response.body()!!.get("status").asInt == BaseResponse.fail) {
            // The body is turned back into a JSON string and parsed again as BaseErrorResponse, so
            // its data block can replace the default error as a whole.
            var errorResponse = Gson().fromJson<BaseErrorResponse>(
                response.body().toString(),
                BaseErrorResponse::class.java
            )
            if (errorResponse.data != null) {
                error = errorResponse.data!!
            }
        }
        return error
    }

    // 非 HTTP 系統錯誤
    fun getExpression(context: Context, e: Throwable?): BaseErrorResponse.Error {
        val error = BaseErrorResponse.Error()
        error.title = context.getString(R.string.error_system)
        error.message = context.getString(R.string.error_retry)
        // Only an ApiException with a non-empty message changes the result, and then only the
        // message; the title stays the system error.
        if (e is ApiException) {
            val exception = e as ApiException?
            if (!TextUtils.isEmpty(exception!!.message)) {
                error.message = exception.message
            }
        }
        return error
    }

    /**
     * Converts an HttpException to an ApiErrorResponse
     */
    fun decodeApiError(throwable: Throwable): ApiErrorResponse? {
        return when (throwable) {
            is HttpException -> decodeHttpExceptionError(throwable)
            else -> null
        }
    }

    /**
     * Converts an Exception to a ScreenErrorMessage
     */
    fun decodeScreenErrorMessage(throwable: Throwable): ErrorMessageRequest {
        val apiError = decodeApiError(throwable)
        // Falls back from the decoded API message to the throwable's localized message, then to a
        // fixed text; e.g. a non-HTTP exception with message timeout yields timeout, with logout
        // false.
        val message = apiError?.errorResponse?.message
            ?: throwable.localizedMessage
            ?: "Unknown error."
        // The logout flag is set only when the decoded error code equals this literal; any
        // non-HTTP throwable or unparsable body gives false.
        val logout = apiError?.errorResponse?.code == "0004"
        return ErrorMessageRequest(message, logout)
    }

    /**
     * Converts an Exception to an error message
     */
    fun decodeErrorMessage(throwable: Throwable): String {
        val apiError = decodeApiError(throwable)
        val message =
            apiError?.errorResponse?.message
                ?: throwable.localizedMessage
                ?: "Unknown error."
        return message
    }

    private fun decodeHttpExceptionError(throwable: HttpException): ApiErrorResponse? {
        return try {
            // Reads a clone of the error body's buffer so the original source keeps its bytes; a
            // missing response or error body throws inside the try and ends as null.
            objectMapper.fromJson(throwable.response()?.errorBody()!!.source().buffer().clone().readString(Charset.forName("UTF-8")),ApiErrorResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same cloned-buffer read as decodeHttpExceptionError; a null body fails the non-null
     * assertion and returns null.
     */
    fun decodeBaseResponseBody(responseBody: ResponseBody?): BaseResponse? {
        return try {
            objectMapper.fromJson(responseBody!!.source().buffer().clone().readString(Charset.forName("UTF-8")),BaseResponse::class.java)
               } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns an ResponseBody as a given class
     */
    fun <T> decodeBody(responseBody: ResponseBody?, clazz: Class<T>): T? {
        return try {
            objectMapper.fromJson(responseBody!!.source().buffer().clone().readString(Charset.forName("UTF-8")),
                clazz
                )
           } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
