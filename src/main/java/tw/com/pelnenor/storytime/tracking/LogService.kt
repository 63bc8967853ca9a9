/*
 * Fans app events out to up to three tracking back ends owned by one shared singleton: a Firebase
 * Analytics wrapper that takes an event name plus a Bundle, the minevelLog wrapper that takes a
 * JSONObject, and salesForceLog, which is called only through dedicated track methods. Most public
 * methods build their parameters from the arguments and send them at once, so the only state is
 * the three lazily created wrappers. init hands a Context to each wrapper, while the event methods
 * never pass one. The subscription methods share a planCode 4 rule that forces a zero price, and
 * the many home-page widget methods funnel through widgetClick, which reaches Firebase only.
 */
package tw.com.pelnenor.storytime.tracking

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import timber.log.Timber
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.extensions.formatToString
import tw.com.pelnenor.storytime.extensions.toLocalDateTime
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.tracking.thirdparty.MinevelLogService
import tw.com.pelnenor.storytime.tracking.thirdparty.FirebaseLogService
import tw.com.pelnenor.storytime.tracking.thirdparty.SalesForceLogService
import tw.com.pelnenor.storytime.view.media.album.compose.UpgradeVipDialogState

/**
 * 實作第三方的 Log 記錄
 *
 */

class LogService : BaseTracker<Any>() {

    /**
     * Takes almost every event as a name plus a Bundle. It is built on first access by the lazy
     * initializer object passed in, so constructing LogService creates none of the three wrappers.
     */
    private val firebaseLog: FirebaseLogService by lazy(LogServiceFirebaseLogClosure2)
    /**
     * Used only through its track methods (story play, interactive story play, plan page view, add
     * to cart, purchase details) and init, never with a generic event name.
     */
    private val salesForceLog: SalesForceLogService by lazy(LogServiceSalesForceLogClosure2)
    /**
     * Takes a JSONObject or null per event, and purchases through its own logPurchaseEvent. Its
     * event names often differ from the Firebase name for the same action: download_album is
     * album_download here.
     */
    private val minevelLog: MinevelLogService by lazy(LogServiceMinevelLogClosure2)

