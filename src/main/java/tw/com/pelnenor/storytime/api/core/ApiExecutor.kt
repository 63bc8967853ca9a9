/*
 * Starts each of the app's REST requests asynchronously and hands the outcome to a result-handling
 * object built for that one endpoint. Every public method follows the same path: it builds a call
 * on RestApi.service, or OutSideRestApi.service for two interactive-story uploads, wraps the
 * caller's UI callback in a dedicated closure class, and enqueues the call. Each method therefore
 * returns at once, and the caller only hears back later through the callback it passed in. The
 * object keeps no mutable state. Its internal helpers judge a Retrofit JsonObject response in two
 * different ways: one by an error marker or error body, the other by a numeric "status" field.
 */
package tw.com.pelnenor.storytime.api.core

import android.content.Context

import com.google.gson.JsonObject

import okhttp3.RequestBody

import retrofit2.Response

import timber.log.Timber

import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.request.FBLoginRequest
import tw.com.pelnenor.storytime.model.request.GoogleLoginRequest
import tw.com.pelnenor.storytime.model.request.InteractiveStoryRequest
import tw.com.pelnenor.storytime.model.request.KidsRequest
import tw.com.pelnenor.storytime.model.request.LineLoginRequest
import tw.com.pelnenor.storytime.model.request.LoginRequest
import tw.com.pelnenor.storytime.model.request.LogoutRequest
import tw.com.pelnenor.storytime.model.request.NotificationUserRequest
import tw.com.pelnenor.storytime.model.request.PostNotificationIdsRequest
import tw.com.pelnenor.storytime.model.request.PostPlaylistRequest
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.request.PostStoryIdsRequest
import tw.com.pelnenor.storytime.model.request.RefreshTokenRequest
import tw.com.pelnenor.storytime.model.request.RefreshUserTokenRequest
import tw.com.pelnenor.storytime.model.request.RegisterRequest
import tw.com.pelnenor.storytime.model.request.RevokeAccountRequest
import tw.com.pelnenor.storytime.model.request.SNSConnectRequest
import tw.com.pelnenor.storytime.model.request.SchoolLoginRequest
import tw.com.pelnenor.storytime.model.request.SendVerifyCodeRequest
import tw.com.pelnenor.storytime.model.request.StoriesRequest
import tw.com.pelnenor.storytime.model.request.SubscriptionsRequest
import tw.com.pelnenor.storytime.model.request.ThirdPartyRegisterRequest
import tw.com.pelnenor.storytime.model.request.VerifyCodeRequest
import tw.com.pelnenor.storytime.model.response.BaseResponse
import tw.com.pelnenor.storytime.presenter.provider.LoginProviderManager

/**
 * A Kotlin object, so there is one shared instance and every method can be called without
 * construction; nothing here is stored between calls.
 */
object ApiExecutor {

    /**
     * Evaluates to "ApiExecutor", the simple name of this object's class.
     */
    private val TAG = ApiExecutor::class.java.simpleName

    /**
     * Private string markers used only inside this object; checkResponse returns one of the first
     * two, and isResultSuccess compares against RESPONSE_SUCCESS by string equality, so only the
     * two values being different matters, not their text.
     */
    private object ApiResponseCode {
        const val RESPONSE_SUCCESS = "response_success"
        const val RESPONSE_ERROR = "response_error"
        private const val JSON_PARSE_ERROR = "json_parse_error"
        private const val NETWORK_ERROR = "network_error"
    }

    /**
     * Passes the request model to the service exactly as given, with no validation here, and
     * returns right after enqueue; the login result reaches the caller only through the closure
     * wrapping uiCallback.
     */
    fun loginTask(model: LoginRequest?, uiCallback: UiCallback.Auth.LoginCallback?) {
        RestApi.service.login(model).enqueue(ApiExecutorLoginTaskCbClosure(uiCallback))
    }

    fun registerTask(model: RegisterRequest?, uiCallback: UiCallback.Auth.RegisterCallback?) {
        RestApi.service.register(model).enqueue(ApiExecutorRegisterTaskCbClosure(uiCallback))
    }

