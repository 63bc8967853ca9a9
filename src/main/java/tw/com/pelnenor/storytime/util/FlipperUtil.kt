package tw.com.pelnenor.storytime.util

import okhttp3.OkHttpClient

object FlipperUtil {
    // No-op in this build.
    fun init() {
    }

    // No-op in this build; the builder is left unchanged.
    fun addNetworkFlipperInterceptor(okHttpClientBuilder: OkHttpClient.Builder) {
    }
}
