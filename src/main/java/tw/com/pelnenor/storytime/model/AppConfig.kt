/*
 * Stores account tokens, user info, history, legacy download and playlist lists, playback and
 * rating state, and assorted flags in one private preferences file, opened on first use through
 * the application instance. Each property or getter/setter pair maps to one key constant. Writes
 * go through apply, so new values are visible at once while the disk write happens later. Objects
 * and lists are read back through Gson into the type each getter names; some setters serialize for
 * the caller, while others take a JSON string the caller already built. Unset keys read as an
 * empty string, 0, false, a per-key true default, or null for JSON values, except rewardErrorList,
 * which falls back to an empty list and is freshly decoded on each read, so edits persist only
 * when it is assigned back.
 */
package tw.com.pelnenor.storytime.model

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.PlaybackVO
import tw.com.pelnenor.storytime.model.local.RatingVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.PostRewardRequest
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

/**
 * App-wide settings and local data kept in SharedPreferences; lists and objects are stored as Gson JSON.
 */
object AppConfig {

    /**
     * Name of the private preferences file; changing it would leave every stored value behind in
     * the old file.
     */
    private const val PREFS_NAME = "app_config"

    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_REFRESH_TOKEN = "refresh_token"
    private const val KEY_ACCESS_TOKEN_EXPIRE_TIME = "access_token_expire_time"
    private const val KEY_FIREBASE_REFRESH_TOKEN = "firebase_refresh_token"
    private const val KEY_USER_INFO = "user_info"
    private const val KEY_LAST_VERSION = "last_version"
    private const val KEY_RECORD_MEDIA_LIST = "record_media_list"
    private const val KEY_SEARCH_HISTORY_LIST = "search_history_list"
    private const val KEY_DOWNLOAD_MEDIA_LIST = "download_media_list"
    private const val KEY_CURRENT_DOWNLOAD_LIST = "current_download_list"
    private const val KEY_CURRENT_PLAY_LIST = "current_play_list"
    private const val KEY_CURRENT_BADGE_LIST = "current_badge_list"
    private const val KEY_CURRENT_SORTING = "current_sorting"
    private const val KEY_PLAYBACK_DATA = "playback_data"
    private const val KEY_RATING_DATA = "rating_data"
    private const val KEY_RATING_RULE = "rating_rule"
    private const val KEY_RATING_ALREADY_SHOW = "rating_already_show"
    private const val KEY_RATING_SHOW_ALLOW = "rating_show_allow"
    private const val KEY_REWARD_ERROR_LIST = "reward_error_list"
    private const val KEY_CLICKED_ANIMATION_SHARE = "clicked_animation_share"
    private const val KEY_SALES_FORCE_ENABLE = "sales_force_enable"
    private const val KEY_SHOULD_SHOW_VIP_POPUP = "should_show_vip_popup"
    private const val KEY_PLAYLIST_DB_MIGRATION = "playlist_db_migration"
    private const val KEY_DOWNLOAD_STORY_DB_MIGRATION = "download_story_db_migration"
    private const val KEY_NEED_CHANGE_DOMAIN_NAME = "need_change_domain_name"

