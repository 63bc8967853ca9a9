/*
 * Builds the app's one HTTP stack for Hilt's application-wide component. A single Gson instance
 * feeds both the Retrofit converter and RemoteConfigHelper. The three interceptors are wrapped
 * into one OkHttpClient, and that client, the Rx call adapter and the converter together produce
 * one Retrofit, from which the RestApi.ApiInterface implementation is created. Providers marked
 * Singleton are built once per component. The unmarked ones build a fresh object at each injection
 * point, but their only consumers here are singletons, so each is in effect built once.
 */
package tw.com.pelnenor.storytime.dagger

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tw.com.pelnenor.storytime.api.core.OkHttpClientHelper
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.api.interceptor.AuthTokenInterceptor
import tw.com.pelnenor.storytime.api.interceptor.ErrorMappingInterceptor
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideObjectMapper(): Gson = Gson()

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    @Provides
    fun provideAuthTokenInterceptor(): AuthTokenInterceptor = AuthTokenInterceptor()

    @Provides
    fun provideErrorMappingInterceptor(): ErrorMappingInterceptor = ErrorMappingInterceptor()

    /**
     * The base builder comes from OkHttpClientHelper with RestApi's timeout in seconds.
     * Application interceptors run in the order they are added. A request passes auth first, then
     * error mapping, then logging. Responses return in reverse, so the logger sees each response
     * before error mapping does.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        logging: HttpLoggingInterceptor,
        errorMappingInterceptor: ErrorMappingInterceptor,
        authTokenInterceptor: AuthTokenInterceptor
    ): OkHttpClient = OkHttpClientHelper(true, RestApi.sTimeoutInSeconds).builder
        .addInterceptor(authTokenInterceptor)
        .addInterceptor(errorMappingInterceptor)
        .addInterceptor(logging)
        .build()

    /**
     * Each call this factory adapts is subscribed on RxJava's io scheduler, so callers need not
     * add subscribeOn for the network work.
     */
    @Provides
    fun provideRxJava2Adapter(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    /**
     * Uses the singleton Gson, so the converter and RemoteConfigHelper share one instance.
     */
    @Provides
    fun provideGsonConverterFactory(objectMapper: Gson): GsonConverterFactory = GsonConverterFactory.create(objectMapper)

    /**
     * Retrofit rejects a base URL whose path does not end with "/", so RestApi.baseUrl must keep
     * that form or build throws.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        client: OkHttpClient,
        rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
        gsonFactory: GsonConverterFactory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(RestApi.baseUrl)
        .client(client)
        .addCallAdapterFactory(rxJava2CallAdapterFactory)
        .addConverterFactory(gsonFactory)
        .build()

    /**
     * Marked Singleton so the implementation returned by retrofit.create is built once and shared
     * by every injection point.
     */
    @Provides
    @Singleton
    fun provideApiInterface(retrofit: Retrofit): RestApi.ApiInterface = retrofit.create(RestApi.ApiInterface::class.java)

    @Provides
    @Singleton
    fun provideRemoteConfigUtils(gson: Gson): RemoteConfigHelper = RemoteConfigHelper(gson)
}