    /**
     * Picks the register endpoint by comparing type with the LoginProviderManager.Type constants
     * in the order Facebook, Google, LINE, and the first match wins; for example, type equal to
     * GOOGLE sends model to googleRegister. If type matches none of the three, no request is made
     * and uiCallback is never invoked. One closure instance is built before the branch and used by
     * whichever endpoint is chosen.
     */
    fun thirdPartyRegisterTask(type: Int, model: ThirdPartyRegisterRequest?, uiCallback: UiCallback.Auth.ThirdPartyRegisterCallback?) {
        val registerCallback =
            ApiExecutorThirdPartyRegisterTaskCbClosure(
                uiCallback
            )
        if (type == LoginProviderManager.Type.FACEBOOK) {
            RestApi.service.fbRegister(model).enqueue(registerCallback)
        } else if (type == LoginProviderManager.Type.GOOGLE) {
            RestApi.service.googleRegister(model).enqueue(registerCallback)
        } else if (type == LoginProviderManager.Type.LINE) {
            RestApi.service.lineRegister(model).enqueue(registerCallback)
        }
    }

    /**
     * The Facebook, Google and LINE login methods all accept the same ThirdPartyLoginCallback type
     * but each wraps it in its own closure class, so per-provider response handling lives in those
     * closures.
     */
    fun fbLoginTask(model: FBLoginRequest?, uiCallback: UiCallback.Auth.ThirdPartyLoginCallback?) {
        RestApi.service.fbLogin(model).enqueue(ApiExecutorFbLoginTaskCbClosure(uiCallback))
    }

    fun googleLoginTask(model: GoogleLoginRequest?, uiCallback: UiCallback.Auth.ThirdPartyLoginCallback?) {
        RestApi.service.googleLogin(model)
            .enqueue(
                ApiExecutorGoogleLoginTaskCbClosure(
                    uiCallback
                )
            )
    }

    fun lineLoginTask(model: LineLoginRequest?, uiCallback: UiCallback.Auth.ThirdPartyLoginCallback?) {
        RestApi.service.lineLogin(model).enqueue(
            ApiExecutorLineLoginTaskCbClosure(
                uiCallback
            )
        )
    }

    /**
     * Shares the LoginCallback type with loginTask, so the same UI code can receive either an
     * ordinary login or a school login result.
     */
    fun schoolLoginTask(schoolLoginRequest: SchoolLoginRequest?, uiCallback: UiCallback.Auth.LoginCallback?) {
        RestApi.service.schoolLogin(schoolLoginRequest).enqueue(ApiExecutorSchoolLoginTaskCbClosure(uiCallback))
    }

    fun refreshTokenTask(model: RefreshTokenRequest?, uiCallback: UiCallback.Auth.RefreshTokenCallback?) {
        RestApi.service.refreshToken(model).enqueue(ApiExecutorRefreshTokenTaskCbClosure(uiCallback))
    }

    fun sendVerifyCodeTask(model: SendVerifyCodeRequest?, uiCallback: UiCallback.Auth.SendVerifyCodeCallback?) {
        RestApi.service.sendVerifyCode(model).enqueue(ApiExecutorSendVerifyCodeTaskCbClosure(uiCallback))
    }

    fun verifyCodeTask(model: VerifyCodeRequest?, uiCallback: UiCallback.Auth.VerifyCodeCallback?) {
        RestApi.service.verifyCode(model).enqueue(ApiExecutorVerifyCodeTaskCbClosure(uiCallback))
    }

    fun updateUserRefreshTokenTask(model: RefreshUserTokenRequest?, uiCallback: UiCallback.Auth.UpdateUserRefreshTokenCallback?) {
        RestApi.service.updateUserRefreshToken(model).enqueue(ApiExecutorUpdateUserRefreshTokenTaskCbClosure(uiCallback))
    }

    /**
     * Unlike most request parameters in this object, the logout request is non-null.
     */
    fun logoutTask(logoutRequest: LogoutRequest, uiCallback: UiCallback.Auth.LogoutCallback?) {
        RestApi.service.logout(logoutRequest).enqueue(ApiExecutorLogoutTaskCbClosure(uiCallback))
    }