    /**
     * Opened on first use rather than at class load, so MyApplication.instance must already be set
     * before any accessor runs.
     */
    private val prefs: SharedPreferences by lazy {
        MyApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val gson = Gson()

    /**
     * Returns an empty string both when the key is missing and when the stored value is null.
     */
    private fun getString(key: String): String = prefs.getString(key, "") ?: ""
    /**
     * apply updates the in-memory values at once and writes to disk in the background; a null
     * value removes the key rather than storing null.
     */
    private fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    private fun getBoolean(key: String, default: Boolean = false) = prefs.getBoolean(key, default)
    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
    /**
     * A missing key hands null to Gson, which returns null; text that is not valid JSON for type
     * makes Gson throw JsonSyntaxException.
     */
    private fun <T> getJson(key: String, type: Type): T? = gson.fromJson<T>(prefs.getString(key, null), type)
    /**
     * A null value serializes to the text null, which getJson turns back into null, so storing
     * null reads the same as never storing.
     */
    private fun putJson(key: String, value: Any?) = putString(key, gson.toJson(value))
    /**
     * All removals go into one editor and one apply, so the keys disappear together.
     */
    private fun removeKeys(vararg keys: String) = prefs.edit().apply { keys.forEach { remove(it) } }.apply()

    // Account

    var accessToken: String
        get() = getString(KEY_ACCESS_TOKEN)
        set(value) = putString(KEY_ACCESS_TOKEN, value)

    fun getRefreshToken(): String = getString(KEY_REFRESH_TOKEN)

    fun setRefreshToken(refreshToken: String) = putString(KEY_REFRESH_TOKEN, refreshToken)

    /** Epoch seconds; 0 when never set. */
    fun getAccessTokenExpireTime(): Long = prefs.getLong(KEY_ACCESS_TOKEN_EXPIRE_TIME, 0L)

    fun setAccessTokenExpireTime(expireTime: Long) = prefs.edit().putLong(KEY_ACCESS_TOKEN_EXPIRE_TIME, expireTime).apply()

    /** FCM push token, kept across logins. */
    var firebaseRefreshToken: String
        get() = getString(KEY_FIREBASE_REFRESH_TOKEN)
        set(value) = putString(KEY_FIREBASE_REFRESH_TOKEN, value)

    /**
     * Decoded from JSON on every access, so each read returns a new UserVO; changes to it persist
     * only through saveUserInfo.
     */
    val userInfo: UserVO?
        get() = getJson(KEY_USER_INFO, AppConfigGetUserInfoListTypeClosure().type)

    fun saveUserInfo(userVO: UserVO) = putJson(KEY_USER_INFO, userVO)

    /**
     * Removes the four account keys in one edit; the FCM token key is not among them.
     */
    fun clearAccountData() = removeKeys(KEY_ACCESS_TOKEN, KEY_REFRESH_TOKEN, KEY_ACCESS_TOKEN_EXPIRE_TIME, KEY_USER_INFO)

    // Version / migrations

    fun getLastVersion(): String = getString(KEY_LAST_VERSION)

    fun setLastVersion(version: String) = putString(KEY_LAST_VERSION, version)

    /**
     * Defaults to true, so on a fresh install this reads true until something sets it false.
     */
    var playlistDbMigration: Boolean
        get() = getBoolean(KEY_PLAYLIST_DB_MIGRATION, true)
        set(value) = putBoolean(KEY_PLAYLIST_DB_MIGRATION, value)

    /**
     * Same true default as playlistDbMigration.
     */
    var downloadStoryDbMigration: Boolean
        get() = getBoolean(KEY_DOWNLOAD_STORY_DB_MIGRATION, true)
        set(value) = putBoolean(KEY_DOWNLOAD_STORY_DB_MIGRATION, value)

    /**
     * Also defaults to true when never written.
     */
    var isNeedChangeDomainName: Boolean
        get() = getBoolean(KEY_NEED_CHANGE_DOMAIN_NAME, true)
        set(value) = putBoolean(KEY_NEED_CHANGE_DOMAIN_NAME, value)

    // History

    fun getRecordMediaList(): ArrayList<IncludeStoriesVO>? =
        getJson(KEY_RECORD_MEDIA_LIST, AppConfigGetRecordMediaListListTypeClosure().type)

    /**
     * Serializes the list itself, unlike the download, playlist and badge setters, which take JSON
     * the caller already built.
     */
    fun setRecordMediaList(list: List<IncludeStoriesVO>) = putJson(KEY_RECORD_MEDIA_LIST, list)

    fun clearRecordMediaData() = removeKeys(KEY_RECORD_MEDIA_LIST)

    fun getSearchHistoryList(): ArrayList<String>? =
        getJson(KEY_SEARCH_HISTORY_LIST, AppConfigGetSearchHistoryListListTypeClosure().type)

    fun setSearchHistoryList(list: List<String>) = putJson(KEY_SEARCH_HISTORY_LIST, list)

    // Downloads (legacy lists, moved to the download DB at start)

    fun getDownloadMediaList(): ArrayList<IncludeStoriesVO>? =
        getJson(KEY_DOWNLOAD_MEDIA_LIST, AppConfigGetDownloadMediaListListTypeClosure().type)

    /**
     * Stores json as given; text that does not parse as a list of IncludeStoriesVO makes
     * getDownloadMediaList throw.
     */
    fun setDownloadMediaList(json: String) = putString(KEY_DOWNLOAD_MEDIA_LIST, json)

    fun getCurrentDownloadList(): ArrayList<IncludeStoriesVO>? =
        getJson(KEY_CURRENT_DOWNLOAD_LIST, AppConfigGetCurrentDownloadListListTypeClosure().type)

    fun setCurrentDownloadList(json: String) = putString(KEY_CURRENT_DOWNLOAD_LIST, json)

    fun clearDownloadMediaData() = removeKeys(KEY_DOWNLOAD_MEDIA_LIST, KEY_CURRENT_DOWNLOAD_LIST)

    // Playlists / library

    /** Legacy playlist list, moved to the playlist DB by StoryProvider.runPlaylistMigration. */
    fun getCurrentPlayList(): ArrayList<NewPlaylistResponse>? =
        getJson(KEY_CURRENT_PLAY_LIST, AppConfigGetCurrentPlayListListTypeClosure().type)

    fun setCurrentPlayList(json: String) = putString(KEY_CURRENT_PLAY_LIST, json)

    /**
     * Builds its Gson type inline with an anonymous TypeToken instead of a named closure class;
     * the target is ArrayList<String>.
     */
    fun getCurrentBadgeList(): ArrayList<String>? =
        getJson(KEY_CURRENT_BADGE_LIST, object : TypeToken<ArrayList<String>?>() {}.type)

    fun setCurrentBadgeList(json: String) = putString(KEY_CURRENT_BADGE_LIST, json)

    /** A StoryLibraryFragmentPresenter.Sorting value; 0 = SORT_DEFAULT. */
    fun getCurrentSorting(): Int = prefs.getInt(KEY_CURRENT_SORTING, 0)

    /**
     * Stored as a plain int; getCurrentSorting falls back to 0 when unset.
     */
    fun setCurrentSorting(sorting: Int) = prefs.edit().putInt(KEY_CURRENT_SORTING, sorting).apply()

    // Playback

    var playbackData: PlaybackVO?
        get() = getJson(KEY_PLAYBACK_DATA, AppConfigGetPlaybackDataListTypeClosure().type)
        set(value) = putJson(KEY_PLAYBACK_DATA, value)

    fun clearPlayAudioData() = removeKeys(KEY_PLAYBACK_DATA)

    // Rating

    var ratingData: RatingVO?
        get() = getJson(KEY_RATING_DATA, AppConfigGetRatingDataListTypeClosure().type)
        set(value) = putJson(KEY_RATING_DATA, value)

    /**
     * Reads with a null default, unlike getString, so an unset rule is null rather than empty;
     * assigning null removes the key.
     */
    var ratingRule: String?
        get() = prefs.getString(KEY_RATING_RULE, null)
        set(value) = putString(KEY_RATING_RULE, value)

    /**
     * Both rating flags default to false.
     */
    fun isRatingAlreadyShow(): Boolean = getBoolean(KEY_RATING_ALREADY_SHOW)

    fun setIsRatingAlreadyShow(isShow: Boolean) = putBoolean(KEY_RATING_ALREADY_SHOW, isShow)

    fun isRatingShowAllow(): Boolean = getBoolean(KEY_RATING_SHOW_ALLOW)

    fun setIsRatingShowAllow(isAllow: Boolean) = putBoolean(KEY_RATING_SHOW_ALLOW, isAllow)

    /**
     * Clears the stored rating, its rule and both display flags in one edit.
     */
    fun clearRatingData() = removeKeys(KEY_RATING_DATA, KEY_RATING_RULE, KEY_RATING_ALREADY_SHOW, KEY_RATING_SHOW_ALLOW)

    // Rewards that failed to post, resent at next start

    var rewardErrorList: MutableList<PostRewardRequest>
        get() = getJson(KEY_REWARD_ERROR_LIST, AppConfigGetRewardErrorListListTypeClosure().type) ?: ArrayList()
        set(value) = putJson(KEY_REWARD_ERROR_LIST, value)

    // Flags

    var clickedAnimationShare: Boolean
        get() = getBoolean(KEY_CLICKED_ANIMATION_SHARE)
        set(value) = putBoolean(KEY_CLICKED_ANIMATION_SHARE, value)

    /**
     * Defaults to false until setSalesForceEnable(true) is called.
     */
    fun isSalesForceEnable(): Boolean = getBoolean(KEY_SALES_FORCE_ENABLE)

    fun setSalesForceEnable(isEnable: Boolean) = putBoolean(KEY_SALES_FORCE_ENABLE, isEnable)

    /**
     * Unlike the other flags here, this one defaults to true, so it reads true until set false.
     */
    var shouldShowVipPopup: Boolean
        get() = getBoolean(KEY_SHOULD_SHOW_VIP_POPUP, true)
        set(value) = putBoolean(KEY_SHOULD_SHOW_VIP_POPUP, value)
}
