/*
 * Groups the app's server calls into one nested object per area, such as albums, sign-in,
 * playlists and subscriptions, and forwards every call to a matching ApiExecutor task, passing the
 * caller's values through. Each method returns Unit, so a caller gets results only through the
 * UiCallback it passes in, and that callback type fixes which result shape the call delivers. No
 * state is kept here: every object holds only forwarding functions. This layer imposes no order
 * between calls, such as signing in before fetching user data. Notify is the one object that
 * implements an interface, INotify.
 */
package tw.com.pelnenor.storytime.api

import okhttp3.RequestBody
import tw.com.pelnenor.storytime.api.core.ApiExecutor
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

/**
 * 此類別提供 API 調用，各分類轉交給 ApiExecutor 執行。
 */
class API {

    /**
     * Album requests. The objects nested in API are not inner, so they are reached as API.Album
     * and so on without creating an API instance, which has no members of its own.
     */
    object Album {

        /**
         * albumId goes to getAlbumsRecommendationTask as given; no check on it is made here.
         */
        fun getAlbumRecommendation(albumId: String, callback: UiCallback.Album.GetAlbumRecommendation) {
            ApiExecutor.getAlbumsRecommendationTask(
                    albumId = albumId, uiCallback = callback)
        }

        /**
         * One of two getAlbumsData overloads. This one sends include, fields, sort and
         * optionsFilter by name, leaving filter and paging to whatever getAlbumsDataTask uses when
         * they are not passed. Kotlin picks the overload by parameter count. A call with four
         * values before the callback lands here, and one with three lands on the paging overload,
         * even when every value is null.
         */
        fun getAlbumsData(
                include: String?,
                fields: String?,
                sort: String?,
                optionsFilter: Map<String, String>?,
                callback: UiCallback.Album.GetAlbumsDataCallback) {
            ApiExecutor.getAlbumsDataTask(
                    include = include,
                    fields = fields,
                    sort = sort,
                    optionsFilter = optionsFilter,
                    uiCallback = callback
            )
        }

        /**
         * Paging overload: filter, optionsPageNumber and optionsPageSize are maps rather than
         * plain numbers, and they are passed unchanged. Include, fields, sort and optionsFilter
         * are left out, so the two overloads never send both sets in one request.
         */
        fun getAlbumsData(
                filter: Map<String, String>?,
                optionsPageNumber: Map<String, Int>?,
                optionsPageSize: Map<String, Int>?,
                callback: UiCallback.Album.GetAlbumsDataCallback) {
            ApiExecutor.getAlbumsDataTask(
                    filter = filter,
                    optionsPageNumber = optionsPageNumber,
                    optionsPageSize = optionsPageSize,
                    uiCallback = callback
            )
        }

        fun getAlbumData(albumId: String, callback: UiCallback.Album.GetAlbumDataCallback) {
            ApiExecutor.getAlbumDataTask(
                    albumId = albumId,
                    uiCallback = callback
            )
        }

        /**
         * Takes only a callback, so the newest album is chosen entirely by getNewestAlbumTask.
         */
        fun getNewestAlbum(callback: UiCallback.Album.GetNewestAlbumCallback) {
            ApiExecutor.getNewestAlbumTask(callback)
        }
    }

    /**
     * Sign-in, registration, verification code, token and logout calls. Each takes a request model
     * that the caller builds, and no field validation is done at this layer.
     */
    object Auth {

        fun login(loginRequest: LoginRequest, callback: UiCallback.Auth.LoginCallback) {
            ApiExecutor.loginTask(loginRequest, callback)
        }

        fun register(registerRequest: RegisterRequest, callback: UiCallback.Auth.RegisterCallback) {
            ApiExecutor.registerTask(registerRequest, callback)
        }

        fun sendVerifyCode(
                sendVerifyCodeRequest: SendVerifyCodeRequest,
                callback: UiCallback.Auth.SendVerifyCodeCallback) {
            ApiExecutor.sendVerifyCodeTask(sendVerifyCodeRequest, callback)
        }

        fun verifyCode(verifyCodeRequest: VerifyCodeRequest, callback: UiCallback.Auth.VerifyCodeCallback) {
            ApiExecutor.verifyCodeTask(verifyCodeRequest, callback)
        }

