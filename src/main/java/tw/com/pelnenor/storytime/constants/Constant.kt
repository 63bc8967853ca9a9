/*
 * Gathers the app-wide enums: screen identifiers, redirect types keyed by host strings, build
 * flavours, media data sources and VIP dialog variants. Two lookups turn a deeplink host string
 * into an enum entry. One falls back to HOME and the other returns null. The flavour checks read a
 * JVM system property each time they are called.
 */
package tw.com.pelnenor.storytime.constants

import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigKeys

object Constant {

    /**
     * Screens and features ActionInteractor opens; passed around in bundles under "page" and "referral".
     */
    enum class ScreenFeature {
        VIEW_HOME,
        VIEW_TOPIC,
        VIEW_SEARCH,
        VIEW_MORE_LIST,
        VIEW_HOME_MORE_LIST,
        VIEW_INTERACTIVE_LIST,
        VIEW_NEWS_ALBUMS,
        VIEW_ALBUM,
        VIEW_ALBUM_GALLERY,
        VIEW_GALLERY_EVENT,
        VIEW_INTERACTIVE,
        VIEW_MEMBER,
        VIEW_MEMBER_INFO,
        VIEW_MEMBER_FAMILY,
        VIEW_SUBSCRIBE_INFO,
        VIEW_SUBSCRIPTION_PLAN,
        VIEW_STORY_LIBRARY,
        VIEW_CHOOSE_PLAYLIST,
        VIEW_SETTING,
        VIEW_PERSONAL_CHILD,
        VIEW_DOWNLOAD,
        VIEW_DOWNLOAD_ALBUM_LIST,
        VIEW_DOWNLOAD_ALBUM,
        VIEW_DOWNLOAD_STORIES,
        VIEW_DOWNLOAD_PLAYLIST,
        VIEW_HISTORY,
        VIEW_LOGIN,
        VIEW_ACCOUNT_VERIFY,
        VIEW_SNS_COMPLETE_PROFILE,
        VIEW_DELETE_ACCOUNT,
        VIEW_DELETE_ACCOUNT_FORM,
        VIEW_USER_PLAYLIST,
        VIEW_USER_PLAYLIST_READ_ONLY,
        VIEW_OFFICIAL_PLAYLIST,
        VIEW_USER_PLAYLIST_SHARE_WARNING,
        VIEW_CELEBRITY_PLAYLIST,
        VIEW_CHARACTER,
        VIEW_FREEMIUM_CLAIM,
        VIEW_NOTIFY_CENTER,
        VIEW_NOTIFY_LIST_CENTER,
        VIEW_NOTIFY_CONTENT,
        VIEW_QUESTS,
        VIEW_QUEST_CAMPAIGN,
        VIEW_WEB_VIEW,
        VIEW_BROWSER,
        VIEW_OPEN_SOURCE_LICENSE,
        VIEW_STORAGE,
        VIEW_DEBUG_TOOL,
    }

    /**
     * Redirection types sent by the server (push, Branch deeplink, banners, custom layout cards).
     */
    enum class DispatchType(val host: String) {
        /**
         * Hosts are matched exactly and case-sensitively, so "album" gives Album while "Album" or
         * "ALBUM" falls back to HOME.
         */
        HOME("home"),
        Album("album"),
        Albums("albums"),
        InteractiveStory("interactiveStory"),
        InteractiveStories("interactiveStories"),
        InteractiveStoryList("interactiveStoryList"),
        GalleryPlaylist("galleryPlaylist"),
        GalleryAlbum("galleryAlbum"),
        GalleryEvent("galleryEvent"),
        NewestAlbum("newestAlbum"),
        Playlists("playlists"),
        Character("character"),
        Search("search"),
        Payment("payment"),
        Web("web"),
        Browser("browser"),
        Quests("quests"),
        QuestCampaign("questCampaign"),
        Notification("notification");

        /**
         * The fallback means no host string is ever rejected; a mistyped host from the server
         * opens the home page with no error.
         */
        companion object {
            /** Unknown types open the home page. */
            fun findByDeeplinkHost(host: String): DispatchType = entries.firstOrNull { it.host == host } ?: HOME
        }
    }

    /**
     * App-link paths on [AppLinkConstant.HOST_STORYTIME].
     */
    enum class AppLinkDispatchType(val host: String) {
        /**
         * The host value here is a path constant from AppLinkConstant, compared against the
         * app-link path.
         */
        Playlist(AppLinkConstant.PATH_PLAYLIST);

        companion object {
            /**
             * Unlike DispatchType's lookup, an unknown path returns null and the caller must
             * handle it.
             */
            fun findByDeeplinkHost(host: String): AppLinkDispatchType? = entries.firstOrNull { it.host == host }
        }
    }

    enum class FlavorType {
        DEV,
        BETA,
        PRODUCTION;

        /**
         * valueOf throws IllegalArgumentException for any value other than dev, beta or production
         * in any letter case, such as "staging"; an unset property reads as production.
         */
        companion object {
            /** The flavour this build is made for: the JVM setting storytime.flavor (dev, beta, production). */
            private val current: FlavorType
                get() = valueOf(System.getProperty("storytime.flavor", "production").uppercase())

            fun isDev() = current == DEV

            /**
             * A BETA build makes both isDev() and isProduction() false.
             */
            fun isProduction() = current == PRODUCTION

            /**
             * Follows isDev(), so BETA and PRODUCTION builds hide the debug tool.
             */
            val isShowDebugTool: Boolean
                get() = isDev()
        }
    }

    enum class MediaDataSourceType {
        DOWNLOAD,
        STREAM,
        CACHE,
    }

    /**
     * Upgrade-VIP dialog variants; each reads its texts from its own remote config entry.
     */
    enum class VipDialogType(val remoteConfigKeys: RemoteConfigKeys) {
        SIGN_UP(RemoteConfigKeys.VIP_DIALOG_SIGN_UP),
        REQUIRED(RemoteConfigKeys.VIP_DIALOG_SUBSCRIPTION_REQUIRED),
        OPTIONAL(RemoteConfigKeys.VIP_DIALOG_SUBSCRIPTION_OPTIONAL),
    }
}