    /**
     * The first of two overloads. This one forwards a filter map plus page-number and page-size
     * maps, requires a non-null callback, and uses ApiExecutorGetAlbumsDataTaskCbClosure. Kotlin
     * picks the overload by parameter types, so a call with three maps and a callback lands here.
     */
    fun getAlbumsDataTask(filter: Map<String, String>?, optionsPageNumber: Map<String, Int>?, optionsPageSize: Map<String, Int>?, uiCallback: UiCallback.Album.GetAlbumsDataCallback) {
        RestApi.service.getAlbumsData(
            filter, optionsPageNumber,
            optionsPageSize
        ).enqueue(ApiExecutorGetAlbumsDataTaskCbClosure(uiCallback))
    }

    /**
     * The second overload. It takes include, fields and sort strings plus a filter map, accepts a
     * nullable callback, and wraps it in a different closure class (…CbClosure2), so the two
     * overloads can treat responses differently even though they report to the same callback type.
     */
    fun getAlbumsDataTask(include: String?, fields: String?, sort: String?, optionsFilter: Map<String, String>?, uiCallback: UiCallback.Album.GetAlbumsDataCallback?) {
        RestApi.service.getAlbumsData(include, fields, sort, optionsFilter).enqueue(ApiExecutorGetAlbumsDataTaskCbClosure2(uiCallback))
    }

    fun getAlbumDataTask(albumId: String?, uiCallback: UiCallback.Album.GetAlbumDataCallback?) {
        RestApi.service.getAlbumData(albumId).enqueue(ApiExecutorGetAlbumDataTaskCbClosure(uiCallback))
    }

    fun getAlbumsRecommendationTask(albumId: String?, uiCallback: UiCallback.Album.GetAlbumRecommendation?) {
        RestApi.service.getAlbumRecommendations(albumId).enqueue(ApiExecutorGetAlbumsRecommendationTaskCbClosure(uiCallback))
    }

    fun getNewestAlbumTask(uiCallback: UiCallback.Album.GetNewestAlbumCallback?) {
        RestApi.service.getNewestAlbum().enqueue(ApiExecutorGetNewestAlbumTaskCbClosure(uiCallback))
    }

    fun getKidsTask(uiCallback: UiCallback.Kid.GetKidsCallback?) {
        RestApi.service.getKids().enqueue(ApiExecutorGetKidsTaskCbClosure(uiCallback))
    }

    fun updateKidsTask(kidsRequest: KidsRequest?, uiCallback: UiCallback.Kid.UpdateKidCallback?) {
        RestApi.service.updateKids(kidsRequest).enqueue(ApiExecutorUpdateKidsTaskCbClosure(uiCallback))
    }

    /**
     * Both tag methods report to GetAlbumTagsCallback, but they call different endpoints
     * (getAlbumTags vs getAllAlbumTags) and use separate closures.
     */
    fun getAlbumTagsTask(uiCallback: UiCallback.Kid.GetAlbumTagsCallback?) {
        RestApi.service.getAlbumTags().enqueue(ApiExecutorGetAlbumTagsTaskCbClosure(uiCallback))
    }

    fun getAllAlbumTagsTask(uiCallback: UiCallback.Kid.GetAlbumTagsCallback?) {
        RestApi.service.getAllAlbumTags().enqueue(
            ApiExecutorGetAllAlbumTagsTaskCbClosure(
                uiCallback
            )
        )
    }

    /**
     * kidId, page and size are nullable and forwarded unchanged to the service; any defaulting is
     * left to the service declaration.
     */
    fun getKidAlbumTask(kidId: Int?, page: Int?, size: Int?, uiCallback: UiCallback.Kid.GetKidAlbumCallback?) {
        RestApi.service.getKidAlbum(kidId, page, size).enqueue(ApiExecutorGetKidAlbumTaskCbClosure(uiCallback))
    }

    fun getMarketingDataTask(include: String?, fields: String?, sort: String?, uiCallback: UiCallback.Marketing.GetMarketingDataCallback?) {
        RestApi.service.getMarketingData(include, fields, sort).enqueue(ApiExecutorGetMarketingDataTaskCbClosure(uiCallback))
    }