        /**
         * fbLogin, googleLogin and lineLogin share ThirdPartyLoginCallback, so one handler can
         * serve all three providers. Each still needs its own request type and executor task.
         */
        fun fbLogin(loginModel: FBLoginRequest, callback: UiCallback.Auth.ThirdPartyLoginCallback) {
            ApiExecutor.fbLoginTask(loginModel, callback)
        }

        fun googleLogin(loginModel: GoogleLoginRequest, callback: UiCallback.Auth.ThirdPartyLoginCallback) {
            ApiExecutor.googleLoginTask(loginModel, callback)
        }

        fun lineLogin(loginModel: LineLoginRequest, callback: UiCallback.Auth.ThirdPartyLoginCallback) {
            ApiExecutor.lineLoginTask(loginModel, callback)
        }

        /**
         * schoolLogin reports through LoginCallback, the same type as login, not the third-party
         * callback.
         */
        fun schoolLogin(
                schoolLoginRequest: SchoolLoginRequest,
                callback: UiCallback.Auth.LoginCallback) {
            ApiExecutor.schoolLoginTask(schoolLoginRequest, callback)
        }

        /**
         * type is an Int passed through untouched; no check or mapping of its value is done here.
         */
        fun thirdPartyRegister(
                type: Int,
                registerRequest: ThirdPartyRegisterRequest,
                callback: UiCallback.Auth.ThirdPartyRegisterCallback) {
            ApiExecutor.thirdPartyRegisterTask(type, registerRequest, callback)
        }

        /**
         * refreshToken and updateUserRefreshToken take different request types and callbacks and
         * go to separate executor tasks, so one cannot stand in for the other.
         */
        fun refreshToken(refreshTokenRequest: RefreshTokenRequest,
                         callback: UiCallback.Auth.RefreshTokenCallback) {
            ApiExecutor.refreshTokenTask(refreshTokenRequest, callback)
        }

        fun updateUserRefreshToken(refreshTokenRequest: RefreshUserTokenRequest,
                         callback: UiCallback.Auth.UpdateUserRefreshTokenCallback) {
            ApiExecutor.updateUserRefreshTokenTask(refreshTokenRequest, callback)
        }

        fun logout(logoutRequest: LogoutRequest,
                   callback: UiCallback.Auth.LogoutCallback) {
            ApiExecutor.logoutTask(logoutRequest, callback)
        }
    }

    /**
     * Home screen data. The callback parameters are named callbackUser but are plain
     * UiCallback.Home types.
     */
    object Home {

        fun getAppConfigs(callback: UiCallback.Home.GetAppConfigsCallback){
            ApiExecutor.getAppConfigsTask(callback)
        }

        fun getHomeListData(callbackUser: UiCallback.Home.GetHomeCallback) {
            ApiExecutor.getHomeTask(callbackUser)
        }

        /**
         * Separate from getHomeListData: it calls getUserHomeTask and reports through its own
         * GetUserHomeCallback type.
         */
        fun getUserHomeListData(callbackUser: UiCallback.Home.GetUserHomeCallback) {
            ApiExecutor.getUserHomeTask(callbackUser)
        }

        /**
         * Unlike its neighbours, this forwards to ApiExecutor.getGalleryAlbum, which has no Task
         * suffix. galleryId is an Int passed as is.
         */
        fun getGalleryAlbum(galleryId: Int, callbackUser: UiCallback.Home.GetGalleryAlbumCallback) {
            ApiExecutor.getGalleryAlbum(galleryId, callbackUser)
        }
    }

    object InteractiveStory {

        fun getInteractiveStoryList(callback: UiCallback.InteractiveStory.GetInteractiveStoryListCallback) {
            ApiExecutor.getInteractiveStoryListTask(callback)
        }

        /**
         * Despite its Task suffix, this is the forwarding method; interactiveId is passed as
         * given.
         */
        fun getInteractiveStoryTask(interactiveId: Int,
                                    callback: UiCallback.InteractiveStory.GetInteractiveStoryCallback) {
            ApiExecutor.getInteractiveStoryTask(interactiveId, callback)
        }

        fun postInteractiveStory(interactiveStoryRequest: InteractiveStoryRequest,
                                 callback: UiCallback.InteractiveStory.PostInteractiveStoryCallback) {
            ApiExecutor.postInteractiveStoryTask(interactiveStoryRequest, callback)
        }

