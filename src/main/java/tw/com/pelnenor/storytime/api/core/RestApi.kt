/*
 * Builds and caches the HTTP clients for the app's REST backend and declares every endpoint in one
 * Retrofit interface. Two Retrofit instances are created on first use. Both share the base URL,
 * 60-second timeouts, AuthTokenInterceptor and an RxJava2 adapter on the io scheduler. The one
 * behind service converts with the shared gson field. The one behind serviceRx adds
 * ErrorMappingInterceptor and converts with a default Gson. Both produce proxies of the same
 * ApiInterface, so any endpoint can be called through either, and the choice only changes the
 * interceptor chain and converter.
 */
package tw.com.pelnenor.storytime.api.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import timber.log.Timber
import tw.com.pelnenor.storytime.api.interceptor.AuthTokenInterceptor
import tw.com.pelnenor.storytime.api.interceptor.ErrorMappingInterceptor
import tw.com.pelnenor.storytime.model.request.FBLoginRequest
import tw.com.pelnenor.storytime.model.request.GoogleLoginRequest
import tw.com.pelnenor.storytime.model.request.KidsRequest
import tw.com.pelnenor.storytime.model.request.LineLoginRequest
import tw.com.pelnenor.storytime.model.request.LoginRequest
import tw.com.pelnenor.storytime.model.request.LogoutRequest
import tw.com.pelnenor.storytime.model.request.ModifyFavoritePlaylistsRequest
import tw.com.pelnenor.storytime.model.request.NotificationUserRequest
import tw.com.pelnenor.storytime.model.request.PostNotificationIdsRequest
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.request.QuestCampaignUpdateProgressRequest
import tw.com.pelnenor.storytime.model.request.QuestRequest
import tw.com.pelnenor.storytime.model.request.RefreshTokenRequest
import tw.com.pelnenor.storytime.model.request.RefreshUserTokenRequest
import tw.com.pelnenor.storytime.model.request.RegisterRequest
import tw.com.pelnenor.storytime.model.request.RegisterUpcomingAlbumRequest
import tw.com.pelnenor.storytime.model.request.RevokeAccountRequest
import tw.com.pelnenor.storytime.model.request.SNSConnectRequest
import tw.com.pelnenor.storytime.model.request.SchoolLoginRequest
import tw.com.pelnenor.storytime.model.request.SendVerifyCodeRequest
import tw.com.pelnenor.storytime.model.request.StoriesRequest
import tw.com.pelnenor.storytime.model.request.SubscriptionsRequest
import tw.com.pelnenor.storytime.model.request.ThirdPartyRegisterRequest
import tw.com.pelnenor.storytime.model.request.VerifyCodeRequest
import tw.com.pelnenor.storytime.model.response.AlbumResponse
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.PlansInformation
import tw.com.pelnenor.storytime.model.response.CelebritiesResponse
import tw.com.pelnenor.storytime.model.response.CelebrityPlaylistResponse
import tw.com.pelnenor.storytime.model.response.ChangePlaylistShareEnableResponse
import tw.com.pelnenor.storytime.model.response.CharacterResponse
import tw.com.pelnenor.storytime.model.response.CharactersResponse
import tw.com.pelnenor.storytime.model.response.FavoritePlaylistsResponse
import tw.com.pelnenor.storytime.model.response.GalleryEventResponse
import tw.com.pelnenor.storytime.model.response.HomeResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCheckinResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignCompleteResponse
import tw.com.pelnenor.storytime.model.response.QuestCampaignUpdateProgressResponse
import tw.com.pelnenor.storytime.model.response.QuestsResponse
import tw.com.pelnenor.storytime.model.response.RegisterUpcomingAlbumResponse
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.model.response.TrialAlbumsResponse
import tw.com.pelnenor.storytime.util.FlipperUtil
import java.util.concurrent.TimeUnit

