/*
 * Defines the result callbacks of the app's API calls, one nested interface per call, grouped by
 * feature. Each callback has one success method and inherits exactly one failure method.
 * ErrorCallback hands over the server's error object and MessageCallback only a text, so the
 * supertype alone tells a caller which kind of failure to expect. Several callbacks with no result
 * payload succeed through a method without parameters.
 */
package tw.com.pelnenor.storytime.api;

import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO;
import tw.com.pelnenor.storytime.model.local.LoginVO;
import tw.com.pelnenor.storytime.model.local.PlaylistVO;
import tw.com.pelnenor.storytime.model.local.RewardResponse;
import tw.com.pelnenor.storytime.model.response.AlbumListResponse;
import tw.com.pelnenor.storytime.model.response.AlbumResponse;
import tw.com.pelnenor.storytime.model.response.AllPlaylistResponse;
import tw.com.pelnenor.storytime.model.response.AppConfigsResponse;
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse;
import tw.com.pelnenor.storytime.model.response.ChannelNotificationListResponse;
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse;
import tw.com.pelnenor.storytime.model.response.HomeListResponse;
import tw.com.pelnenor.storytime.model.response.InteractiveStoryListResponse;
import tw.com.pelnenor.storytime.model.response.InteractiveStoryResponse;
import tw.com.pelnenor.storytime.model.response.KidAlbumListResponse;
import tw.com.pelnenor.storytime.model.response.KidResponse;
import tw.com.pelnenor.storytime.model.response.MarketingListResponse;
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse;
import tw.com.pelnenor.storytime.model.response.NotificationListResponse;
import tw.com.pelnenor.storytime.model.response.NotificationResponse;
import tw.com.pelnenor.storytime.model.response.OriginalsListResponse;
import tw.com.pelnenor.storytime.model.response.PlanResponse;
import tw.com.pelnenor.storytime.model.response.PlaylistDataResponse;
import tw.com.pelnenor.storytime.model.response.RevokeAccountResponse;
import tw.com.pelnenor.storytime.model.response.SNSConnectResponse;
import tw.com.pelnenor.storytime.model.response.StoryListResponse;
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse;
import tw.com.pelnenor.storytime.model.response.TagsResponse;
import tw.com.pelnenor.storytime.model.response.TopicListResponse;
import tw.com.pelnenor.storytime.model.response.TopicResponse;
import tw.com.pelnenor.storytime.model.response.UserInfoResponse;

/**
 * UI-side callbacks of the API calls in {@link API}, grouped as API groups them.
 * Java, so that Kotlin implementers may declare the parameters nullable or not, as they do.
 */
public interface UiCallback {

    /** Failure reported as the server's error object. */
    interface ErrorCallback {
        /**
         * Every error-object callback inherits this one method, so one onError implementation, for
         * example in a shared base class, can serve all of them.
         */
        void onError(BaseErrorResponse.Error error);
    }

    /** Failure reported as a message text. */
    interface MessageCallback {
        /**
         * Failures arrive only as text here; no error code or error object reaches the
         * implementer.
         */
        void onError(String errorMessage);
    }

    /**
     * Album data, recommendations and newest albums report error objects; the album list reports
     * only a message.
     */
    interface Album {
        interface GetAlbumDataCallback extends ErrorCallback {
            void onGetAlbumDataSuccess(AlbumResponse albumResponse);
        }

        /**
         * Succeeds with the same NewAlbumListResponse type as GetNewestAlbumCallback.
         */
        interface GetAlbumRecommendation extends ErrorCallback {
            void onGetAlbumRecommendationSuccess(NewAlbumListResponse albums);
        }

        /**
         * The only Album callback that fails with a message, so its error handler gets no error
         * code.
         */
        interface GetAlbumsDataCallback extends MessageCallback {
            void onGetAlbumsDataSuccess(AlbumListResponse albums);
        }

        interface GetNewestAlbumCallback extends ErrorCallback {
            void onGetNewestAlbumSuccess(NewAlbumListResponse albums);
        }
    }

    /**
     * Every sign-in path here succeeds with a LoginVO: password or third-party login and
     * registration, code verification and both token refreshes. Logout and sending a code do not.
     */
    interface Auth {
        /**
         * Login and registration failures, first-party and third-party, carry the error object;
         * token, logout and verification-code failures carry only a message.
         */
        interface LoginCallback extends ErrorCallback {
            void onLoginSuccess(LoginVO result);
        }

        /**
         * Logout succeeds without data and fails with a message only.
         */
        interface LogoutCallback extends MessageCallback {
            void onLogoutSuccess();
        }

        interface RefreshTokenCallback extends MessageCallback {
            void onRefreshTokenSuccess(LoginVO result);
        }

        interface RegisterCallback extends ErrorCallback {
            void onRegisterSuccess(LoginVO result);
        }

        interface SendVerifyCodeCallback extends MessageCallback {
            /**
             * Succeeds with a plain string, not a LoginVO, unlike VerifyCodeCallback.
             */
            void onSendVerifyCodeSuccess(String responseCode);
        }

