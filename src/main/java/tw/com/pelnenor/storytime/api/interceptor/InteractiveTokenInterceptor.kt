/*
 * Puts the stored access token on each request through this chain as a bearer Authorization
 * header; an empty token leaves the request as it is, the same rule AuthTokenInterceptor keeps.
 */
package tw.com.pelnenor.storytime.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.util.BundleKey

/**
 * Sends the signed-in user's access token to the interactive-story (game) host.
 */
class InteractiveTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read per request, so a new token takes effect on the next call without rebuilding the
        // client.
        val token = AppConfig.accessToken
        if (token.isEmpty()) return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header(BundleKey.AUTHORIZATION, "Bearer $token").build()
        )
    }
}
