/*
 * Turns a ScreenFeature request into navigation: onActionIntent first rewrites the optional args
 * Bundle for some features, then either starts an activity (login, web view, browser) or hands off
 * to switchFunction. switchFunction looks up the Fragment class through funcToClass and either
 * adds it or swaps it in, depending on an "isAdd" flag in the same bundle. Subscription-plan
 * requests go through goToPayment first, which reads the current user's subscription to decide
 * between the plan screen and a refusal toast. The caller's bundle is changed in place, so keys
 * such as "id" or "playlistMode" stay in it after the call. The companion functions map deep-link
 * and app-link hosts to the ScreenFeature values this dispatcher accepts.
 */
package tw.com.pelnenor.storytime.interactor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.constants.Constant.ScreenFeature
import tw.com.pelnenor.storytime.extensions.addFragment
import tw.com.pelnenor.storytime.extensions.changeFragment
import tw.com.pelnenor.storytime.extensions.isLastFragment
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.util.AppValidUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.LoginActivity
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.fragment.ChoosePlayListFragment
import tw.com.pelnenor.storytime.view.fragment.DownloadAlbumListFragment
import tw.com.pelnenor.storytime.view.fragment.DownloadFragment
import tw.com.pelnenor.storytime.view.fragment.EditFamilyFragment
import tw.com.pelnenor.storytime.view.fragment.GalleryAlbumFragment
import tw.com.pelnenor.storytime.view.fragment.HomeFragment
import tw.com.pelnenor.storytime.view.fragment.HomeMoreListFragment
import tw.com.pelnenor.storytime.view.fragment.MoreListWithPaginationFragment
import tw.com.pelnenor.storytime.view.fragment.OnboardingEditFamilyFragment
import tw.com.pelnenor.storytime.view.fragment.RevokeAccountConfirmFragment
import tw.com.pelnenor.storytime.view.fragment.RevokeAccountFormFragment
import tw.com.pelnenor.storytime.view.fragment.SettingFragment
import tw.com.pelnenor.storytime.view.fragment.StoryLibraryFragment
import tw.com.pelnenor.storytime.view.fragment.SubscriptionInfoFragment
import tw.com.pelnenor.storytime.view.fragment.TopicListFragment
import tw.com.pelnenor.storytime.view.fragment.UserFragment
import tw.com.pelnenor.storytime.view.fragment.UserInfoFragment
import tw.com.pelnenor.storytime.view.fragment.character.CharacterFragment
import tw.com.pelnenor.storytime.view.fragment.debugTool.DebugToolFragment
import tw.com.pelnenor.storytime.view.fragment.freemium.FreemiumClaimFragment
import tw.com.pelnenor.storytime.view.fragment.galleryEvent.GalleryEventFragment
import tw.com.pelnenor.storytime.view.fragment.openSourceLicense.OpenSourceLicenseFragment
import tw.com.pelnenor.storytime.view.fragment.playlistShareWarning.PlaylistShareWarningFragment
import tw.com.pelnenor.storytime.view.fragment.questCampaign.QuestCampaignFragment
import tw.com.pelnenor.storytime.view.fragment.quests.QuestsFragment
import tw.com.pelnenor.storytime.view.fragment.storage.StorageInfoFragment
import tw.com.pelnenor.storytime.view.fragment.subscriptions.SubscriptionPlansFragment
import tw.com.pelnenor.storytime.view.login.VerificationFragment
import tw.com.pelnenor.storytime.view.media.album.AlbumFragment
import tw.com.pelnenor.storytime.view.media.celebrity.CelebrityPlaylistFragment
import tw.com.pelnenor.storytime.view.media.download.DownloadAlbumVMFragment
import tw.com.pelnenor.storytime.view.media.download.DownloadPlaylistVMFragment
import tw.com.pelnenor.storytime.view.media.download.DownloadStoriesVMFragment
import tw.com.pelnenor.storytime.view.media.interactive.InteractiveFragment
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistMediaViewModel
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistVMFragment
import tw.com.pelnenor.storytime.view.media.record.HistoryFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationCenterFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationContentFragment
import tw.com.pelnenor.storytime.view.notificationCenter.NotificationListFragment
import tw.com.pelnenor.storytime.view.register.SnsCompleteProfileFragment