    /**
     * The notification-user id is a non-null String passed to the service ahead of the optional
     * request body.
     */
    fun updateNotificationUserTask(notificationUserId: String, request: NotificationUserRequest?, uiCallback: UiCallback.Notification.UpdateNotificationUserCallback?) {
        RestApi.service.updateNotificationUser(notificationUserId, request).enqueue(ApiExecutorUpdateNotificationUserTaskCbClosure(uiCallback))
    }

    fun getOriginalsDataTask(include: String?, fields: String?, sort: String?, uiCallback: UiCallback.Original.GetOriginalsDataCallback?) {
        RestApi.service.getOriginalsData(include, fields, sort).enqueue(ApiExecutorGetOriginalsDataTaskCbClosure(uiCallback))
    }

    /**
     * Playlist ids are Strings here and in deletePlaylistDataTask, but Ints in the rename,
     * reorder, add-story and remove-story methods, so callers must convert to whichever type the
     * method takes.
     */
    fun getPlaylistDataTask(
        playlistId: String,
        uiCallback: UiCallback.Playlist.GetUserPlaylistStoriesCallback?
    ) {
        RestApi.service.getUserPlaylistStories(playlistId).enqueue(ApiExecutorGetPlaylistDataTaskCbClosure(uiCallback))
    }

    fun renamePlaylistDataTask(playlistId: Int, request: PostPlaylistRequest?, uiCallback: UiCallback.Playlist.PostRenamePlaylistDataCallback?) {
        RestApi.service.renameUserPlaylists(playlistId, request).enqueue(ApiExecutorRenamePlaylistDataTaskCbClosure(uiCallback))
    }

    /**
     * Sends the story-id list in the request as the playlist's ordering; the same
     * PostStoryIdsRequest type is also used to add stories to and remove stories from a playlist.
     */
    fun updatePlaylistOrderingTask(playlistId: Int, request: PostStoryIdsRequest, uiCallback: UiCallback.Playlist.ReorderUserPlaylistStoryCallback?) {
        RestApi.service.reorderUserPlaylistStory(playlistId, request).enqueue(ApiExecutorUpdatePlaylistOrderingTaskCbClosure(uiCallback))
    }

    fun deletePlaylistDataTask(playlistId: String, uiCallback: UiCallback.Playlist.DeletePlaylistDataCallback?) {
        RestApi.service.deleteUserPlaylists(playlistId).enqueue(ApiExecutorDeletePlaylistDataTaskCbClosure(uiCallback))
    }

    fun createPlaylistDataTask(titleRequest: PostPlaylistRequest?, uiCallback: UiCallback.Playlist.CreatePlaylistDataCallback?) {
        RestApi.service.createUserPlaylists(titleRequest).enqueue(ApiExecutorCreatePlaylistDataTaskCbClosure(uiCallback))
    }

    fun addUserPlaylistStoryTask(playlistId: Int, request: PostStoryIdsRequest, uiCallback: UiCallback.Playlist.AddUserPlaylistStoryCallback?) {
        RestApi.service.addUserPlaylistStory(playlistId, request).enqueue(ApiExecutorAddUserPlaylistStoryTaskCbClosure(uiCallback))
    }

    fun deleteUserPlaylistStoryTask(playlistId: Int, request: PostStoryIdsRequest, uiCallback: UiCallback.Playlist.DeleteUserPlaylistStoryCallback?) {
        RestApi.service.removeUserPlaylistStory(playlistId, request).enqueue(ApiExecutorDeleteUserPlaylistStoryTaskCbClosure(uiCallback))
    }

    fun getSearchKeywordDataTask(uiCallback: UiCallback.Search.GetSearchKeywordDataCallback?) {
        RestApi.service.getSearchKeywordData().enqueue(ApiExecutorGetSearchKeywordDataTaskCbClosure(uiCallback))
    }