        /**
         * Takes an okhttp3 RequestBody the caller has already built, so the audio's media type and
         * content are decided by the caller. The body is handed straight to uploadRecordTask.
         */
        fun uploadRecordAudioFile(requestBody: RequestBody,
                                  callback: UiCallback.InteractiveStory.UploadRecordAudioFileCallback) {
            ApiExecutor.uploadRecordTask(requestBody, callback)
        }
    }

    object Kid {

        fun getKids(callback: UiCallback.Kid.GetKidsCallback) {
            ApiExecutor.getKidsTask(callback)
        }

        fun updateKids(kidsRequest: KidsRequest, callback: UiCallback.Kid.UpdateKidCallback) {
            ApiExecutor.updateKidsTask(kidsRequest, callback)
        }

        /**
         * getAlbumTags and getAllAlbumTags report through the same GetAlbumTagsCallback but call
         * different executor tasks, so a handler written for one also fits the other.
         */
        fun getAlbumTags(callback: UiCallback.Kid.GetAlbumTagsCallback) {
            ApiExecutor.getAlbumTagsTask(callback)
        }

        fun getAllAlbumTags(callback: UiCallback.Kid.GetAlbumTagsCallback) {
            ApiExecutor.getAllAlbumTagsTask(callback)
        }

        /**
         * kidId, page and size go to getKidAlbumTask as given, with no range check here. A zero or
         * negative page or size reaches the executor unchanged.
         */
        fun getKidAlbum(kidId: Int, page: Int, size: Int, callback: UiCallback.Kid.GetKidAlbumCallback) {
            ApiExecutor.getKidAlbumTask(kidId, page, size, callback)
        }
    }

    /**
     * Uses the same include, fields and sort trio as the first Album overload, all nullable, but
     * with no filter or paging.
     */
    object Marketing {

        fun getMarketingData(
                include: String?,
                fields: String?,
                sort: String?,
                callback: UiCallback.Marketing.GetMarketingDataCallback) {
            ApiExecutor.getMarketingDataTask(
                    include = include,
                    fields = fields,
                    sort = sort,
                    uiCallback = callback
            )
        }
    }

    /**
     * Takes only a callback; the member state token comes back through
     * GetMemberStateTokenCallback.
     */
    object Member {
        fun getMemberStateToken(callback: UiCallback.Member.GetMemberStateTokenCallback) {
            ApiExecutor.getMemberStateToken(callback)
        }
		}

    /**
     * Sends a String id plus a NotificationUserRequest body. It lives apart from Notify and uses
     * its own callback namespace.
     */
    object Notification {
        fun updateNotificationUser(notificationUserId: String, body: NotificationUserRequest, callback: UiCallback.Notification.UpdateNotificationUserCallback) {
            ApiExecutor.updateNotificationUserTask(notificationUserId, body, callback)
        }
    }

    /**
     * The only object here that implements an interface. Code typed against INotify can receive
     * this object or another INotify, and each override here simply forwards.
     */
    object Notify : INotify {

        override fun getNotifyList(callback: UiCallback.Notify.GetNotifyListCallback) {
            ApiExecutor.getNotifyListTask(callback)
        }

        /**
         * typeId goes to getTypeNotifyListTask, so the channel list at this layer is the
         * executor's per-type list.
         */
        override fun getChannelNotifyList(typeId: String, callback: UiCallback.Notify.GetChannelNotifyListCallback) {
            ApiExecutor.getTypeNotifyListTask(typeId, callback)
        }

        override fun getNotification(notificationId: String, callback: UiCallback.Notify.GetNotificationCallback) {
            ApiExecutor.getNotificationTask(notificationId, callback)
        }

        /**
         * updateNotificationStatus and deleteNotification take the same
         * PostNotificationIdsRequest, so one id list can be built once and used for either call.
         */
        override fun updateNotificationStatus(postNotificationIdsRequest: PostNotificationIdsRequest, callback: UiCallback.Notify.UpdateNotificationStatusCallback) {
            ApiExecutor.updateNotificationStatusTask(postNotificationIdsRequest, callback)
        }

        override fun deleteNotification(
            postNotificationIdsRequest: PostNotificationIdsRequest,
            callback: UiCallback.Notify.DeleteNotificationCallback
        ) {
            ApiExecutor.deleteNotificationTask(postNotificationIdsRequest, callback)
        }
    }

    /**
     * Unlike Album and Marketing, this takes include, fields and sort as non-null Strings, so a
     * caller must pass some String rather than null.
     */
    object Original {