/**
 * Holds no fields, so one instance can serve any activity, and every call depends only on its
 * arguments and the user's stored profile.
 */
class ActionInteractor {

    /**
     * pushStack only matters on the changeFragment path of switchFunction; login, web view,
     * browser and subscription-plan requests ignore it. When args is null, every args?.put below
     * is skipped, so the target screen gets no id, mode or title.
     */
    fun onActionIntent(activity: FragmentActivity, funcID: ScreenFeature, args: Bundle? = null, pushStack: Boolean = true) {

        Timber.d("onActionIntent: ${funcID}, args: ${args}, pushStack: ${pushStack}")
        when (funcID) {
            ScreenFeature.VIEW_MEMBER -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_SEARCH -> {
                // "target" wins over "word": target "dragon" with word "cat" gives word "dragon".
                // With no target, the existing word is written back unchanged. With neither key, a
                // null "word" is stored.
                val word = args?.getString("target") ?: args?.getString("word")
                // Both keys are written into the bundle passed on, and VIEW_SEARCH resolves to
                // TopicListFragment. That is the same class VIEW_TOPIC uses, so these keys are
                // what set a search apart from a topic list.
                args?.putString("word", word)
                args?.putBoolean("isAutoSearch", true)
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_SUBSCRIPTION_PLAN -> {
                // Skips switchFunction here, because goToPayment may send the user somewhere else
                // or nowhere. Each switch it makes uses pushStack true, whatever the caller
                // passed.
                goToPayment(activity, args)
            }

            ScreenFeature.VIEW_ALBUM -> {
                val albumID = args?.getString("target")
                // Only a numeric target becomes an int "id": "12" gives id 12, while "abc" or a
                // missing target adds nothing and leaves any existing "id" as it was.
                albumID?.toIntOrNull()?.let { args?.putInt("id", it) }
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_USER_PLAYLIST, ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY -> {
                val playlistID = args?.getString("target")
                playlistID?.toIntOrNull()?.let { args?.putInt("id", it) }
                // All three playlist features resolve to PlaylistVMFragment, so the serialized
                // playlistMode is the only thing that tells the fragment which kind of playlist it
                // shows.
                if (funcID == ScreenFeature.VIEW_USER_PLAYLIST) {
                    args?.putSerializable("playlistMode", PlaylistMediaViewModel.PlaylistMode.USER_PLAYLIST)
                }
                if (funcID == ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY) {
                    args?.putSerializable("playlistMode", PlaylistMediaViewModel.PlaylistMode.USER_PLAYLIST_READ_ONLY)
                }
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_OFFICIAL_PLAYLIST -> {
                val playlistID = args?.getString("target")
                playlistID?.toIntOrNull()?.let { args?.putInt("id", it) }
                // Unlike the user-playlist branch, the id parsing here is followed by an
                // unconditional OFFICIAL_PLAYLIST mode, even when the target is not numeric.
                args?.putSerializable("playlistMode", PlaylistMediaViewModel.PlaylistMode.OFFICIAL_PLAYLIST)
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_STORY_LIBRARY -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_CHOOSE_PLAYLIST -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_HOME_MORE_LIST -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_INTERACTIVE -> {
                val interactiveID = args?.getString("target")
                interactiveID?.toIntOrNull()?.let { args?.putInt("id", it) }
                switchFunction(activity, funcID, args, pushStack)
            }

            // These five features share one rule: the string "target" is parsed into an int "id",
            // and the bundle is passed on otherwise unchanged.
            ScreenFeature.VIEW_ALBUM_GALLERY,
            ScreenFeature.VIEW_GALLERY_EVENT,
            ScreenFeature.VIEW_CHARACTER,
            ScreenFeature.VIEW_QUEST_CAMPAIGN,
            ScreenFeature.VIEW_NOTIFY_CONTENT -> {
                val targetID = args?.getString("target")
                targetID?.toIntOrNull()?.let { args?.putInt("id", it) }
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_NEWS_ALBUMS -> {
                // VIEW_NEWS_ALBUMS, VIEW_INTERACTIVE_LIST and VIEW_HOME_MORE_LIST all resolve to
                // HomeMoreListFragment. The tab, title and type written here are what make that
                // fragment show the newest list, and none of them are written when args is null.
                args?.putInt("tab", 0)
                args?.putString("title", activity.getString(R.string.new_title))
                args?.putSerializable("type", HomeVO.HomeViewType.NEWEST)
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_INTERACTIVE_LIST -> {
                args?.putString("title", activity.getString(R.string.home_interactive_game))
                // The interactive list is given the fixed style value 3 along with its title and
                // type. No tab is set here, unlike the newest-albums branch.
                args?.putInt("style", 3)
                args?.putSerializable("type", HomeVO.HomeViewType.INTERACTIVE)
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_LOGIN -> {
                // Login opens a separate activity instead of a fragment. A null args is swapped
                // for an empty Bundle so that putExtras always gets a bundle.
                activity.startActivity(Intent(activity, LoginActivity::class.java).putExtras(args ?: Bundle()))
            }

            ScreenFeature.VIEW_WEB_VIEW -> {
                // An explicit "url" key takes priority over "target". Both may be missing, and
                // openWebView handles the null or empty case.
                val url = args?.getString("url") ?: args?.getString("target")
                openWebView(activity, url)
            }

            ScreenFeature.VIEW_MEMBER_FAMILY -> switchFunction(activity, funcID, args, pushStack)

            ScreenFeature.VIEW_BROWSER -> {
                val url = args?.getString("url") ?: args?.getString("target")
                // Uses the same url-then-target lookup as the web view branch, but opens the
                // address outside the app through AppValidUtil.
                AppValidUtil.openBrowser(activity, url)
            }

            // None of these features need their args rewritten, so they behave exactly like the
            // else branch. Listing them only records which features are known to go straight to a
            // fragment.
            ScreenFeature.VIEW_OPEN_SOURCE_LICENSE,
            ScreenFeature.VIEW_STORAGE,
            ScreenFeature.VIEW_DEBUG_TOOL,
            ScreenFeature.VIEW_QUESTS,
            ScreenFeature.VIEW_HOME,
            ScreenFeature.VIEW_SUBSCRIBE_INFO,
            ScreenFeature.VIEW_TOPIC,
            ScreenFeature.VIEW_PERSONAL_CHILD,
            ScreenFeature.VIEW_MORE_LIST,
            ScreenFeature.VIEW_NOTIFY_CENTER,
            ScreenFeature.VIEW_NOTIFY_LIST_CENTER,
            ScreenFeature.VIEW_HISTORY,
            ScreenFeature.VIEW_MEMBER_INFO,
            ScreenFeature.VIEW_USER_PLAYLIST_SHARE_WARNING,
            ScreenFeature.VIEW_SETTING -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            ScreenFeature.VIEW_DOWNLOAD_PLAYLIST,
            ScreenFeature.VIEW_DOWNLOAD_ALBUM,
            ScreenFeature.VIEW_DOWNLOAD_STORIES,
            ScreenFeature.VIEW_DOWNLOAD_ALBUM_LIST,
            ScreenFeature.VIEW_DOWNLOAD,
            ScreenFeature.VIEW_DELETE_ACCOUNT,
            ScreenFeature.VIEW_DELETE_ACCOUNT_FORM,
            ScreenFeature.VIEW_ACCOUNT_VERIFY,
            ScreenFeature.VIEW_SNS_COMPLETE_PROFILE -> {
                switchFunction(activity, funcID, args, pushStack)
            }

            else -> switchFunction(activity, funcID, args, pushStack)
        }
    }

    private fun goToPayment(activity: FragmentActivity, bundle: Bundle?){
        // A null controller or profile leaves currentSubscriptionVO null, so that case is treated
        // as having no subscription and opens the plan screen.
        val controller = UserInfoController.instance(activity)
        val userVO = controller?.profile
        val currentSubscriptionVO = userVO?.currentSubscription
        if (currentSubscriptionVO != null) {
            val planCode = currentSubscriptionVO.planCode
            // planCode is compared with the literal 4. When an end time is set, that plan always
            // reaches the plan screen, whatever its platform.
            val isMjorPlan = planCode == 4

            // 訂閱已有結束時間時，依方案與平台決定能否前往方案頁
            if (!TextUtils.isEmpty(currentSubscriptionVO.endedAt)) {
                if (isMjorPlan) {
                    switchFunction(activity, ScreenFeature.VIEW_SUBSCRIPTION_PLAN, bundle, true)
                    return
                }
                val platform = currentSubscriptionVO.platform
                // When an end time is set and the plan is not 4, only platform 3 is refused. For
                // example, planCode 2 on platform 1 opens the plan screen, while planCode 2 on
                // platform 3 falls through to the toast below.
                if (platform != 3) {
                    switchFunction(activity, ScreenFeature.VIEW_SUBSCRIPTION_PLAN, bundle, true)
                    return
                }
            }

            // Reached when a subscription exists with an empty endedAt, or when it has an end
            // time, a plan other than 4, and platform 3.
            Toast.makeText(activity, activity.getText(R.string.subscribe_error_already_had_plan), Toast.LENGTH_SHORT).show()

            // The member screen is opened with null args, so no caller bundle is carried along. It
            // is skipped when isLastFragment reports "UserFragment", which avoids switching to the
            // member screen the user is already on.
            if (!activity.isLastFragment("UserFragment")) {
                switchFunction(activity, ScreenFeature.VIEW_MEMBER, null, true)
            }
            return
        }else{
            switchFunction(activity, ScreenFeature.VIEW_SUBSCRIPTION_PLAN, bundle, true)
        }
    }

    /**
     * A null or empty url only shows an error toast. Otherwise the activity gets a new bundle
     * holding just "url", so any other keys from the caller's args are dropped.
     */
    private fun openWebView(activity: FragmentActivity, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val bundle = Bundle()
            bundle.putString("url", url)
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, activity.getString(R.string.error_get_url), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shared end point for fragment navigation, used by onActionIntent and by goToPayment.
     */
    private fun switchFunction(activity: FragmentActivity, funcID: ScreenFeature, args: Bundle?, pushStack: Boolean) {
        val frgClass = funcToClass(funcID)
        // A feature with no class in funcToClass stops here with an "Unknown action" toast and no
        // navigation. This can only happen for features that reach onActionIntent's else branch
        // without a mapping.
        if (frgClass == null) {
            activity.toast("Unknown action").show()
            return
        }

        // A null bundle and a missing key both count as false, so replacing the current fragment
        // is the default.
        val isAdd = args?.getBoolean("isAdd", false) ?: false
        Timber.d("switchFunction: $funcID, args: $args, pushStack: $pushStack, isAdd: $isAdd")
        if (isAdd) {
            // The add path takes no pushStack, so the caller's pushStack value has no effect when
            // "isAdd" is true.
            activity.addFragment(cls = frgClass, args = args)
        } else {
            activity.changeFragment(cls = frgClass, args = args, pushStack = pushStack)
        }
    }

    /**
     * Several features deliberately share one class (topic and search, three list features, three
     * playlist features), and the bundle set in onActionIntent tells them apart. VIEW_LOGIN,
     * VIEW_WEB_VIEW and VIEW_BROWSER are not listed because onActionIntent handles them before
     * this lookup.
     */
    private fun funcToClass(fragId: ScreenFeature): Class<out Fragment>? {
        return when (fragId) {
            ScreenFeature.VIEW_HOME -> HomeFragment::class.java
            ScreenFeature.VIEW_TOPIC -> TopicListFragment::class.java
            ScreenFeature.VIEW_SEARCH -> TopicListFragment::class.java
            ScreenFeature.VIEW_MORE_LIST -> MoreListWithPaginationFragment::class.java
            ScreenFeature.VIEW_HOME_MORE_LIST -> HomeMoreListFragment::class.java
            ScreenFeature.VIEW_INTERACTIVE_LIST -> HomeMoreListFragment::class.java
            ScreenFeature.VIEW_ALBUM -> AlbumFragment::class.java
            ScreenFeature.VIEW_MEMBER -> UserFragment::class.java
            ScreenFeature.VIEW_MEMBER_INFO -> UserInfoFragment::class.java
            ScreenFeature.VIEW_SUBSCRIBE_INFO -> SubscriptionInfoFragment::class.java
            ScreenFeature.VIEW_STORY_LIBRARY -> StoryLibraryFragment::class.java
            ScreenFeature.VIEW_CHOOSE_PLAYLIST -> ChoosePlayListFragment::class.java
            ScreenFeature.VIEW_INTERACTIVE -> InteractiveFragment::class.java
            ScreenFeature.VIEW_SETTING -> SettingFragment::class.java
            ScreenFeature.VIEW_SUBSCRIPTION_PLAN -> SubscriptionPlansFragment::class.java
            ScreenFeature.VIEW_ALBUM_GALLERY -> GalleryAlbumFragment::class.java
            ScreenFeature.VIEW_PERSONAL_CHILD -> OnboardingEditFamilyFragment::class.java
            ScreenFeature.VIEW_DOWNLOAD_ALBUM_LIST -> DownloadAlbumListFragment::class.java
            ScreenFeature.VIEW_DOWNLOAD_STORIES -> DownloadStoriesVMFragment::class.java
            ScreenFeature.VIEW_DOWNLOAD_ALBUM -> DownloadAlbumVMFragment::class.java
            ScreenFeature.VIEW_DOWNLOAD_PLAYLIST -> DownloadPlaylistVMFragment::class.java
            ScreenFeature.VIEW_DOWNLOAD -> DownloadFragment::class.java
            ScreenFeature.VIEW_DELETE_ACCOUNT -> RevokeAccountConfirmFragment::class.java
            ScreenFeature.VIEW_DELETE_ACCOUNT_FORM -> RevokeAccountFormFragment::class.java
            ScreenFeature.VIEW_HISTORY -> HistoryFragment::class.java
            ScreenFeature.VIEW_MEMBER_FAMILY -> EditFamilyFragment::class.java
            ScreenFeature.VIEW_USER_PLAYLIST,
            ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY,
            ScreenFeature.VIEW_OFFICIAL_PLAYLIST -> PlaylistVMFragment::class.java
            ScreenFeature.VIEW_USER_PLAYLIST_SHARE_WARNING -> PlaylistShareWarningFragment::class.java
            ScreenFeature.VIEW_NOTIFY_CENTER -> NotificationCenterFragment::class.java
            ScreenFeature.VIEW_NOTIFY_LIST_CENTER -> NotificationListFragment::class.java
            ScreenFeature.VIEW_NOTIFY_CONTENT -> NotificationContentFragment::class.java
            ScreenFeature.VIEW_ACCOUNT_VERIFY -> VerificationFragment::class.java
            ScreenFeature.VIEW_SNS_COMPLETE_PROFILE -> SnsCompleteProfileFragment::class.java
            ScreenFeature.VIEW_QUESTS -> QuestsFragment::class.java
            ScreenFeature.VIEW_QUEST_CAMPAIGN -> QuestCampaignFragment::class.java
            ScreenFeature.VIEW_OPEN_SOURCE_LICENSE -> OpenSourceLicenseFragment::class.java
            ScreenFeature.VIEW_STORAGE -> StorageInfoFragment::class.java
            ScreenFeature.VIEW_DEBUG_TOOL -> DebugToolFragment::class.java
            ScreenFeature.VIEW_NEWS_ALBUMS -> HomeMoreListFragment::class.java
            ScreenFeature.VIEW_GALLERY_EVENT -> GalleryEventFragment::class.java
            ScreenFeature.VIEW_CHARACTER -> CharacterFragment::class.java
            // VIEW_CELEBRITY_PLAYLIST and VIEW_FREEMIUM_CLAIM have no branch of their own in
            // onActionIntent, so they reach this lookup through its else branch with args
            // unchanged.
            ScreenFeature.VIEW_CELEBRITY_PLAYLIST -> CelebrityPlaylistFragment::class.java
            ScreenFeature.VIEW_FREEMIUM_CLAIM -> FreemiumClaimFragment::class.java

            else -> null
        }
    }

    companion object {
        /**
         * Only a host whose dispatch type is Playlist gets a screen of its own, and that screen is
         * the read-only playlist. Any other dispatch type falls back to VIEW_HOME.
         */
        fun appLinkToFunc(host: String): ScreenFeature {
            val appLinkDispatchType = Constant.AppLinkDispatchType.findByDeeplinkHost(host)
            return when (appLinkDispatchType) {
                Constant.AppLinkDispatchType.Playlist           -> ScreenFeature.VIEW_USER_PLAYLIST_READ_ONLY
                else                                            -> ScreenFeature.VIEW_HOME
            }
        }

        /**
         * The when has no else branch, so it covers every DispatchType value. Adding a
         * DispatchType constant will not compile until a branch is added here.
         */
        fun deeplinkToFunc(host: String): ScreenFeature {
            val dispatch = Constant.DispatchType.findByDeeplinkHost(host)
            return when (dispatch) {
                // Both the plural and singular album hosts lead to the same album screen, and the
                // interactive-story hosts below are paired the same way.
                Constant.DispatchType.Albums            -> ScreenFeature.VIEW_ALBUM
                Constant.DispatchType.InteractiveStories-> ScreenFeature.VIEW_INTERACTIVE
                Constant.DispatchType.InteractiveStory  -> ScreenFeature.VIEW_INTERACTIVE
                Constant.DispatchType.Album             -> ScreenFeature.VIEW_ALBUM
                Constant.DispatchType.GalleryPlaylist   -> ScreenFeature.VIEW_OFFICIAL_PLAYLIST
                Constant.DispatchType.GalleryAlbum      -> ScreenFeature.VIEW_ALBUM_GALLERY
                Constant.DispatchType.GalleryEvent      -> ScreenFeature.VIEW_GALLERY_EVENT
                Constant.DispatchType.NewestAlbum       -> ScreenFeature.VIEW_NEWS_ALBUMS
                Constant.DispatchType.InteractiveStoryList -> ScreenFeature.VIEW_INTERACTIVE_LIST
                Constant.DispatchType.Search            -> ScreenFeature.VIEW_SEARCH
                Constant.DispatchType.Payment           -> ScreenFeature.VIEW_SUBSCRIPTION_PLAN
                Constant.DispatchType.Web               -> ScreenFeature.VIEW_WEB_VIEW
                Constant.DispatchType.Browser           -> ScreenFeature.VIEW_BROWSER
                Constant.DispatchType.Quests            -> ScreenFeature.VIEW_QUESTS
                Constant.DispatchType.QuestCampaign     -> ScreenFeature.VIEW_QUEST_CAMPAIGN
                Constant.DispatchType.Notification      -> ScreenFeature.VIEW_NOTIFY_CONTENT
                Constant.DispatchType.HOME              -> ScreenFeature.VIEW_HOME
                // A Playlists deep link opens the editable USER_PLAYLIST mode, while appLinkToFunc
                // sends its Playlist type to the read-only variant.
                Constant.DispatchType.Playlists         -> ScreenFeature.VIEW_USER_PLAYLIST
                Constant.DispatchType.Character         -> ScreenFeature.VIEW_CHARACTER
            }
        }
    }
}