    /**
     * All four query parts are nullable and forwarded as given; the page number and page size
     * arrive as maps, not plain Ints.
     */
    fun getFilterStoriesDataTask(
        include: String?,
        optionsFilter: Map<String, String>?,
        optionsPageNumber: Map<String, Int>?,
        optionsPageSize: Map<String, Int>?,
        uiCallback: UiCallback.Story.GetFilterStoriesDataCallback?
    ) {
        RestApi.service.getFilterStoriesData(include, optionsFilter, optionsPageNumber, optionsPageSize).enqueue(ApiExecutorGetFilterStoriesDataTaskCbClosure(uiCallback))
    }

    fun postRewardTask(request: PostRewardRequest?, uiCallback: UiCallback.Reward.PostRewardCallback?) {
        RestApi.service.postReward(request).enqueue(ApiExecutorPostRewardTaskCbClosure(uiCallback))
    }

    /**
     * Reuses PostRewardRequest as the body for updating a story-user record, so changes to that
     * class affect both this call and postRewardTask.
     */
    fun updateStoryUserTask(storyUserId: String, request: PostRewardRequest?, uiCallback: UiCallback.StoryUser.UpdateStoryUserCallback?) {
        RestApi.service.updateStoryUser(storyUserId, request).enqueue(ApiExecutorUpdateStoryUserTaskCbClosure(uiCallback))
    }

    fun createSubscriptionTask(request: SubscriptionsRequest, uiCallback: UiCallback.Subscription.CreateSubscriptionCallback?) {
        RestApi.service.createSubscription(request).enqueue(ApiExecutorCreateSubscriptionTaskCbClosure(uiCallback))
    }

    /**
     * Restore reports through the same CreateSubscriptionCallback type as createSubscriptionTask
     * but uses its own closure and endpoint.
     */
    fun restoreSubscriptionTask(request: SubscriptionsRequest, uiCallback: UiCallback.Subscription.CreateSubscriptionCallback?) {
        RestApi.service.restoreSubscription(request).enqueue(ApiExecutorRestoreSubscriptionTaskCbClosure(uiCallback))
    }

    /**
     * type and platform are plain Ints passed straight through as query values; this method does
     * not check their ranges.
     */
    fun getPlansTask(type: Int, platform: Int, uiCallback: UiCallback.Subscription.GetPlansCallback?) {
        RestApi.service.getPlans(type, platform).enqueue(ApiExecutorGetPlansTaskCbClosure(uiCallback))
    }

    fun createFreePlanSubscriptionTask(uiCallback: UiCallback.Subscription.CreateFreePlanSubscriptionCallback?) {
        RestApi.service.createFreePlanSubscription().enqueue(ApiExecutorCreateFreePlanSubscriptionTaskCbClosure(uiCallback))
    }

    fun getUserInfoTask(uiCallback: UiCallback.User.GetUserInfoDataCallback?) {
        RestApi.service.getUserInfo().enqueue(ApiExecutorGetUserInfoTaskCbClosure(uiCallback))
    }

    fun getUserAllPlaylistsTask(uiCallback: UiCallback.Playlist.GetAllUserPlaylistCallback?) {
        RestApi.service.getUserAllPlaylists().enqueue(ApiExecutorGetUserAllPlaylistsTaskCbClosure(uiCallback))
    }

    fun updateUserAndTopicRelationshipTask(request: StoriesRequest?, uiCallback: UiCallback.User.UpdateUserAndTopicRelationshipCallback?) {
        RestApi.service.updateUserAndTopicRelationship(request).enqueue(ApiExecutorUpdateUserAndTopicRelationshipTaskCbClosure(uiCallback))
    }

    fun getInteractiveStoryListTask(uiCallback: UiCallback.InteractiveStory.GetInteractiveStoryListCallback?) {
        RestApi.service.getInteractiveStoryListTask().enqueue(ApiExecutorGetInteractiveStoryListTaskCbClosure(uiCallback))
    }

    fun getInteractiveStoryTask(interactiveId: Int, uiCallback: UiCallback.InteractiveStory.GetInteractiveStoryCallback?) {
        RestApi.service.getInteractiveStoryTask(interactiveId).enqueue(ApiExecutorGetInteractiveStoryTaskCbClosure(uiCallback))
    }

