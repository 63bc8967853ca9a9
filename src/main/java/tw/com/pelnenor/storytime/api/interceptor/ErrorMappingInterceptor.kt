package tw.com.pelnenor.storytime.api.interceptor

import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import tw.com.pelnenor.storytime.exception.ErrorHandler
import tw.com.pelnenor.storytime.model.response.BaseResponse

/**
 * The server answers a failure with HTTP 200 and status [BaseResponse.fail]; this turns such an
 * answer into an HTTP error with the same body, so Retrofit's Rx/suspend calls fail with an
 * HttpException that [ErrorHandler.decodeApiError] reads.
 */
class ErrorMappingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        if (!response.isSuccessful || body == null) return response
        // Buffer the whole body: ErrorHandler reads a copy of the buffer and leaves the body unread.
        body.source().request(Long.MAX_VALUE)
        if (ErrorHandler.decodeBaseResponseBody(body)?.status != BaseResponse.fail) return response
        return response.newBuilder().code(HttpURLConnection.HTTP_BAD_REQUEST).build()
    }
}