    companion object {
        // Process-wide single instance. SYNCHRONIZED mode makes concurrent first callers get the
        // same object, so the three wrappers it owns are also created once.
        val instance: LogService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LogServiceCompanionInstanceClosure2)
        // The instance property's getter already compiles to getInstance on the companion, so this
        // function needs a different JVM name to avoid a signature clash. Kotlin callers still see
        // both instance and getInstance().
        @JvmName("logService") fun getInstance() = instance
    }

    /**
     * Passes the same Context to each wrapper. Reading the fields here is also what first forces
     * the three lazy wrappers into existence, in the order Firebase, salesForceLog, minevelLog.
     */
    override fun init(context: Context) {
        Timber.d("init")
        firebaseLog.init(context)
        salesForceLog.init(context)
        minevelLog.init(context)
    }

    override fun logEvent(eventName: String, data: Any?) {
        // no-op
    }

    /**
     * The same constant referer value is attached by loginShow, loginClick, signup and
     * signupSuccess, but not by logout.
     */
    fun loginSuccess(loginType: String) {
        firebaseLog.logEvent("login_success", bundleOf(
            Pair("method", loginType),
            Pair("referer", "P_storyapp")
        ))
        // minevelLog gets its own login_complete event with a null payload, so no properties are
        // sent with it.
        minevelLog.logEvent("login_complete", null)
    }

    /**
     * androidx bundleOf stores a null value as a null String entry, so position_page, position_id
     * and position_name are present as keys even when the caller passes null.
     */
    fun loginShow(albumId: String?, albumName: String?, positionPage: String?) {
        firebaseLog.logEvent("login_show", bundleOf(
            Pair("position_page", positionPage),
            Pair("position_id", albumId),
            Pair("position_name", albumName),
            Pair("referer", "P_storyapp")
        ))
    }

    fun loginClick(loginType: String) {
        firebaseLog.logEvent("login_click", bundleOf(
            Pair("method", loginType),
            Pair("referer", "P_storyapp")
        ))
    }

    fun signup(method: String?) {
        firebaseLog.logEvent("signup", bundleOf(
            Pair("method", method),
            Pair("referer", "P_storyapp")
        ))
    }

    fun signupSuccess(method: String?) {
        firebaseLog.logEvent("signup_success", bundleOf(
            Pair("method", method),
            Pair("referer", "P_storyapp")
        ))
    }

    fun logout(positionPage: String?) {
        firebaseLog.logEvent("logout", bundleOf(
                Pair("position_page", positionPage)
        ))
    }

    // 專輯頁
    fun viewAlbum(albumId: String?, albumName: String?, author: String?, groupAge: String?, positionPage: String?) {
        firebaseLog.logEvent("view_album", bundleOf(
            Pair("album_id", albumId),
            Pair("album_name", albumName),
            Pair("author", author),
            Pair("group_age", groupAge),
            Pair("position_page", positionPage)
        ))
    }

    // 下載專輯
    fun downloadAlbum(albumId: String?, albumName: String?, author: String?, groupAge: String?) {
        firebaseLog.logEvent("download_album", bundleOf(
            Pair("album_id", albumId),
            Pair("album_name", albumName),
            Pair("author", author),
            Pair("group_age", groupAge)
        ))
        minevelLog.logEvent(
            "album_download",
            JSONObject(mapOf(
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
            ))
        )
    }

    /**
     * This six-argument overload logs click_album to Firebase and album_click to minevelLog. The
     * five-argument clickAlbum further down is a separate overload that logs album_click only to
     * Firebase, through widgetClick, with its own keys.
     */
    fun clickAlbum(albumId: String?, albumName: String?, positionPage: String?, author: String?, groupAge: String?, locationId: String?) {
        firebaseLog.logEvent("click_album", bundleOf(
            Pair("album_id", albumId),
            Pair("album_name", albumName),
            Pair("position_page", positionPage),
            Pair("location_id", locationId),
            Pair("author", author),
            Pair("group_age", groupAge)
        ))
        minevelLog.logEvent(
            "album_click",
            JSONObject(mapOf(
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("position_page", positionPage),
                Pair("location_id", locationId),
                Pair("group_age", groupAge)
            ))
        )
    }

    fun clickAlbumIntroduction(albumId: String?, albumName: String?, author: String?, groupAge: String?) {
        firebaseLog.logEvent("click_album_introduction", bundleOf(
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
        ))
    }

    // 故事 - 播放
    fun playStory(albumId: String?, storyId: String?, storyName: String?, albumName: String?, speed: Float?, currentTime: Int?, positionName: String?, author:String?, groupAge:String?) {
        // speed and currentTime go through toString on nullable values, so null becomes the text
        // "null" rather than a missing key, and speed 1.5f gives "1.5". extend_session is "1" only
        // when positionName equals 自動播放 exactly, and "0" otherwise, including null. albumId and
        // groupAge are not in this bundle: albumId goes only to salesForceLog and groupAge only to
        // minevelLog.
        firebaseLog.logEvent("play_story", bundleOf(
            Pair("story_id", storyId),
            Pair("story_name", storyName),
            Pair("album_name", albumName),
            Pair("speed", speed.toString()),
            Pair("position_name", positionName),
            Pair("extend_session", if("自動播放" == positionName) 1.toString() else 0.toString()),
            Pair("current_time", currentTime.toString()),
            Pair("author", author)
        ))
        // story_play carries group_age but no extend_session. speed and current_time are
        // stringified the same way as above, so both back ends get identical text for them.
        minevelLog.logEvent(
            "story_play",
            JSONObject(mapOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("speed", speed.toString()),
                Pair("current_time", currentTime.toString()),
                Pair("group_age", groupAge),
                Pair("position_name", positionName)
            ))
        )
        // Among content events, only story play and interactive story play reach salesForceLog.
        // Here it receives the album and story ids.
        salesForceLog.trackPlayStory(albumId, storyId)
    }

    // 故事 - 跳過
    fun skipStory(storyId: String?, storyName: String?, albumName: String?, speed: Float?, currentTime: Int?, positionName: String?) {
        // skip_story, pause_story, drag_story and end_story share this shape and go only to
        // Firebase. None of them sends author or group age.
        firebaseLog.logEvent("skip_story", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("position_name", positionName),
                Pair("speed", speed.toString()),
                Pair("current_time", currentTime.toString())
        ))
    }

    // 故事 - 暫停
    fun pauseStory(storyId: String?, storyName: String?, albumName: String?, speed: Float?, currentTime: Int?, positionName: String?) {
        firebaseLog.logEvent("pause_story", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("position_name", positionName),
                Pair("speed", speed.toString()),
                Pair("current_time", currentTime.toString())
        ))
    }

    // 故事 - 調整速度
    fun changeStorySpeed(storyId: String?, storyName: String?, albumName: String?, originSpeed: Float?, modifiedSpeed: Float?, currentTime: Int?) {
        // Unlike the nearby story events, current_time is put in as the raw Int?, so bundleOf
        // stores an Int, or a null String entry when it is null. origin and modified are
        // stringified.
        firebaseLog.logEvent("change_story_speed", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("origin", originSpeed.toString()),
                Pair("modified", modifiedSpeed.toString()),
                Pair("current_time", currentTime)
        ))
    }

    // 故事 - 拖曳進度條
    fun dragStory(storyId: String?, storyName: String?, albumName: String?, speed: Float?, positionName: String?, currentTime: Int?, dragToTime: Int?) {
        // Both the position before the drag and its target are sent as text: dragging from 30 to
        // 95 gives current_time "30" and drag_to_time "95".
        firebaseLog.logEvent("drag_story", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("position_name", positionName),
                Pair("speed", speed.toString()),
                Pair("current_time", currentTime.toString()),
                Pair("drag_to_time", dragToTime.toString())
        ))
    }

    // 故事 - 播放結束
    fun endStory(storyId: String?, storyName: String?, albumName: String?, speed: Float?, currentTime: Int?) {
        firebaseLog.logEvent("end_story", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("speed", speed.toString()),
                Pair("current_time", currentTime.toString())
        ))
    }

    // 故事 - 看完故事
    fun storyListenComplete(storyId: String?, storyName: String?, albumName: String?, author: String?, groupAge: String?) {
        // The event name is the same on both back ends here, unlike play and download events,
        // which are renamed for minevelLog.
        firebaseLog.logEvent("story_listencomplete", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
        ))
        minevelLog.logEvent(
            "story_listencomplete",
            JSONObject(mapOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
            ))
        )
    }

    // 故事 - 下載故事
    fun downloadStory(storyId: String?, storyName: String?, albumName: String?, positionName: String?, author: String?, groupAge: String?) {
        // The Firebase bundle leaves out author and group_age even though both are parameters.
        // They go only to minevelLog's story_download.
        firebaseLog.logEvent("download_story", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("position_name", positionName)
        ))
        minevelLog.logEvent(
            "story_download",
            JSONObject(mapOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge),
                Pair("position_name", positionName)
            ))
        )
    }

    // 故事 - 播放 cache or 遠端
    fun cacheStory(referral: Constant.MediaDataSourceType) {
        // The enum is turned into a label by LogServiceHelper.getGAMediaDataSource before sending.
        // The event name play_story_source differs from the method name.
        firebaseLog.logEvent("play_story_source", bundleOf(
                Pair("referral", LogServiceHelper.getGAMediaDataSource(referral))
        ))
    }

    // 故事 - 清除 cache
    fun cacheStoryDelete() {
        // Sent with a null Bundle, so the event carries no parameters.
        firebaseLog.logEvent("cache_story_delete", null)
    }

    // 設置計時器
    fun setTimer(albumName: String?, storyId: String?, storyName: String?, sleepType: String?) {
        // A null sleepType means nothing is logged at all. The other arguments may still be null
        // and are then sent as null entries.
        sleepType ?: return
        firebaseLog.logEvent("set_timer", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("type_name", sleepType)
        ))
    }

    // 播單頁
    fun viewStoryList(storyListId: String?, storyListName: String?) {
        // The story-list events below send the list's id and name under the generic keys id and
        // name.
        firebaseLog.logEvent("view_storylist", bundleOf(
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 建立
    fun createStoryList(storyListId: String?, storyListName: String?) {
        firebaseLog.logEvent("create_storylist", bundleOf(
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 重新命名
    fun renameStoryList(storyListId: String?, storyListName: String?) {
        firebaseLog.logEvent("rename_storylist", bundleOf(
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 刪除
    fun removeStoryList(storyListId: String?, storyListName: String?) {
        firebaseLog.logEvent("remove_storylist", bundleOf(
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 下載
    fun downloadStoryList(playlistId: String?, playlistName: String?) {
        firebaseLog.logEvent("download_storylist", bundleOf(
                Pair("id", playlistId),
                Pair("name", playlistName)
        ))
    }

    // 播單 - 加入單集
    fun addStoryToStoryList(storyId: String?, storyName: String?, albumName: String?, storyListId: String?, storyListName: String?, author: String?, groupAge: String?) {
        firebaseLog.logEvent("add_story_to_storylist", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
        minevelLog.logEvent(
            "add_story_to_storylist",
            JSONObject(mapOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
            ))
        )
    }

    // 播單 - 加入專輯
    fun addAlbumToStoryList(albumId: String?, albumName: String?, storyListId: String?, storyListName: String?, author: String?, groupAge: String?) {
        firebaseLog.logEvent("add_album_to_storylist", bundleOf(
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("name", storyListName),
                Pair("id", storyListId),
                Pair("author", author),
                Pair("group_age", groupAge)
        ))
        minevelLog.logEvent(
            "add_album_to_storylist",
            JSONObject(mapOf(
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("author", author),
                Pair("group_age", groupAge)
            ))
        )
    }

    // 播單 - 加入播單
    fun addPlaylistToStorylist(playlistId: String?, playlistName: String?, storyListId: String?, storyListName: String?) {
        // Here the destination story list goes under gallery_id and gallery_name, while id and
        // name hold the playlist being added. So id and name mean something different from the
        // other story-list events.
        firebaseLog.logEvent("add_playlist_to_storylist", bundleOf(
                Pair("gallery_id", storyListId),
                Pair("gallery_name", storyListName),
                Pair("id", playlistId),
                Pair("name", playlistName)
        ))
    }

    // 播單 - 移除單集
    fun removeStoryFormStoryList(storyId: String?, storyName: String?, storyListId: String?,
                                 storyListName: String?) {
        firebaseLog.logEvent("remove_story_from_storylist", bundleOf(
                Pair("story_id", storyId),
                Pair("story_name", storyName),
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 排序
    fun sortStoryList(storyListId: String?, storyListName: String?) {
        firebaseLog.logEvent("sort_storylist", bundleOf(
                Pair("id", storyListId),
                Pair("name", storyListName)
        ))
    }

    // 播單 - 排序方式
    fun changeSortStoryList(type: Int?) {
        // The numeric sort type is mapped to a readable name by
        // LogServiceHelper.getGASortTypeName. A null type is handed to the helper unchanged.
        firebaseLog.logEvent("change_sort_storylist", bundleOf(
                Pair("type_name", LogServiceHelper.getGASortTypeName(type))
        ))
    }

    // 互動說故事 - 瀏覽作品
    fun viewInteractiveStory(storyId: String?, storyName: String?) {
        firebaseLog.logEvent("view_interactive_story", bundleOf(
                Pair("id", storyId),
                Pair("name", storyName)
        ))
    }

    // 互動說故事 - 點作品
    fun playInteractiveStory(interactiveId: Int?, storyName: String?) {
        // interactiveId is an Int? here, so bundleOf stores it as an Int, and the same Int goes on
        // to salesForceLog. finishInteractiveStory receives its id as a String? instead.
        firebaseLog.logEvent("play_interactive_story", bundleOf(
                Pair("id", interactiveId),
                Pair("name", storyName)
        ))
        salesForceLog.trackPlayInteractiveStory(interactiveId)
    }

    // 互動說故事 - 完成作品
    fun finishInteractiveStory(interactiveId: String?, interactiveName: String?) {
        firebaseLog.logEvent("finish_interactive_story", bundleOf(
                Pair("id", interactiveId),
                Pair("name", interactiveName)
        ))
        minevelLog.logEvent(
            "interactive_story_finish",
            JSONObject(mapOf(
                Pair("id", interactiveId),
                Pair("name", interactiveName)
            ))
        )
    }

    // 互動說故事 - 聽完故事
    fun interactiveStoryListenComplete(interactiveId: String?, interactiveName: String?) {
        // The interactive id and name go under story_id and story_name here, but under id and name
        // in finishInteractiveStory.
        firebaseLog.logEvent("interactive_story_listencomplete", bundleOf(
            Pair("story_id", interactiveId),
            Pair("story_name", interactiveName)
        ))
        minevelLog.logEvent(
            "interactive_story_listencomplete",
            JSONObject(mapOf(
                Pair("story_id", interactiveId),
                Pair("story_name", interactiveName)
            ))
        )
    }

    fun joinBetaTestPlan() {
        firebaseLog.logEvent("join_beta_test_plan", null)
    }

    // 推薦（相關）專輯 - 瀏覽 Recommend
    fun viewRecommend(rcAlbumName: String?, albumName: String?, albumId: String?, locationId: String?, referral: String?) {
        // position_id and position_name are built with string templates, so nulls become literal
        // text. albumId "A12" gives "album_rc_A12", and a null albumId gives "album_rc_null".
        // selectRecommend builds the same values.
        firebaseLog.logEvent("view_recommend", bundleOf(
                Pair("position_id", "album_rc_$albumId"),
                Pair("position_name", "album_rc_$rcAlbumName"),
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("location_id", locationId),
                Pair("referral", referral)
        ))
    }

    // 推薦（相關）專輯 - 點 Recommend
    fun selectRecommend(rcAlbumName: String?, albumName: String?, albumId: String?, locationId: String?, referral: String?) {
        firebaseLog.logEvent("select_recommend", bundleOf(
                Pair("position_id", "album_rc_$albumId"),
                Pair("position_name", "album_rc_$rcAlbumName"),
                Pair("album_id", albumId),
                Pair("album_name", albumName),
                Pair("location_id", locationId),
                Pair("referral", referral)
        ))
    }

    // 分類 - 點群組列表圖示
    fun clickTopic(topicId: String?, topicName: String?, locationId: String?) {
        firebaseLog.logEvent("click_topic", bundleOf(
                Pair("topic_id", topicId),
                Pair("topic_name", topicName),
                Pair("location_id", locationId)
        ))
    }

    // FCM - 看通知
    fun notificationOpen(title: String?, time: String?) {
        // time is passed through as text the caller has already formatted, whereas
        // notificationReceive formats a Long itself.
        firebaseLog.logEvent("app_notification_open", bundleOf(
                Pair("name", title),
                Pair("time", time)
        ))
    }

    // FCM - 收到通知
    fun notificationReceive(title: String?, time: Long?, referral: String?) {
        // The Long is converted with the project's toLocalDateTime and formatToString extensions.
        // When time is null, the safe calls stop early and the key holds null.
        firebaseLog.logEvent("app_notification_receive", bundleOf(
                Pair("name", title),
                Pair("time", time?.toLocalDateTime()?.formatToString()),
                Pair("referral", referral)
        ))
    }

    // search
    fun search(searchTerm: String, referral: String?) {
        // Uses Firebase's predefined SEARCH event with search_term, and mirrors the same two
        // values to minevelLog under the name search.
        firebaseLog.logEvent(FirebaseAnalytics.Event.SEARCH, bundleOf(
            Pair("search_term", searchTerm),
            Pair("referral", referral)
        ))
        minevelLog.logEvent(
            "search",
            JSONObject(mapOf(
                Pair("search_term", searchTerm),
                Pair("referral", referral)
            ))
        )
    }

    // search - click_voice_search 成功啟動
    fun clickVoiceSearch() {
        // position_page is fixed to 分類列表 rather than taken from the caller.
        firebaseLog.logEvent("click_voice_search", bundleOf(
            Pair("position_page", "分類列表")
        ))
    }

    // search - click_search 成功進入點選輸入後搜尋結果
    fun clickSearch(positionPage: String?) {
        firebaseLog.logEvent("click_search", bundleOf(
            Pair("position_page", positionPage)
        ))
    }

    // search - search_failed 搜尋無結果
    fun searchFailed(term: String?) {
        firebaseLog.logEvent("search_failed", bundleOf(
            Pair("search_term", term)
        ))
    }

    // 回到首頁
    fun viewHome(positionPage: String?, locationId: String?,
                 positionType: String?, positionTitle: String?, positionId: String?, positionName: String?, index: String?) {
        // view_home and click_home share all seven keys, and index already arrives as text. A
        // parameterless viewHome overload further down also emits view_home, but through
        // widgetClick and with no parameters.
        firebaseLog.logEvent("view_home", bundleOf(
                Pair("position_page", positionPage),
                Pair("location_id", locationId),
                Pair("position_type", positionType),
                Pair("position_title", positionTitle),
                Pair("position_id", positionId),
                Pair("position_name", positionName),
                Pair("index", index)
        ))
    }

    // 首頁
    fun clickHome(positionPage: String?, locationId: String?,
                  positionType: String?, positionTitle: String?, positionId: String?, positionName: String?, index: String?) {
        firebaseLog.logEvent("click_home", bundleOf(
                Pair("position_page", positionPage),
                Pair("location_id", locationId),
                Pair("position_type", positionType),
                Pair("position_title", positionTitle),
                Pair("position_id", positionId),
                Pair("position_name", positionName),
                Pair("index", index)
        ))
    }

    // 通知中心 - 點左上角
    fun notificationCenterClick() {
        firebaseLog.logEvent("notification_center_click", null)
    }

    // 通知中心 - 點分頁
    fun notificationsTypeClick(typeId: Int?) {
        // type_id is stringified here, so null becomes "null". notificationsClick,
        // notificationsAllRead and notificationsLinkClick put the raw Int? instead. All four
        // resolve type_name through getGANotificationChannelTypeName.
        firebaseLog.logEvent("notifications_type_click", bundleOf(
                Pair("type_id", typeId.toString()),
                Pair("type_name", LogServiceHelper.getGANotificationChannelTypeName(typeId))
        ))
    }

    // 通知中心 - 點通知
    fun notificationsClick(typeId: Int?, notificationId: Int?, notificationName: String?) {
        firebaseLog.logEvent("notifications_click", bundleOf(
                Pair("type_id", typeId),
                Pair("type_name", LogServiceHelper.getGANotificationChannelTypeName(typeId)),
                Pair("id", notificationId),
                Pair("name", notificationName)
        ))
    }

    // 通知中心 - 點最新通知
    fun notificationsNewestClick(notificationId: Int?, notificationName: String?) {
        firebaseLog.logEvent("notifications_newest_click", bundleOf(
                Pair("id", notificationId),
                Pair("name", notificationName)
        ))
    }

    // 通知中心 - 點全部已讀
    fun notificationsAllRead(typeId: Int?) {
        firebaseLog.logEvent("notifications_all_read", bundleOf(
                Pair("type_id", typeId),
                Pair("type_name", LogServiceHelper.getGANotificationChannelTypeName(typeId))
        ))
    }

    // 通知中心 - 點通知連結
    fun notificationsLinkClick(typeId: Int?, notificationId: String?, notificationName: String?) {
        firebaseLog.logEvent("notifications_link_click", bundleOf(
                Pair("type_id", typeId),
                Pair("type_name", LogServiceHelper.getGANotificationChannelTypeName(typeId)),
                Pair("id", notificationId),
                Pair("name", notificationName)
        ))
    }

    // 通知中心 - 點通知項目
    fun notificationCellClick(notificationId: String?, notificationName: String?, targetType: String?, targetName: String?, targetId: String?) {
        firebaseLog.logEvent("notification_cell_click", bundleOf(
                Pair("id", notificationId),
                Pair("name", notificationName),
                Pair("target_type", targetType),
                Pair("target_name", targetName),
                Pair("target_id", targetId)
        ))
    }

    // 新手導覽
    fun onBoardingFamily(positionName: String?) {
        firebaseLog.logEvent("onboarding_family", bundleOf(
                Pair("position_name", positionName)
        ))
    }

    // 角色 - 點角色
    fun characterClick(id: String?, name: String?) {
        firebaseLog.logEvent("character_click", bundleOf(Pair("id", id), Pair("name", name)))
    }

    // 名人 - 點名人
    fun celebrityClick(id: String?, name: String?) {
        firebaseLog.logEvent("celebrity_click", bundleOf(Pair("id", id), Pair("name", name)))
    }

    // 任務活動
    fun questClick(questName: String?, typeName: String?){
        firebaseLog.logEvent("quest_click", bundleOf(
                Pair("name", questName),
                Pair("type_name", typeName)
        ))
    }

    fun questFinish(questName: String?, questStatus: String?) {
        // The raw quest status is reformatted by LogServiceHelper.formatGAQuestStatus and sent as
        // type_name. Whatever the helper returns, including null, is stored as is.
        val status: String? = LogServiceHelper.formatGAQuestStatus(questStatus)
        firebaseLog.logEvent("quest_finish", bundleOf(
                Pair("name", questName),
                Pair("type_name", status)
        ))
    }

    fun viewQuestCampaign(questName: String?, id: String?, referral: String?){
        firebaseLog.logEvent("view_quest_campaign", bundleOf(
                Pair("name", questName),
                Pair("id", id),
                Pair("referral", referral)
        ))
    }

    fun questButtonClick(id: String?, questName: String?, positionName: String?, type: String?) {
        firebaseLog.logEvent("quest_button_click", bundleOf(
                Pair("id", id),
                Pair("name", questName),
                Pair("position_name", positionName),
                Pair("type_name", type)
        ))
    }

    fun questBadgeClick(questName: String?, positionType: String?, storyName: String?) {
        firebaseLog.logEvent("quest_badge_click", bundleOf(
                Pair("name", questName),
                Pair("position_type", positionType),
                Pair("story_name", storyName)
        ))
    }

    fun questAwardDownload(questName: String?) {
        firebaseLog.logEvent("quest_award_download", bundleOf(
                Pair("name", questName)
        ))
    }

    fun questScanSuccess(questName: String?, storyName: String?) {
        firebaseLog.logEvent("quest_scan_success", bundleOf(
                Pair("name", questName),
                Pair("story_name", storyName)
        ))
    }

    fun questScanFail(questName: String?, storyName: String?) {
        firebaseLog.logEvent("quest_scan_failed", bundleOf(
                Pair("name", questName),
                Pair("story_name", storyName)
        ))
    }

    fun viewQuestShadow(questTitle: String?, questId: String?, referral: String?) {
        firebaseLog.logEvent("view_quest_shadow", bundleOf(
                Pair("name", questTitle),
                Pair("id", questId),
                Pair("referral", referral)
        ))
    }

    fun questShadowClick(questTitle: String?, questId: String?, positionName: String?) {
        firebaseLog.logEvent("quest_shadow_click", bundleOf(
                Pair("name", questTitle),
                Pair("id", questId),
                Pair("position_name", positionName)
        ))
    }

    fun questShadowFinish(questTitle: String?, questId: String?) {
        firebaseLog.logEvent("quest_shadow_finish", bundleOf(
                Pair("name", questTitle),
                Pair("id", questId)
        ))
    }

    fun questAwardClick(questTitle: String?, questId: String?) {
        firebaseLog.logEvent("quest_award_click", bundleOf(
                Pair("name", questTitle),
                Pair("id", questId)
        ))
    }

    // 第三方綁定
    fun bind(method: String?) {
        // bind and unbind record only the provider method and send nothing else.
        firebaseLog.logEvent("bind", bundleOf(
                Pair("method", method)
        ))
    }

    fun unbind(method: String?) {
        firebaseLog.logEvent("unbind", bundleOf(
                Pair("method", method)
        ))
    }

    // 分享
    fun shareClick(title: String?, positionName: String?) {
        firebaseLog.logEvent("share_click", bundleOf(
                Pair("position_type", positionName),
                Pair("position_name", title)
        ))
    }

    fun shareListClick(method: String?, positionType: String?) {
        firebaseLog.logEvent("share_list_click", bundleOf(
                Pair("method", method),
                Pair("position_type", positionType)
        ))
    }

    fun sharedPlaylistView(id: String?, name: String?) {
        firebaseLog.logEvent("shared_playlist_view", bundleOf(
                Pair("id", id),
                Pair("name", name)
        ))
    }

    // OTHER
    fun appLinkOpen(positionType: String?, positionName: String?) {
        firebaseLog.logEvent("app_link_open", bundleOf(
                Pair("position_type", positionType),
                Pair("position_name", positionName),
                Pair("referral", null)
        ))
    }

    fun dialogImpression() {
        firebaseLog.logEvent("dialog_impression", null)
    }

    fun screenView(screenName: String) {
        // The raw name is written to the debug log before formatting, so Timber shows what the
        // caller passed while Firebase gets the formatted name.
        Timber.d("screenView: $screenName")
        // subscriptionPopupEvent uses the same helper, so popups report screen names in the same
        // form as screen views.
        val name = LogServiceHelper.formatScreenName(screenName)
        // Sent as an ordinary event named screen_view, with screen_class fixed to MainActivity
        // whichever screen called.
        firebaseLog.logEvent(
            "screen_view",
            bundleOf(
            Pair("screen_name", name),
            Pair("screen_class", "MainActivity")
        )
        )
    }

    // 找到方案頁後即上傳
    fun viewSubscribePlan(planList: ArrayList<PlanVO>, referral: String?) {
        // Pre-sized to the number of plans, with one item bundle added per plan in list order. An
        // empty list makes no salesForceLog calls but still sends one view_item event with an
        // empty items list.
        val items = ArrayList<Bundle>(planList.size)
        // price falls back to 0 when the plan has none, and id starts as the plan's productId.
        planList.forEach{ item ->
            var price = item.price ?: 0
            var id = item.productId
            // 免費方案 price 為 0
            if (4 == item.planCode) {
                // For planCode 4, both values are overridden whatever the plan reports: a plan
                // priced 150 with planCode 4 is logged at 0 under the fixed product id.
                price = 0
                id = "tw.com.pelnenor.storytime.free"
            }
            // salesForceLog receives one page-view call per plan, with the possibly overridden id,
            // before that plan's item is added.
            salesForceLog.trackPurchasePageView(id)
            // Each item uses Firebase's standard item parameter keys, a fixed TWD currency and
            // quantity 1.
            items.add(bundleOf(
                Pair(FirebaseAnalytics.Param.ITEM_ID, id),
                Pair(FirebaseAnalytics.Param.ITEM_NAME, item.title),
                Pair(FirebaseAnalytics.Param.PRICE, price),
                Pair(FirebaseAnalytics.Param.CURRENCY, "TWD"),
                Pair(FirebaseAnalytics.Param.QUANTITY, 1)
            ))
        }
        // One Firebase event covers all plans. The collected items go under the standard ITEMS
        // key, with referral alongside.
        firebaseLog.logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM,
            bundleOf(
            Pair(FirebaseAnalytics.Param.ITEMS, items),
            Pair("referral", referral)
        )
        )
    }

    // 點按訂閱方案
    fun addToCart(planVO: PlanVO?, referral: String?) {
        // A null plan stops the method before any back end is called.
        planVO ?: return
        var price = planVO.price ?: 0
        var id = planVO.productId
        // 免費方案 price 為 0
        if (4 == planVO.planCode) {
            // This is the same planCode 4 override as in viewSubscribePlan and beginCheckout, so
            // all three report that plan to Firebase the same way.
            price = 0
            id = "tw.com.pelnenor.storytime.free"
        }
        // The price reaches salesForceLog as text, so 0 becomes "0".
        salesForceLog.trackAddToCart(id, price.toString())
        // VALUE and the single item's PRICE are the same number, because the item list holds
        // exactly one entry of quantity 1.
        firebaseLog.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundleOf(
            Pair(FirebaseAnalytics.Param.CURRENCY, "TWD"),
            Pair(FirebaseAnalytics.Param.VALUE, price),
            Pair(FirebaseAnalytics.Param.ITEMS, arrayOf(
                    bundleOf(
                        Pair(FirebaseAnalytics.Param.ITEM_ID, id),
                        Pair(FirebaseAnalytics.Param.ITEM_NAME, planVO.title),
                        Pair(FirebaseAnalytics.Param.PRICE, price),
                        Pair(FirebaseAnalytics.Param.QUANTITY, 1)
                    )
            )),
            Pair("referral", referral)
        ))
        // product_id and product_price are read from planVO itself, with the price falling back to
        // 0 when null.
        minevelLog.logEvent(
            "add_to_cart",
            JSONObject(mapOf(
                Pair("product_id", planVO.productId),
                Pair("product_price", planVO.price ?: 0),
                Pair("product_name", planVO.title)
            ))
        )
    }

    // 上傳付款資訊 - 即將前往付款
    fun beginCheckout(planVO: PlanVO?, referral: String?) {
        // Same null guard and planCode 4 override as addToCart, but this reports only to Firebase,
        // under the standard BEGIN_CHECKOUT event.
        planVO ?: return
        var price = planVO.price ?: 0
        var id = planVO.productId
        // 免費方案 price 為 0
        if (4 == planVO.planCode) {
            price = 0
            id = "tw.com.pelnenor.storytime.free"
        }
        firebaseLog.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundleOf(
            Pair(FirebaseAnalytics.Param.CURRENCY, "TWD"),
            Pair(FirebaseAnalytics.Param.VALUE, price),
            Pair(FirebaseAnalytics.Param.ITEMS, arrayOf(
                bundleOf(
                    Pair(FirebaseAnalytics.Param.ITEM_ID, id),
                    Pair(FirebaseAnalytics.Param.ITEM_NAME, planVO.title),
                    Pair(FirebaseAnalytics.Param.PRICE, price),
                    Pair(FirebaseAnalytics.Param.QUANTITY, 1)
                )
            )),
            Pair("referral", referral)
        ))
    }

    // 訂閱成功後 - 報告
    fun purchase(transactionId: String?, planPrice: Int?, userId: String?, planCode:String?,
                 productID: String?, isFirstBuy: Boolean, planTitle: String?,
                 referral: String?) {
        // planCode arrives as a String here, so the special case compares against "4" rather than
        // an Int. price falls back to 0 when missing.
        var price = planPrice ?: 0
        // A missing transaction id becomes an empty string, so the TRANSACTION_ID key always holds
        // a String.
        var transId = transactionId ?: ""
        var title = planTitle
        // 免費方增加 transaction_id, price 採用預設值
        if ("4" == planCode) {
            // The title is replaced and the price forced to 0, whatever planTitle and planPrice
            // were.
            title = "免費方案"
            price = 0
            // The transaction id is rebuilt from userId only when userId parses as an Int,
            // zero-padded to eight digits: "1234" gives "00001234". An empty or non-numeric userId
            // leaves transId as the passed transactionId, or an empty string.
            if (!TextUtils.isEmpty(userId)) userId?.toIntOrNull()?.let { transId = String.format("%08d", it) }
        }
        // The item id is the caller's productID unchanged; only the title and price are adjusted
        // for plan code "4".
        firebaseLog.logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            bundleOf(
            Pair(FirebaseAnalytics.Param.TRANSACTION_ID, transId),
            Pair(FirebaseAnalytics.Param.CURRENCY, "TWD"),
            Pair(FirebaseAnalytics.Param.VALUE, price),
            Pair(FirebaseAnalytics.Param.ITEMS, arrayOf(
                bundleOf(
                    Pair(FirebaseAnalytics.Param.ITEM_ID, productID),
                    Pair(FirebaseAnalytics.Param.ITEM_NAME, title),
                    Pair(FirebaseAnalytics.Param.PRICE, price),
                    Pair(FirebaseAnalytics.Param.QUANTITY, 1)
                )
            )),
            Pair("referral", referral)
        ))
        // minevelLog gets the purchase through its dedicated purchase method, with the price as a
        // Double (290 becomes 290.0) and the same TWD currency.
        minevelLog.logPurchaseEvent(JSONObject(mapOf(
            Pair("product_id", productID),
            Pair("transaction_id", transId)
        )), price.toDouble(), "TWD")
        // salesForceLog gets the plan code and the caller's planPrice as text (0 if null). This
        // value is computed separately from the local price variable used above.
        salesForceLog.trackPurchaseDetails(planCode, (planPrice ?: 0).toString())
    }

    // UI 互動紀錄
    fun cardListClick(positionType: String?, positionName: String?, title: String?, targetType: String?, targetName: String?, targetId: String?) {
        // Sends six keys straight from the arguments. The home-page widget events below use other
        // event names and key sets.
        firebaseLog.logEvent("cardlist_click", bundleOf(
                Pair("position_type", positionType),
                Pair("position_name", positionName),
                Pair("title", title),
                Pair("target_type", targetType),
                Pair("target_name", targetName),
                Pair("target_id", targetId)
        ))
    }

    // 首頁元件點擊紀錄
    fun clickAlbum(albumId: String?, albumName: String?, screenName: String?, pageTitle: String?, sectionTitle: String?) =
        widgetClick("album_click", "album_id" to albumId, "album_name" to albumName, "screen_name" to screenName, "page_title" to pageTitle, "section_title" to sectionTitle)

    /**
     * Like every expression-bodied widget method below, this returns widgetClick's Unit and
     * reaches only Firebase.
     */
    fun sectionIconClick(screenName: String?, sectionTitle: String?) =
        widgetClick("section_icon_click", "screen_name" to screenName, "section_title" to sectionTitle)

    /**
     * The card-list methods differ only in event name, and each maps its arguments to the same
     * five keys through cardListItemClick.
     */
    fun labelCardListLick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("label_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    fun imageCardListLick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("image_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    fun circleCardListClick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("circle_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    fun rankCardListClick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("rank_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    fun eventCardListClick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("event_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    fun bulletCardListClick(screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        cardListItemClick("bullet_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    /**
     * Takes type, target and itemTitle first, but passes them to cardListItemClick in that
     * helper's order, so the bundle keys match the other card lists.
     */
    fun doubleLabelCardListClick(type: String?, target: String?, itemTitle: String?, screenName: String?, sectionTitle: String?) =
        cardListItemClick("double_label_cardlist_click", screenName, sectionTitle, type, target, itemTitle)

    /**
     * Banner clicks carry no section title, and target is sent under target_id.
     */
    fun bannerListClick(screenName: String?, type: String?, target: String?, itemTitle: String?) =
        widgetClick("bannerlist_click", "screen_name" to screenName, "target_type" to type, "target_id" to target, "item_title" to itemTitle)

    fun specialPickClick(screenName: String?, title: String?, type: String?, target: String?, description: String?) =
        widgetClick("special_pick_click", "screen_name" to screenName, "title" to title, "target_type" to type, "target_id" to target, "description" to description)

    /**
     * isClicked is sent as the text "true" or "false", because every widgetClick value must be a
     * String?.
     */
    fun verticalCardListClick(screenName: String?, sectionTitle: String?, content: String?, isClicked: Boolean, target: String?, buttonName: String?) =
        widgetClick("vertical_cardlist_click", "screen_name" to screenName, "section_title" to sectionTitle, "content" to content,
            "is_clicked" to isClicked.toString(), "target_id" to target, "button_name" to buttonName)

    fun specialEntranceClick(type: String?) = widgetClick("special_entrance_click", "target_type" to type)

    /**
     * An event with no extra arguments still gets an empty Bundle from bundleOf(), not null.
     */
    fun favoritePlaylistsSave() = widgetClick("favorite_playlists_save")

    /**
     * Kotlin picks this overload over the seven-argument viewHome by argument count. Both send
     * view_home, but this one carries no parameters.
     */
    fun viewHome() = widgetClick("view_home")

    /**
     * The popup view and the button click send the same four keys taken from the dialog state, and
     * differ only in event name.
     */
    fun subscriptionPopupView(state: UpgradeVipDialogState) = subscriptionPopupEvent("subscription_popup_view", state)

    fun subscriptionButtonClick(state: UpgradeVipDialogState) = subscriptionPopupEvent("subscription_button_click", state)

    /**
     * dialog_type is the enum constant's name. screen_name is the state's class simple name,
     * passed through formatScreenName just as screenView does.
     */
    private fun subscriptionPopupEvent(event: String, state: UpgradeVipDialogState) =
        widgetClick(event, "screen_name" to LogServiceHelper.formatScreenName(state.classSimpleName), "position_type" to state.positionType,
            "position_title" to state.positionTitle, "dialog_type" to state.dialogType.name)

    /**
     * Maps the five card-list arguments to fixed keys, with type becoming target_type and target
     * becoming target_id.
     */
    private fun cardListItemClick(event: String, screenName: String?, sectionTitle: String?, type: String?, target: String?, itemTitle: String?) =
        widgetClick(event, "screen_name" to screenName, "section_title" to sectionTitle, "target_type" to type, "target_id" to target, "item_title" to itemTitle)

    /**
     * Common sink for the widget events. The vararg pairs are spread into bundleOf in order, so a
     * repeated key keeps its last value.
     */
    private fun widgetClick(event: String, vararg params: Pair<String, String?>) {
        firebaseLog.logEvent(event, bundleOf(*params))
    }
}