        interface ThirdPartyLoginCallback extends ErrorCallback {
            void onThirdPartyLoginSuccess(LoginVO result);
        }

        interface ThirdPartyRegisterCallback extends ErrorCallback {
            void onThirdPartyRegisterSuccess(LoginVO result);
        }

        interface UpdateUserRefreshTokenCallback extends MessageCallback {
            void onUpdateUserRefreshTokenSuccess(LoginVO result);
        }

        interface VerifyCodeCallback extends MessageCallback {
            void onVerifyCodeSuccess(LoginVO result);
        }
    }

    /**
     * All four home callbacks report error objects; GetHomeCallback and GetUserHomeCallback
     * succeed with the same HomeListResponse type.
     */
    interface Home {
        interface GetAppConfigsCallback extends ErrorCallback {
            void onGetAppConfigSuccess(AppConfigsResponse appConfigsResponse);
        }

        interface GetGalleryAlbumCallback extends ErrorCallback {
            void onGetGalleryAlbumSuccess(GalleryAlbumResponse galleryAlbumResponse);
        }

        interface GetHomeCallback extends ErrorCallback {
            void onGetHomeSuccess(HomeListResponse response);
        }

        interface GetUserHomeCallback extends ErrorCallback {
            void onGetUserHomeSuccess(HomeListResponse response);
        }
    }

    /**
     * The two Get callbacks report error objects and succeed with parsed models;
     * PostInteractiveStoryCallback and UploadRecordAudioFileCallback report only a message.
     */
    interface InteractiveStory {
        interface GetInteractiveStoryCallback extends ErrorCallback {
            /**
             * InteractiveStoryVO is a local model, unlike the response type of the list callback
             * below.
             */
            void onGetInteractiveStorySuccess(InteractiveStoryVO interactiveStoryVO);
        }

        interface GetInteractiveStoryListCallback extends ErrorCallback {
            void onGetInteractiveStoryListSuccess(InteractiveStoryListResponse interactiveStoryListResponse);
        }

        interface PostInteractiveStoryCallback extends MessageCallback {
            void onPostInteractiveStorySuccess(InteractiveStoryResponse interactiveStoryResponse);
        }

        interface UploadRecordAudioFileCallback extends MessageCallback {
            /**
             * Succeeds with only the audio id as a string, not a response object.
             */
            void onUploadRecordAudioFileSuccess(String audioId);
        }
    }

    /**
     * Every Kid callback reports error objects; GetKidsCallback and UpdateKidCallback both succeed
     * with a KidResponse.
     */
    interface Kid {
        interface GetAlbumTagsCallback extends ErrorCallback {
            void onGetAlbumTagsSuccess(TagsResponse tags);
        }

        interface GetKidAlbumCallback extends ErrorCallback {
            void onGetKidAlbumSuccess(KidAlbumListResponse kidAlbums);
        }

        interface GetKidsCallback extends ErrorCallback {
            void onGetKidsSuccess(KidResponse kidResponse);
        }

        interface UpdateKidCallback extends ErrorCallback {
            void onUpdateKidSuccess(KidResponse kidResponse);
        }
    }

    /**
     * This group and Member, Notification, Original, Search, Story and StoryUser all report
     * failure only as a message.
     */
    interface Marketing {
        interface GetMarketingDataCallback extends MessageCallback {
            void onGetMarketingDataSuccess(MarketingListResponse marketingListResponse);
        }
    }

    interface Member {
        interface GetMemberStateTokenCallback extends MessageCallback {
            /**
             * The token arrives as a plain string.
             */
            void onGetMemberStateTokenSuccess(String token);
        }
    }

    /**
     * Separate from Notify below: this callback succeeds without data and fails with a message,
     * while every Notify callback fails with an error object.
     */
    interface Notification {
        interface UpdateNotificationUserCallback extends MessageCallback {
            void onUpdateNotificationUserSuccess();
        }
    }

    /**
     * Callbacks of the INotify calls. The plain list, status update and deletion succeed with
     * NotificationListResponse, while the channel list and a single notification use their own
     * types.
     */
    interface Notify {
        interface DeleteNotificationCallback extends ErrorCallback {
            void onDeleteNotificationSuccess(NotificationListResponse notificationListResponse);
        }

        interface GetChannelNotifyListCallback extends ErrorCallback {
            void onGetChannelNotifyListSuccess(ChannelNotificationListResponse channelNotificationListResponse);
        }

        interface GetNotificationCallback extends ErrorCallback {
            void onGetNotificationSuccess(NotificationResponse notificationResponse);
        }

        interface GetNotifyListCallback extends ErrorCallback {
            void onGetNotifyListSuccess(NotificationListResponse notificationListResponse);
        }

        interface UpdateNotificationStatusCallback extends ErrorCallback {
            void onUpdateNotificationStatusSuccess(NotificationListResponse notificationListResponse);
        }
    }

    interface Original {
        interface GetOriginalsDataCallback extends MessageCallback {
            void onGetOriginalsDataSuccess(OriginalsListResponse originalsListResponse);
        }
    }