    fun getMemberStateToken(uiCallback: UiCallback.Member.GetMemberStateTokenCallback?) {
        RestApi.service.getMemberStateToken().enqueue(ApiExecutorGetMemberStateTokenCbClosure(uiCallback))
    }

    fun getAppConfigsTask(uiCallback: UiCallback.Home.GetAppConfigsCallback?) {
        RestApi.service.getAppConfigsTask().enqueue(ApiExecutorGetAppConfigsTaskCbClosure(uiCallback))
    }

    fun getHomeTask(uiCallback: UiCallback.Home.GetHomeCallback?) {
        RestApi.service.getHomeTask().enqueue(ApiExecutorGetHomeTaskCbClosure(uiCallback))
    }

    fun getUserHomeTask(uiCallback: UiCallback.Home.GetUserHomeCallback?) {
        RestApi.service.getUserHomeTask().enqueue(ApiExecutorGetUserHomeTaskCbClosure(uiCallback))
    }

    fun getGalleryAlbum(galleryId: Int, uiCallback: UiCallback.Home.GetGalleryAlbumCallback?) {
        RestApi.service.getGalleryAlbumTask(galleryId).enqueue(ApiExecutorGetGalleryAlbumCbClosure(uiCallback))
    }

    /**
     * Uses OutSideRestApi.service, not RestApi.service; only this method and uploadRecordTask do,
     * so base URL or client changes to RestApi do not reach these two calls.
     */
    fun postInteractiveStoryTask(interactiveStoryRequest: InteractiveStoryRequest, uiCallback: UiCallback.InteractiveStory.PostInteractiveStoryCallback?) {
        OutSideRestApi.service.postInteractiveStoryTask(interactiveStoryRequest).enqueue(ApiExecutorPostInteractiveStoryTaskCbClosure(uiCallback))
    }

    /**
     * The caller must build the RequestBody for the recorded audio; it is uploaded as given, with
     * no wrapping or content-type handling here.
     */
    fun uploadRecordTask(requestFile: RequestBody, uiCallback: UiCallback.InteractiveStory.UploadRecordAudioFileCallback?) {
        OutSideRestApi.service.uploadFiles(requestFile).enqueue(ApiExecutorUploadRecordTaskCbClosure(uiCallback))
    }

    fun getCheckRevokeAccountTask(uiCallback: UiCallback.RevokeAccount.GetCheckRevokeAccountCallback?) {
        RestApi.service.getCheckRevokeAccountTask().enqueue(ApiExecutorGetCheckRevokeAccountTaskCbClosure(uiCallback))
    }

    fun postRevokeAccountTask(revokeAccountRequest: RevokeAccountRequest, uiCallback: UiCallback.RevokeAccount.PostRevokeAccountCallback?) {
        RestApi.service.postRevokeAccountTask(revokeAccountRequest).enqueue(ApiExecutorPostRevokeAccountTaskCbClosure(uiCallback))
    }

    fun getAllTopicsV2Task(uiCallback: UiCallback.TopicV2.GetAllTopicsV2Callback?) {
        RestApi.service.getAllTopics().enqueue(ApiExecutorGetAllTopicsV2TaskCbClosure(uiCallback))
    }

    fun getTopicDataV2Task(topicId: Int, nextPage: Int, pageSize: Int, uiCallback: UiCallback.TopicV2.GetTopicDataV2Callback?) {
        RestApi.service.getTopic(topicId, nextPage, pageSize).enqueue(ApiExecutorGetTopicDataV2TaskCbClosure(uiCallback))
    }

    fun getNotifyListTask(uiCallback: UiCallback.Notify.GetNotifyListCallback?) {
        RestApi.service.getNotifyList().enqueue(ApiExecutorGetNotifyListTaskCbClosure(uiCallback))
    }

    fun getTypeNotifyListTask(typeId: String, uiCallback: UiCallback.Notify.GetChannelNotifyListCallback?) {
        RestApi.service.getTypeNotifyList(typeId).enqueue(ApiExecutorGetTypeNotifyListTaskCbClosure(uiCallback))
    }

    fun getNotificationTask(notificationId: String, uiCallback: UiCallback.Notify.GetNotificationCallback?) {
        RestApi.service.getNotification(notificationId).enqueue(ApiExecutorGetNotificationTaskCbClosure(uiCallback))
    }

