/*
 * Builds a lazily created Retrofit client for the interactive-story endpoints and exposes them
 * through service. The first access to service calls init. init builds an OkHttp client with an
 * InteractiveTokenInterceptor and 60-second limits, wraps it in Retrofit with a Gson converter,
 * and caches the result. Later accesses reuse both cached objects.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import tw.com.pelnenor.storytime.api.interceptor.InteractiveTokenInterceptor
import tw.com.pelnenor.storytime.model.request.InteractiveStoryRequest

object OutSideRestApi {
    val TAG = "OutSideRestApi"
    /**
     * The server address comes from the interactive.api.url system property, with a fixed default
     * when the property is unset.
     */
    private val baseUrl = System.getProperty("interactive.api.url", "https://api.interactive.example")
    private const val sTimeoutInSeconds = 60
    private var sRetrofit: Retrofit? = null
    private var sClient: ApiInterface? = null

    interface ApiInterface {
        /**
         * The Gson converter serialises the request object to JSON. The raw RequestBody given to
         * uploadFiles is sent unchanged.
         */
        @POST("pa-news/story")
        fun postInteractiveStoryTask(@Body parameters: InteractiveStoryRequest?): Call<JsonObject>

        @POST("pa-news/story/audio")
        fun uploadFiles(@Body audioRequestBody: RequestBody): Call<JsonObject>
    }

    fun init(): Retrofit {
        if (sRetrofit == null) {
            val clientBuilder = OkHttpClientHelper(true, sTimeoutInSeconds).builder
            clientBuilder.addInterceptor(InteractiveTokenInterceptor())
            // The same 60-second limit applies to connecting, reading and writing.
            clientBuilder.connectTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            clientBuilder.readTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            clientBuilder.writeTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            val client = clientBuilder.build()
            sRetrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }
        return sRetrofit!!
    }

    val service: ApiInterface get() {
        if (sClient == null) {
            sClient = init().create(ApiInterface::class.java)
        }
        return sClient!!
    }
}