        fun getOriginalsData(
            include: String,
            fields: String,
            sort: String,
            callback: UiCallback.Original.GetOriginalsDataCallback) {
            ApiExecutor.getOriginalsDataTask(
                include = include,
                fields = fields,
                sort = sort,
                uiCallback = callback
            )
        }
    }

    /**
     * Playlist ids are Strings for fetching and deleting a playlist but Ints for renaming and for
     * adding, removing and reordering stories. Callers holding one form must convert it for the
     * other.
     */
    object Playlist {

        /**
         * The callback is nullable and passed as is. With null, getPlaylistDataTask receives no
         * callback, and this Unit method hands the caller nothing back.
         */
        fun getUserPlaylistData(playlistId: String, uiWithStoriesCallbackUser: UiCallback.Playlist.GetUserPlaylistStoriesCallback?) {
            ApiExecutor.getPlaylistDataTask(
                    playlistId = playlistId,
                    uiCallback = uiWithStoriesCallbackUser
            )
        }

        fun createPlaylistData(titleRequest: PostPlaylistRequest,
                               callback: UiCallback.Playlist.CreatePlaylistDataCallback) {
            ApiExecutor.createPlaylistDataTask(titleRequest, callback)
        }

        fun renamePlaylistData(
                playlistId: Int,
                request: PostPlaylistRequest,
                callback: UiCallback.Playlist.PostRenamePlaylistDataCallback
        ) {
            ApiExecutor.renamePlaylistDataTask(playlistId, request, callback)
        }

        fun addUserPlaylistStory(
                playlistId: Int,
                request: PostStoryIdsRequest,
                callbackUser: UiCallback.Playlist.AddUserPlaylistStoryCallback
        ) {
            ApiExecutor.addUserPlaylistStoryTask(playlistId ,request, callbackUser)
        }

        fun deleteUserPlaylistStory(
                playlistId: Int,
                request: PostStoryIdsRequest,
                callbackUser: UiCallback.Playlist.DeleteUserPlaylistStoryCallback
        ) {
            ApiExecutor.deleteUserPlaylistStoryTask(playlistId, request, callbackUser)
        }

        /**
         * Reordering reuses PostStoryIdsRequest, the same type used to add and remove stories, and
         * forwards to updatePlaylistOrderingTask.
         */
        fun reorderPlaylistOrdering(
            playlistId: Int,
            request: PostStoryIdsRequest,
            callback: UiCallback.Playlist.ReorderUserPlaylistStoryCallback
        ) {
            ApiExecutor.updatePlaylistOrderingTask(playlistId, request, callback)
        }

        fun deletePlaylistData(playlistId: String, callback: UiCallback.Playlist.DeletePlaylistDataCallback) {
            ApiExecutor.deletePlaylistDataTask(playlistId, callback)
        }
    }

    /**
     * Checking and revoking are separate calls with separate callbacks; nothing here runs the
     * check before the revoke.
     */
    object RevokeAccount {

        fun getCheckRevokeAccount(callback: UiCallback.RevokeAccount.GetCheckRevokeAccountCallback) {
            ApiExecutor.getCheckRevokeAccountTask(callback)
        }

        fun postRevokeAccount(revokeAccountRequest: RevokeAccountRequest,
                              callback: UiCallback.RevokeAccount.PostRevokeAccountCallback) {
            ApiExecutor.postRevokeAccountTask(revokeAccountRequest, callback)
        }
    }

    object Reward {

        /**
         * PostRewardRequest is also the request type of StoryUser.updateStoryUser, so one model
         * serves both calls.
         */
        fun postReward(request: PostRewardRequest, callback: UiCallback.Reward.PostRewardCallback) {
            ApiExecutor.postRewardTask(request, callback)
        }
    }

    object SNSConnect {

        fun getSNSConnectList(callback: UiCallback.SNSConnect.GetSNSConnectListCallback) {
            ApiExecutor.getSNSConnectListTask(callback)
        }

        /**
         * Binding needs a resource name and an SNSConnectRequest, while unbinding needs only the
         * resource.
         */
        fun getSNSBind(resource: String, snsConnectRequest: SNSConnectRequest,
                       callback: UiCallback.SNSConnect.GetSNSBindCallback) {
            ApiExecutor.getSNSBindTask(resource, snsConnectRequest, callback)
        }