    fun updateNotificationStatusTask(postNotificationIdsRequest: PostNotificationIdsRequest, uiCallback: UiCallback.Notify.UpdateNotificationStatusCallback?) {
        RestApi.service.updateNotificationStatus(postNotificationIdsRequest).enqueue(ApiExecutorUpdateNotificationStatusTaskCbClosure(uiCallback))
    }

    fun deleteNotificationTask(postNotificationIdsRequest: PostNotificationIdsRequest, uiCallback: UiCallback.Notify.DeleteNotificationCallback?) {
        RestApi.service.deleteNotifications(postNotificationIdsRequest).enqueue(ApiExecutorDeleteNotificationTaskCbClosure(uiCallback))
    }

    fun getSNSConnectListTask(uiCallback: UiCallback.SNSConnect.GetSNSConnectListCallback?) {
        RestApi.service.getSNSConnectList().enqueue(ApiExecutorGetSNSConnectListTaskCbClosure(uiCallback))
    }

    /**
     * resource selects which social network to bind and is sent along with the connect request;
     * unbinding in getSNSUnbindTask needs only the resource.
     */
    fun getSNSBindTask(resource: String, snsConnectRequest: SNSConnectRequest, uiCallback: UiCallback.SNSConnect.GetSNSBindCallback?) {
        RestApi.service.getSNSBind(resource, snsConnectRequest).enqueue(ApiExecutorGetSNSBindTaskCbClosure(uiCallback))
    }

    fun getSNSUnbindTask(resource: String, uiCallback: UiCallback.SNSConnect.GetSNSUnbindCallback?) {
        RestApi.service.getSNSUnbind(resource).enqueue(ApiExecutorGetSNSUnbindTaskCbClosure(uiCallback))
    }

    /**
     * Turns isResultError's boolean into one of the ApiResponseCode strings and writes a debug log
     * through Timber on the error path. For example, a body of {"error": …} yields RESPONSE_ERROR.
     */
    private fun checkResponse(`object`: Response<JsonObject>?): String {
        if (isResultError(`object`)) {
            Timber.d("Response data is NULL or ERROR!")
            return ApiResponseCode.RESPONSE_ERROR
        }
        return ApiResponseCode.RESPONSE_SUCCESS
    }

    /**
     * True when checkResponse reports success, which means the body has no "error" key and there
     * is no error body. It does not read "status", so a body such as {"status": 0} still passes
     * here even when isBaseResponseSuccess would reject it.
     */
    internal fun isResultSuccess(`object`: Response<JsonObject>): Boolean {
        return ApiResponseCode.RESPONSE_SUCCESS == checkResponse(`object`)
    }

    /**
     * Judges success by the body's numeric "status" field rather than by an error marker. It
     * returns false when there is no body or no "status" key, and otherwise compares the value
     * with BaseResponse.success.
     */
    internal fun isBaseResponseSuccess(`object`: Response<JsonObject>): Boolean {
        if (`object`.body() == null) {
            return false
        }
        // Retrofit's body() returns the same stored object on every call, so the non-null
        // assertions after the null check above hold.
        if (!`object`.body()!!.has("status")) {
            return false
        }
        // Gson's asInt also parses a numeric string such as "1", but a non-numeric or JSON null
        // status throws instead of returning false.
        val status = `object`.body()!!["status"].asInt
        return (BaseResponse.success == status)
    }

    /**
     * && binds tighter than ||, so this reads as (body present and has an "error" key) or (error
     * body present). Retrofit fills errorBody for non-2xx replies, so an HTTP 404 counts as an
     * error even without inspecting any JSON.
     */
    private fun isResultError(`object`: Response<JsonObject>?): Boolean {
        return `object`?.body() != null && `object`.body()!!.has("error") || `object`?.errorBody() != null
    }

    /**
     * Re-read from MyApplication.instance on every access. It is the application context, not an
     * Activity, so holding it does not keep a screen alive.
     */
    val appContext: Context get() {
        return MyApplication.instance.applicationContext
    }



}