    /**
     * Every playlist callback reports error objects. Adding a story, deleting a playlist and
     * deleting a story succeed without data. Creating, renaming and reading a playlist's stories
     * give PlaylistDataResponse, listing all gives AllPlaylistResponse, and reordering gives a
     * PlaylistVO.
     */
    interface Playlist {
        interface AddUserPlaylistStoryCallback extends ErrorCallback {
            void onAddUserPlaylistStorySuccess();
        }

        interface CreatePlaylistDataCallback extends ErrorCallback {
            void onCreatePlaylistDataSuccess(PlaylistDataResponse playlistResponse);
        }

        interface DeletePlaylistDataCallback extends ErrorCallback {
            void onDeletePlaylistDataSuccess();
        }

        interface DeleteUserPlaylistStoryCallback extends ErrorCallback {
            void onDeleteUserPlaylistStoryCallbackSuccess();
        }

        interface GetAllUserPlaylistCallback extends ErrorCallback {
            void onGetAllUserPlaylistSuccess(AllPlaylistResponse playlistResponse);
        }

        interface GetUserPlaylistStoriesCallback extends ErrorCallback {
            void onGetUserPlaylistStoriesSuccess(PlaylistDataResponse playlistData);
        }

        interface PostRenamePlaylistDataCallback extends ErrorCallback {
            void onPostRenamePlaylistDataSuccess(PlaylistDataResponse playlistResponse);
        }

        interface ReorderUserPlaylistStoryCallback extends ErrorCallback {
            void onReorderUserPlaylistStorySuccess(PlaylistVO playlist);
        }
    }

    /**
     * The check succeeds with a RevokeAccountResponse and the revoke itself without data; both
     * report error objects.
     */
    interface RevokeAccount {
        interface GetCheckRevokeAccountCallback extends ErrorCallback {
            void onGetCheckRevokeAccountSuccess(RevokeAccountResponse revokeAccountResponse);
        }

        interface PostRevokeAccountCallback extends ErrorCallback {
            void onPostRevokeAccountSuccess();
        }
    }

    /**
     * Succeeds with a RewardResponse, kept with the local models rather than the response models.
     */
    interface Reward {
        interface PostRewardCallback extends ErrorCallback {
            void onPostRewardSuccess(RewardResponse rewardResponse);
        }
    }

    /**
     * Bind, unbind and the connection list all succeed with the same SNSConnectResponse type and
     * report error objects.
     */
    interface SNSConnect {
        interface GetSNSBindCallback extends ErrorCallback {
            void onGetSNSBindSuccess(SNSConnectResponse snsConnectResponse);
        }

        interface GetSNSConnectListCallback extends ErrorCallback {
            void onGetSNSConnectListSuccess(SNSConnectResponse snsConnectResponse);
        }

        interface GetSNSUnbindCallback extends ErrorCallback {
            void onGetSNSUnbindSuccess(SNSConnectResponse snsConnectResponse);
        }
    }

    interface Search {
        interface GetSearchKeywordDataCallback extends MessageCallback {
            /**
             * The search result arrives as a raw string rather than a parsed response type.
             */
            void onGetSearchKeywordDataSuccess(String apiResponse);
        }
    }

    interface Story {
        interface GetFilterStoriesDataCallback extends MessageCallback {
            void onGetFilterStoriesDataSuccess(StoryListResponse storyResponse);
        }
    }

    interface StoryUser {
        interface UpdateStoryUserCallback extends MessageCallback {
            void onUpdateStoryUserSuccess();
        }
    }

    /**
     * All three report error objects; the free-plan and regular subscription calls both succeed
     * with a SubscriptionResponse.
     */
    interface Subscription {
        interface CreateFreePlanSubscriptionCallback extends ErrorCallback {
            void onCreateFreePlanSubscriptionSuccess(SubscriptionResponse response);
        }

        interface CreateSubscriptionCallback extends ErrorCallback {
            void onCreateSubscriptionSuccess(SubscriptionResponse subscriptionResponse);
        }

        interface GetPlansCallback extends ErrorCallback {
            void onGetPlansSuccess(PlanResponse getPlansResponse);
        }
    }

    /**
     * Both topic callbacks report error objects.
     */
    interface TopicV2 {
        interface GetAllTopicsV2Callback extends ErrorCallback {
            void onGetAllTopicsV2Success(TopicListResponse topicListResponse);
        }

        interface GetTopicDataV2Callback extends ErrorCallback {
            void onGetTopicDataV2Success(TopicResponse topicResponse);
        }
    }

    /**
     * User info reports error objects, while the user-topic relationship update succeeds without
     * data and fails with a message.
     */
    interface User {
        interface GetUserInfoDataCallback extends ErrorCallback {
            void onGetUserInfoDataSuccess(UserInfoResponse userInfoResponse);
        }

        interface UpdateUserAndTopicRelationshipCallback extends MessageCallback {
            void onUpdateUserAndTopicRelationshipSuccess();
        }
    }
}