        fun getSNSUnbind(resource: String, callback: UiCallback.SNSConnect.GetSNSUnbindCallback) {
            ApiExecutor.getSNSUnbindTask(resource, callback)
        }
    }

    object Search {

        /**
         * Takes only a callback, so which keywords come back is decided by
         * getSearchKeywordDataTask.
         */
        fun getSearchKeywordData(callback: UiCallback.Search.GetSearchKeywordDataCallback) {
            ApiExecutor.getSearchKeywordDataTask(callback)
        }
    }

    object Story {

        fun getFilterStoriesData(
                include: String?,
                filter: Map<String, String>?,
                optionsPageNumber: Map<String, Int>?,
                optionsPageSize: Map<String, Int>?,
                callback: UiCallback.Story.GetFilterStoriesDataCallback
        ) {
            // The filter argument is passed on under the name optionsFilter. Renaming either side
            // needs this mapping kept in step.
            ApiExecutor.getFilterStoriesDataTask(
                    include = include,
                    optionsFilter = filter,
                    optionsPageNumber = optionsPageNumber,
                    optionsPageSize = optionsPageSize,
                    uiCallback = callback
            )
        }
    }

    object StoryUser {

        /**
         * Takes a String storyUserId together with a PostRewardRequest, the same request type as
         * Reward.postReward.
         */
        fun updateStoryUser(
                storyUserId: String,
                request: PostRewardRequest,
                callback: UiCallback.StoryUser.UpdateStoryUserCallback) {
            ApiExecutor.updateStoryUserTask(storyUserId, request, callback)
        }
    }

    object Subscription {

        fun createSubscription(
                request: SubscriptionsRequest,
                callback: UiCallback.Subscription.CreateSubscriptionCallback) {
            ApiExecutor.createSubscriptionTask(request, callback)
        }

        /**
         * Takes the same SubscriptionsRequest and CreateSubscriptionCallback as createSubscription
         * but calls restoreSubscriptionTask, so one handler can serve both flows.
         */
        fun restoreSubscription(
            request: SubscriptionsRequest,
            callback: UiCallback.Subscription.CreateSubscriptionCallback
        ) {
            ApiExecutor.restoreSubscriptionTask(request, callback)
        }

        /**
         * Takes no request at all, only a callback.
         */
        fun createFreePlanSubscription(
                callback: UiCallback.Subscription.CreateFreePlanSubscriptionCallback) {
            ApiExecutor.createFreePlanSubscriptionTask(callback)
        }

        /**
         * type and platform are Ints passed by name to getPlansTask without any check.
         */
        fun getPlans(type: Int, platform: Int, callback: UiCallback.Subscription.GetPlansCallback) {
            ApiExecutor.getPlansTask(type = type, platform = platform, uiCallback = callback)
        }
    }

    object TopicV2 {

        fun getAllTopicsV2(callback: UiCallback.TopicV2.GetAllTopicsV2Callback) {
            ApiExecutor.getAllTopicsV2Task(callback)
        }

        /**
         * topicId, nextPage and pageSize are forwarded in that order to getTopicDataV2Task, with
         * no range check here.
         */
        fun getTopicDataV2(topicId: Int, nextPage: Int, pageSize: Int, callback: UiCallback.TopicV2.GetTopicDataV2Callback) {
            ApiExecutor.getTopicDataV2Task(topicId, nextPage, pageSize, callback)
        }
    }

    object User {

        fun getUserMeInfo(callback: UiCallback.User.GetUserInfoDataCallback) {
            ApiExecutor.getUserInfoTask(callback)
        }

        /**
         * Reports through UiCallback.Playlist.GetAllUserPlaylistCallback and calls
         * getUserAllPlaylistsTask, not the user info task used by getUserMeInfo.
         */
        fun getUserInfoWithPlaylist(callback: UiCallback.Playlist.GetAllUserPlaylistCallback) {
            ApiExecutor.getUserAllPlaylistsTask(callback)
        }

        /**
         * Sends a StoriesRequest through updateUserAndTopicRelationshipTask and reports through a
         * User callback.
         */
        fun updateUserAndTopicRelationship(request: StoriesRequest, callback: UiCallback.User.UpdateUserAndTopicRelationshipCallback) {
            ApiExecutor.updateUserAndTopicRelationshipTask(request, callback)
        }
    }
}