object RestApi {
    val baseUrl: String = System.getProperty("storyapp.api.url", "https://storyapp.example")
    /**
     * Set by getAPPVersion when either Retrofit instance is first built. The major and minor
     * fields hold its first two dot-separated parts and stay 0 until then, or if parsing fails.
     */
    private var APP_VERSION: String? = null
    private var APP_VERSION_MAJOR = 0
    private var APP_VERSION_MINOR = 0
    /**
     * Passed to OkHttpClientHelper and then applied again by init and initRx to the connect, read
     * and write timeouts, so all three are 60 seconds on both clients whatever the helper set.
     */
    const val sTimeoutInSeconds = 60

    /**
     * Each stays null until its builder first runs: init fills sRetrofit and initRx fills
     * sRetrofitRx. Nothing here resets them, so each Retrofit is built once per process.
     */
    private var sRetrofit: Retrofit? = null
    private var sRetrofitRx: Retrofit? = null
    /**
     * Proxies returned by service and serviceRx, each created from its own Retrofit on first
     * access.
     */
    private var sClient: ApiInterface? = null
    private var sClientRx: ApiInterface? = null


    /**
     * Builds the client behind service on the first call and returns the cached one afterwards. It
     * has no ErrorMappingInterceptor, and responses are converted with the shared gson field.
     */
    private fun init(): Retrofit {
        if (sRetrofit == null) {
            // OkHttp runs application interceptors in the order added, so the auth interceptor
            // handles each request before the logging interceptor sees it.
            val builder = OkHttpClientHelper(true, sTimeoutInSeconds)
                .builder
                .addInterceptor(AuthTokenInterceptor())
                .addInterceptor(provideHttpLoggingInterceptor())
            // Sets the three timeouts explicitly, overriding whatever the helper configured.
            builder.connectTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            // Runs after the interceptors are added and before build(). Whatever it registers
            // becomes part of this client, and changes to a builder after build() would not reach
            // the built client.
            FlipperUtil.addNetworkFlipperInterceptor(builder)
            val okHttpClient: OkHttpClient = builder.build()

            // The same okHttpClient is passed to .client twice, and the second call sets the same
            // instance again. The adapter subscribes each Single on Schedulers.io(), so callers
            // need their own observeOn before touching UI. Call<JsonObject> methods do not use
            // that adapter and run wherever the caller executes or enqueues them.
            sRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
                )
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
            // Runs only on the first build, after sRetrofit is assigned. It fills APP_VERSION and
            // its parsed parts, and its return value is not used here.
            getAPPVersion()
        }
        return sRetrofit!!
    }

    /**
     * Same construction as init with two differences. ErrorMappingInterceptor sits between the
     * auth and logging interceptors. GsonConverterFactory.create() makes its own default Gson
     * instead of using the gson field, so a setting added to gson affects only service.
     */
    fun initRx(): Retrofit {
        if (sRetrofitRx == null) {
            val builder = OkHttpClientHelper(true, sTimeoutInSeconds)
                .builder
                .addInterceptor(AuthTokenInterceptor())
                .addInterceptor(ErrorMappingInterceptor())
                .addInterceptor(provideHttpLoggingInterceptor())
            builder.connectTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            builder.readTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            builder.writeTimeout(sTimeoutInSeconds.toLong(), TimeUnit.SECONDS)
            FlipperUtil.addNetworkFlipperInterceptor(builder)
            val okHttpClient: OkHttpClient = builder.build()
            sRetrofitRx = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(
                    RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
                )
                .client(okHttpClient)
                .build()
            // Whichever client is built first sets the version fields, and this call writes the
            // same values again.
            getAPPVersion()
        }
        return sRetrofitRx!!
    }

    /**
     * Creates a new interceptor for each client. Level.NONE logs nothing, so changing the level
     * here turns on logging for both clients.
     */
    private fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        return interceptor
    }

    /**
     * Assigns a fixed version string and splits it on '.'. For 4.29.4 the parts are [4, 29, 4], so
     * APP_VERSION_MAJOR becomes 4 and APP_VERSION_MINOR becomes 29. The third part is ignored.
     */
    private fun getAPPVersion(): String? {
        APP_VERSION = "4.29.4"
        val ss = APP_VERSION!!.split(".").toTypedArray()
        // Needs at least two parts. A string with no dot yields one part and leaves both numbers
        // unchanged.
        if (ss.isNotEmpty() && ss.size >= 2) {
            try {
                APP_VERSION_MAJOR = ss[0].toInt()
                APP_VERSION_MINOR = ss[1].toInt()
            } catch (e: NumberFormatException) {
                // A non-numeric part is only logged at debug level. For 4.x, the major is already
                // set to 4 before the minor parse fails, because the assignments run in order.
                Timber.d(e.message)
            }
        }
        return APP_VERSION
    }

    /**
     * The first read runs init() and creates the proxy, and later reads return the cached proxy.
     * Calls through it skip ErrorMappingInterceptor.
     */
    val service: ApiInterface
        get() {
            if (sClient == null) {
                sClient = init().create(ApiInterface::class.java)
            }
            return sClient!!
        }
    /**
     * Same pattern over initRx(); calls that should pass through ErrorMappingInterceptor go
     * through this one.
     */
    val serviceRx: ApiInterface
        get() {
            if (sClientRx == null) {
                sClientRx = initRx().create(ApiInterface::class.java)
            }
            return sClientRx!!
        }

    interface ApiInterface {
        @GET("api/v1/marketings")
        fun getMarketingData(@Query("include") include: String?,
                             @Query("fields") fields: String?,
                             @Query("sort") sort: String?): Call<JsonObject>

        @GET("api/v1/originals")
        fun getOriginalsData(@Query("include") include: String?,
                             @Query("fields") fields: String?,
                             @Query("sort") sort: String?): Call<JsonObject>

        @GET("api/v2/album-newest")
        fun getNewestAlbum(): Call<JsonObject>

        /**
         * Overloaded with the next method on the same path. The optionsFilter entries are appended
         * as extra query parameters after include, fields and sort.
         */
        @GET("api/v1/albums")
        fun getAlbumsData(@Query("include") include: String?,
                          @Query("fields") fields: String?,
                          @Query("sort") sort: String?,
                          @QueryMap optionsFilter: Map<String, String>?): Call<JsonObject>

        /**
         * All three maps are written into one query string, with Int values sent through toString,
         * so 2 goes out as "2". A key present in two maps is sent twice, not merged.
         */
        @GET("api/v1/albums")
        fun getAlbumsData(@QueryMap optionsFilter: Map<String, String>?,
                          @QueryMap optionsPageNumber: Map<String, Int>?,
                          @QueryMap optionsPageSize: Map<String, Int>?): Call<JsonObject>

        @GET("api/v1/stories")
        fun getFilterStoriesData(@Query("include") include: String?,
                                 @QueryMap optionsFilter: Map<String, String>?,
                                 @QueryMap optionsPageNumber: Map<String, Int>?,
                                 @QueryMap optionsPageSize: Map<String, Int>?): Call<JsonObject>

        /**
         * Same endpoint as getAlbumDataRx. This one returns untyped JSON, while the next maps the
         * body to AlbumResponse with the converter of whichever client it is called on.
         */
        @GET("api/v2/albums/{id}")
        fun getAlbumData(@Path("id") id: String?): Call<JsonObject>

        @GET("api/v2/albums/{id}")
        fun getAlbumDataRx(@Path("id") id: String?): Single<AlbumResponse>

        /**
         * id is nullable in Kotlin, but a null path value makes the call throw. page and size are
         * dropped from the URL when null.
         */
        @GET("api/v2/kids/{id}/albums")
        fun getKidAlbum(@Path("id") id: Int?, @Query("page") page: Int?, @Query("size") size: Int?): Call<JsonObject>

        @GET("api/v2/topics/{id}/albums")
        fun getTopic(@Path("id") id: Int, @Query("page") page: Int?, @Query("size") size: Int?): Call<JsonObject>

        @GET("api/v2/album-recommendations/{album_id}")
        fun getAlbumRecommendationsRx(
            @Path("album_id") albumId: String?
        ): Single<NewAlbumListResponse>

        @GET("api/v2/album-recommendations/{album_id}")
        fun getAlbumRecommendations(@Path("album_id") albumId: String?): Call<JsonObject>

        /**
         * The leading slash resolves this path from the host root rather than appending it to any
         * path in baseUrl. The same holds for every path below that starts with '/'.
         */
        @GET("/api/v1/member-state-token")
        fun getMemberStateToken(): Call<JsonObject>

        @GET("api/v2/topics")
        fun getAllTopics(): Call<JsonObject>

        /**
         * The path carries a fixed query, so every call sends size=all. getAlbumTags below hits
         * the same path without it.
         */
        @GET("api/v2/album-tags?size=all")
        fun getAllAlbumTags(): Call<JsonObject>

        @GET("api/v2/album-tags")
        fun getAlbumTags(): Call<JsonObject>

        @GET("api/v2/search-string")
        fun getSearchKeywordData(): Call<JsonObject>

        @GET("api/v2/kids")
        fun getKids(): Call<JsonObject>

        @POST("api/v2/kids/update")
        @Headers("Content-Type: application/vnd.api+json")
        fun updateKids(@Body request: KidsRequest?): Call<JsonObject>

        @GET("/api/v2/check-delete-account")
        fun getCheckRevokeAccountTask(): Call<JsonObject>

        @POST("/api/v2/delete-account")
        @Headers("Content-Type: application/vnd.api+json")
        fun postRevokeAccountTask(@Body request: RevokeAccountRequest?): Call<JsonObject>

        @GET("api/v1/ringings")
        fun getRingingsData(@Query("fields") fields: String?,
                            @Query("sort") sort: String?): Call<JsonObject>

        @GET("api/v2/notifications")
        fun getNotifyList(): Call<JsonObject>

        @GET("api/v2/notifications")
        fun getNotifyListRx(): Single<NotificationListResponse>

        @GET("api/v2/notifications/{id}")
        fun getNotification(@Path("id") id: String?): Call<JsonObject>

        @GET("api/v2/notifications/type/{type_id}")
        fun getTypeNotifyList(@Path("type_id") typeId: String): Call<JsonObject>

        @POST("/api/v2/notifications/remove")
        @Headers("Content-Type: application/vnd.api+json")
        fun deleteNotifications(@Body postNotificationIds: PostNotificationIdsRequest?): Call<JsonObject>

        @POST("/api/v2/notifications/update-to-read")
        @Headers("Content-Type: application/vnd.api+json")
        fun updateNotificationStatus(@Body postNotificationIds: PostNotificationIdsRequest?): Call<JsonObject>

        @GET("/api/v2/user-home")
        fun getUserHomeTask(): Call<JsonObject>

        @GET("/api/v2/home")
        fun getHomeTask(): Call<JsonObject>

        /**
         * Typed v3 home feed. getHomeTask and getUserHomeTask above are raw-JSON calls at v2
         * paths.
         */
        @GET("api/v3/home")
        fun getHomeData(): Single<ApiResponse<HomeResponse>>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/upcoming-albums/register")
        fun registerUpcomingAlbumNotification(@Body request: RegisterUpcomingAlbumRequest)
                : Single<ApiResponse<RegisterUpcomingAlbumResponse>>

        @GET("api/v2/celebrities")
        fun getCelebrities(@Query("page") page: Int): Single<ApiResponse<CelebritiesResponse>>

        @GET("api/v2/celebrities/{id}")
        fun getCelebrity(@Path("id") id: String): Single<ApiResponse<CelebrityPlaylistResponse>>

        @GET("api/v2/characters")
        fun getCharacters(): Single<ApiResponse<CharactersResponse>>

        @GET("api/v2/characters/{id}")
        fun getCharacter(@Path("id") id: Int, @Query("page") page: Int): Single<ApiResponse<CharacterResponse>>

        @GET("api/v2/trial-albums")
        fun getTrialAlbums(@Query("page") page: Int): Single<ApiResponse<TrialAlbumsResponse>>

        @GET("api/v2/freemium")
        fun getFreemium(): Single<ApiResponse<QuestsResponse>>

        @GET("/api/v2/interactive-stories")
        fun getInteractiveStoryListTask(): Call<JsonObject>

        @GET("/api/v2/interactive-stories/{interactive_id}")
        fun getInteractiveStoryTask(@Path("interactive_id") interactiveId: Int): Call<JsonObject>

        @GET("api/v2/users/me")
        fun getUserInfo(): Call<JsonObject>

        @PATCH("api/v1/users/me/relationships/topics")
        @Headers("Content-Type: application/vnd.api+json")
        fun updateUserAndTopicRelationship(@Body request: StoriesRequest?): Call<JsonObject>

        @PATCH("api/v1/users/me/push-token")
        @Headers("Content-Type: application/vnd.api+json")
        fun updateUserRefreshToken(@Body syncFcmTokenRequest: RefreshUserTokenRequest?): Call<JsonObject>

        /**
         * Declares no Content-Type header, so the body goes out with the converter's
         * application/json type. The login, register and token calls further down do the same.
         */
        @PATCH("api/v1/notification_users/{notification_user_id}")
        fun updateNotificationUser(
            @Path(value = "notification_user_id") notificationUserId: String,
            @Body notificationUserRequest: NotificationUserRequest?): Call<JsonObject>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("/api/v2/quests/status")
        fun updateQuestStatus(@Body questRequest: QuestRequest?): Call<JsonObject>

        @GET("api/v2/quests")
        fun getQuestStatus(): Call<JsonObject>

        /**
         * Kotlin default arguments fill page and size before the proxy sees them, so getQuests()
         * requests page 1 with size 20. With no body on a GET, Retrofit sends the declared
         * Content-Type as a plain request header.
         */
        @GET("api/v2/quests")
        @Headers("Content-Type: application/vnd.api+json")
        fun getQuests(@Query("page") page: Int = 1,
                      @Query("size") size: Int = 20): Single<ApiResponse<QuestsResponse>>

        @GET("/api/v2/gallery/{id}")
        fun getGalleryAlbumTask(@Path("id") galleryId: Int): Call<JsonObject>

        /**
         * Sends the same PostRewardRequest type as postReward below, but as a PATCH to one
         * story_users entry.
         */
        @PATCH("api/v1/story_users/{story_users_id}")
        fun updateStoryUser(
            @Path(value = "story_users_id") storyUsersId: String,
            @Body updateStoryUserRequest: PostRewardRequest?): Call<JsonObject>

        @GET("/api/v2/app-configs")
        fun getAppConfigsTask(): Call<JsonObject>

        @GET("api/v2/playlists")
        fun getUserAllPlaylists(): Call<JsonObject>

        @GET("api/v2/playlists")
        fun getUserAllPlaylistsRx(): Single<AllPlaylistResponse>

        @GET("api/v2/favorite-playlists")
        fun getFavoritePlaylists(): Single<ApiResponse<FavoritePlaylistsResponse>>

        /**
         * The payload type is Any, so Gson fills the data with generic maps, lists and numbers
         * rather than a model class.
         */
        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/favorite-playlists")
        fun modifyFavoritePlaylists(@Body request: ModifyFavoritePlaylistsRequest): Single<ApiResponse<Any>>

        @GET("api/v2/playlists/{id}/stories")
        fun getUserPlaylistStories(@Path("id") id: String?): Call<JsonObject>

        @POST("api/v2/playlists")
        @Headers("Content-Type: application/vnd.api+json")
        fun createUserPlaylists(@Body json: PostPlaylistRequest?): Call<JsonObject>

        /**
         * Posts the same request to the same path as createUserPlaylists, but maps the reply to
         * PlaylistDataResponse.
         */
        @POST("api/v2/playlists")
        @Headers("Content-Type: application/vnd.api+json")
        fun createUserPlaylistsRx(@Body json: PostPlaylistRequest?): Single<PlaylistDataResponse>

        @POST("api/v2/playlists/{id}/add-story")
        @Headers("Content-Type: application/vnd.api+json")
        fun addUserPlaylistStory(@Path("id") id: Int, @Body json: PostStoryIdsRequest?): Call<JsonObject>

        @POST("api/v2/playlists/{id}/add-story")
        @Headers("Content-Type: application/vnd.api+json")
        fun addUserPlaylistStoryRx(@Path("id") id: Int, @Body json: PostStoryIdsRequest?): Single<PlaylistDataResponse>

        @PATCH("api/v2/playlists/{id}")
        @Headers("Content-Type: application/vnd.api+json")
        fun renameUserPlaylists(@Path("id") id: Int, @Body json: PostPlaylistRequest?): Call<JsonObject>

        /**
         * Same PATCH path and body type as renameUserPlaylists; only the return type differs.
         */
        @PATCH("api/v2/playlists/{id}")
        @Headers("Content-Type: application/vnd.api+json")
        fun changeUserPlaylistsShareEnable(
            @Path("id") id: Int,
            @Body json: PostPlaylistRequest?
        ): Single<ApiResponse<ChangePlaylistShareEnableResponse>>

        /**
         * Takes the id as a String, while the neighbouring playlist calls take Int.
         */
        @DELETE("api/v2/playlists/{id}")
        @Headers("Content-Type: application/vnd.api+json")
        fun deleteUserPlaylists(@Path("id") id: String?): Call<JsonObject>

        @POST("api/v2/playlists/{id}/remove-story")
        @Headers("Content-Type: application/vnd.api+json")
        fun removeUserPlaylistStory(@Path("id") id: Int, @Body json: PostStoryIdsRequest?): Call<JsonObject>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("/api/v2/playlists/{id}/reorder-story")
        fun reorderUserPlaylistStory(@Path("id") id: Int, @Body json: PostStoryIdsRequest?): Call<JsonObject>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("/api/v2/rewards")
        fun postReward(@Body postRewardRequest: PostRewardRequest?): Call<JsonObject>

        /**
         * The three register calls share ThirdPartyRegisterRequest, and only the path selects the
         * provider.
         */
        @POST("api/v1/fb-register")
        fun fbRegister(@Body fbLoginRequest: ThirdPartyRegisterRequest?): Call<JsonObject>

        @POST("api/v1/fb-login")
        fun fbLogin(@Body fbLoginRequest: FBLoginRequest?): Call<JsonObject>

        @POST("api/v1/google-register")
        fun googleRegister(@Body googleRegisterRequest: ThirdPartyRegisterRequest?): Call<JsonObject>

        @POST("api/v1/google-login")
        fun googleLogin(@Body googleLoginRequest: GoogleLoginRequest?): Call<JsonObject>

        @POST("api/v1/school-login")
        fun schoolLogin(@Body schoolLoginRequest: SchoolLoginRequest?): Call<JsonObject>

        @POST("api/v1/line-register")
        fun lineRegister(@Body lineRegisterRequest: ThirdPartyRegisterRequest?): Call<JsonObject>

        @GET("api/v2/sns/list")
        fun getSNSConnectList(): Call<JsonObject>

        @POST("api/v2/sns/bind/{resource}")
        @Headers("Content-Type: application/vnd.api+json")
        fun getSNSBind(@Path("resource") resource: String,
                       @Body snsConnectRequest: SNSConnectRequest?): Call<JsonObject>

        @POST("api/v2/sns/unbind/{resource}")
        @Headers("Content-Type: application/vnd.api+json")
        fun getSNSUnbind(@Path("resource") resource: String?): Call<JsonObject>

        @POST("api/v1/line-login")
        fun lineLogin(@Body lineLoginRequest: LineLoginRequest?): Call<JsonObject>

        @POST("api/v1/login")
        fun login(@Body loginRequest: LoginRequest?): Call<JsonObject>

        @POST("api/v1/send-code")
        fun sendVerifyCode(@Body sendVerifyCodeRequest: SendVerifyCodeRequest?): Call<JsonObject>

        @POST("api/v1/verify-code")
        fun verifyCode(@Body sendVerifyCodeRequest: VerifyCodeRequest?): Call<JsonObject>

        @POST("api/v1/email-register")
        fun register(@Body registerRequest: RegisterRequest?): Call<JsonObject>

        /**
         * Posts a RefreshTokenRequest to the OAuth token path.
         */
        @POST("api/v1/oauth/token")
        fun refreshToken(@Body fbLoginRequest: RefreshTokenRequest?): Call<JsonObject>

        @POST("api/v1/logout")
        fun logout(@Body logoutRequest: LogoutRequest): Call<JsonObject>

        @GET("api/v2/iap/plans")
        fun getPlans(@Query("type") type: Int, @Query("platform") platform: Int): Call<JsonObject>

        /**
         * Suspend counterpart of getPlans with defaults, so getPlansRx() requests
         * api/v2/iap/plans?type=1&platform=2. Errors arrive as thrown exceptions, which callers
         * handle with try/catch rather than an Rx error path.
         */
        @GET("api/v2/iap/plans")
        suspend fun getPlansRx(
            @Query("type") type: Int = 1,
            @Query("platform") platform: Int = 2
        ): PlanResponse

        // The plans page's header, FAQ and button texts; the path is named nowhere in the tree (to be confirmed)
        @GET("api/v2/iap/plans-information")
        suspend fun getPlansInformationRx(): ApiResponse<PlansInformation>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/iap/purchase")
        fun createSubscription(@Body order: SubscriptionsRequest): Call<JsonObject>

        /**
         * createSubscription and this method post the same order to the same path, and each call
         * sends its own request.
         */
        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/iap/purchase")
        suspend fun createSubscriptionRx(@Body order: SubscriptionsRequest): SubscriptionResponse

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/iap/get-free")
        fun createFreePlanSubscription(): Call<JsonObject>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/iap/restore")
        fun restoreSubscription(@Body order: SubscriptionsRequest): Call<JsonObject>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/iap/restore")
        suspend fun restoreSubscriptionRx(@Body order: SubscriptionsRequest): SubscriptionResponse

        @Headers("Content-Type: application/vnd.api+json")
        @GET("api/v2/gallery-events/{gallery_event_id}")
        fun getGalleryEvent(@Path("gallery_event_id") id: String): Single<ApiResponse<GalleryEventResponse>>

        /**
         * Checkin and complete take only the quest id and post an empty body, while
         * update-progress sends a QuestCampaignUpdateProgressRequest. All three return
         * ApiResponse-wrapped Singles.
         */
        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/quests/{quest_id}/checkin")
        fun questCampaignCheckin(@Path("quest_id") id: Int): Single<ApiResponse<QuestCampaignCheckinResponse>>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/quests/{quest_id}/update-progress")
        fun questCampaignUpdateProgress(@Path("quest_id") id: Int,
                                        @Body request: QuestCampaignUpdateProgressRequest)
                : Single<ApiResponse<QuestCampaignUpdateProgressResponse>>

        @Headers("Content-Type: application/vnd.api+json")
        @POST("api/v2/quests/{quest_id}/complete")
        fun questCampaignComplete(@Path("quest_id") id: Int)
                : Single<ApiResponse<QuestCampaignCompleteResponse>>
    }

    val TAG = "RestApi"
    /**
     * Default Gson with no custom adapters, used only by init's converter. It is initialized after
     * the getters, which works because init runs only from service, after the object's
     * initializers finish. A call to init from an initializer above this line would find gson
     * null.
     */
    val gson: Gson = GsonBuilder()
        .create()
}
