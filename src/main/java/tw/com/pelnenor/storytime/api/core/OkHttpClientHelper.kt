/*
 * Exposes an OkHttpClient.Builder with one retry-on-connection-failure flag and one timeout shared
 * by connect, read and write; it is left unbuilt so more settings can be added before build().
 */
package tw.com.pelnenor.storytime.api.core

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Starts the OkHttp client builder shared by the API clients.
 */
class OkHttpClientHelper(retryOnConnectionFailure: Boolean, timeoutInSeconds: Int) {
    /**
     * For example, timeoutInSeconds = 30 gives 30-second connect, read and write timeouts.
     */
    val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        .retryOnConnectionFailure(retryOnConnectionFailure)
        .connectTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
        .readTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
        .writeTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
}
