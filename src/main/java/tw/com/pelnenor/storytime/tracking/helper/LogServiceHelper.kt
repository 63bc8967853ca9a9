/*
 * Converts app-side values into the fixed Chinese labels used by tracking: media data source,
 * library sort order, notification channel, playback source location, screen name, quest status,
 * sleep timer and playlist share mode. No function uses shared state, and each return value
 * depends only on its argument, so calls can come in any order. Unmatched input is handled
 * differently from one function to the next. Some return null, formatPositionName and
 * formatScreenName return their input, and formatGAQuestStatus returns a default label.
 */
package tw.com.pelnenor.storytime.tracking.helper

import tw.com.pelnenor.storytime.api.ApiConstant
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.model.type.SourceType.ALBUM
import tw.com.pelnenor.storytime.model.type.SourceType.AUTO
import tw.com.pelnenor.storytime.model.type.SourceType.BACKGROUND
import tw.com.pelnenor.storytime.model.type.SourceType.CUSTOM_PLAYLIST
import tw.com.pelnenor.storytime.model.type.SourceType.DOWNLOAD_ALBUM
import tw.com.pelnenor.storytime.model.type.SourceType.DOWNLOAD_PLAYLIST
import tw.com.pelnenor.storytime.model.type.SourceType.DOWNLOAD_STORIES
import tw.com.pelnenor.storytime.model.type.SourceType.INTERACTIVE
import tw.com.pelnenor.storytime.model.type.SourceType.MINI_PLAYER
import tw.com.pelnenor.storytime.model.type.SourceType.NOW_PLAYING
import tw.com.pelnenor.storytime.model.type.SourceType.OFFICIAL_PLAYLIST
import tw.com.pelnenor.storytime.model.type.SourceType.QUEUE
import tw.com.pelnenor.storytime.model.type.SourceType.RECORD
import tw.com.pelnenor.storytime.model.type.SourceType.SEARCH
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter.Sorting.SORT_ADD
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter.Sorting.SORT_DEFAULT
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter.Sorting.SORT_RECORD
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter.Sorting.SORT_UPDATE
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistShareMode
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistShareMode.CopyLink
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistShareMode.ShareLine
import tw.com.pelnenor.storytime.view.media.playlist.PlaylistShareMode.ShareMore

object LogServiceHelper {

  /**
   * The when has no else branch, so it compiles only while its three cases cover every
   * MediaDataSourceType; a new source type needs a label here.
   */
  fun getGAMediaDataSource(dataSourceType: Constant.MediaDataSourceType): String {
    return when (dataSourceType) {
      Constant.MediaDataSourceType.DOWNLOAD -> {
        "下載"
      }
      Constant.MediaDataSourceType.STREAM -> {
        "雲端"
      }
      Constant.MediaDataSourceType.CACHE -> {
        "快取"
      }
    }
  }

  /**
   * Compares the code with each Sorting constant's value in turn. Null, or any code that matches
   * none of them, returns null.
   */
  fun getGASortTypeName(sortType: Int?): String? {
    if (sortType != null && sortType == SORT_DEFAULT.value) {
      return "預設"
    } else if (sortType != null && sortType == SORT_RECORD.value) {
      return "最近播放"
    } else if (sortType != null && sortType == SORT_ADD.value) {
      return "最近加入"
    } else if (sortType != null && sortType == SORT_UPDATE.value) {
      return "最近更新"
    }
    return null
  }

  /**
   * Only channel numbers 1, 2 and 3 have labels; null, 0 and every other number reach the final
   * null return.
   */
  fun getGANotificationChannelTypeName(channelType: Int?): String? {
    when (channelType) {
      1 -> {
        return "系統通知"
      }
      2 -> {
        return "我的專屬通知"
      }
      3 -> {
        return "上架預告"
      }
    }
    return null
  }

  /**
   * Matches the name by string equality against SourceType values. The three download sources
   * share one library-download label. QUEUE and any other unmatched name return null.
   */
  fun getGAFormatLocation(name: String?): String? {
    if (name == ALBUM.value) {
      return "專輯"
    } else if (name == DOWNLOAD_STORIES.value) {
      return "故事庫_已下載"
    } else if (name == DOWNLOAD_ALBUM.value) {
      return "故事庫_已下載"
    } else if (name == DOWNLOAD_PLAYLIST.value) {
      return "故事庫_已下載"
    } else if (name == RECORD.value) {
      return "故事庫_播放紀錄"
    } else if (name == SEARCH.value) {
      return "分類列表_搜尋"
    } else if (name == INTERACTIVE.value) {
      return "互動故事_介紹頁"
    } else if (name == CUSTOM_PLAYLIST.value) {
      return "播放清單"
    } else if (name == OFFICIAL_PLAYLIST.value) {
      return "策展清單"
    } else if (name == BACKGROUND.value) {
      return "原生播放器"
    } else if (name == NOW_PLAYING.value) {
      return "大播放器"
    } else if (name == MINI_PLAYER.value) {
      return "小播放器"
    } else if (name == AUTO.value) {
      return "自動播放"
    }
    return null
  }

  /**
   * Uses the same mapping as getGAFormatLocation, with two differences: QUEUE is also mapped, and
   * unmatched input is never turned into null.
   */
  fun formatPositionName(fromWhere: String?): String {
    if (fromWhere == ALBUM.value) {
      return "專輯"
    } else if (fromWhere == CUSTOM_PLAYLIST.value) {
      return "播放清單"
    } else if (fromWhere == OFFICIAL_PLAYLIST.value) {
      return "策展清單"
    }else if (fromWhere == SEARCH.value) {
      return "分類列表_搜尋"
    } else if (fromWhere == DOWNLOAD_STORIES.value) {
      return "故事庫_已下載"
    } else if (fromWhere == DOWNLOAD_ALBUM.value) {
      return "故事庫_已下載"
    } else if (fromWhere == DOWNLOAD_PLAYLIST.value) {
      return "故事庫_已下載"
    } else if (fromWhere == RECORD.value) {
      return "故事庫_播放紀錄"
    }  else if (fromWhere == INTERACTIVE.value) {
      return "互動故事_介紹頁"
    }else if (fromWhere == QUEUE.value || fromWhere == NOW_PLAYING.value) {
      return "大播放器"
    }  else if (fromWhere == BACKGROUND.value) {
      return "原生播放器"
    } else if (fromWhere == MINI_PLAYER.value) {
      return "小播放器"
    } else if (fromWhere == AUTO.value) {
      return "自動播放"
    }
    // Unmatched input is returned unchanged, so "xyz" gives "xyz", and null gives an empty string.
    return fromWhere ?: ""
  }

  /**
   * Matches by exact string to map activity and fragment class names, and some fixed web page
   * addresses, to screen labels. Several download fragments share one library-download label, and
   * two list fragments share one list label. Any unmatched name is returned unchanged.
   */
  fun formatScreenName(screenName: String): String {
      if(screenName == "IntroActivity"){
      return "入口介紹"
    } else if(screenName == "OnboardingSubscriptionsActivity") {
      return "入口介紹_方案"
    } else if(screenName == "HomeFragment"){
      return "首頁"
    } else if(screenName == "OnboardingEditFamilyFragment"){
      return "入口介紹_小孩"
    } else if(screenName == "EditFamilyFragment"){
      return "編輯小孩"
    } else if(screenName == "TopicListFragment"){
      return "分類列表"
    } else if(screenName == "StoryLibraryFragment"){
      return "故事庫"
    } else if(screenName == "HistoryFragment"){
      return "故事庫_播放紀錄"
    } else if(screenName == "DownloadFragment"){
      return "故事庫_已下載"
    } else if(screenName == "DownloadStoriesVMFragment"){
      return "故事庫_已下載"
    } else if(screenName == "DownloadAlbumListFragment"){
      return "故事庫_已下載"
    } else if(screenName == "DownloadAlbumVMFragment"){
      return "故事庫_已下載"
    } else if(screenName == "DownloadPlaylistVMFragment"){
      return "故事庫_已下載"
    } else if(screenName == "UserFragment"){
      return "會員"
    } else if(screenName == "SubscriptionPlansFragment"){
      return "會員_訂閱方案"
    } else if(screenName == "UserInfoFragment"){
      return "會員_關於"
    } else if(screenName == "HomeMoreListFragment"){
      return "專輯列表"
    } else if(screenName == "MoreListWithPaginationFragment"){
      return "專輯列表"
    } else if(screenName == "AlbumFragment"){
      return "專輯"
    } else if(screenName == "PlaylistVMFragment"){
      return "播放清單"
    } else if(screenName == "ChoosePlayListFragment"){
      return "新增至播放清單"
    } else if(screenName == "NowPlayingFragment"){
      return "大播放器"
    } else if(screenName == "LoginActivity"){
      return "登入"
    } else if(screenName == "RegisterActivity"){
      return "註冊"
    } else if(screenName == "VerificationFragment"){
      return "登入_Email驗證"
    } else if(screenName == "SnsCompleteProfileFragment"){
      return "註冊_SNS補資料"
    } else if(screenName == "GalleryAlbumFragment"){
      return "策展專輯"
    } else if(screenName == "GalleryEventFragment"){
      return "主題策展"
    } else if(screenName == "QuestCampaignFragment"){
      return "特別活動"
    } else if(screenName == "QuestsFragment"){
      return "特別活動列表"
    } else if(screenName == "StorageInfoFragment"){
      return "刪除快取頁面"
    } else if(screenName == "InteractiveFragment"){
      return "互動故事_介紹頁"
    } else if(screenName == "GameActivity"){
      return "互動故事_遊戲頁"
    } else if(screenName == "https://account.media-group.example/password/forget/cp"){
      return "忘記密碼"
    } else if(screenName == "https://www.family-mag.example/login/register?srctype=kids_app&targetUrl=kids_app"){
      return "註冊"
    } else if(screenName == "https://www.family-mag.example/about/privacy"){
      return "會員_隱私權政策"
    } else if(screenName == "https://www.family-mag.example/about/term"){
      return "會員_會員服務條款"
    } else if(screenName == "https://help.family-mag.example/faq?WyX4eRAr=android"){
      return "會員_常見問題"
    } else if(screenName == ApiConstant.URL_MEMBER_CENTER){
      return "會員_會員中心"
    }else if(screenName == "策展清單"){
      return "策展清單"
    } else if(screenName == "升級VIPPopup"){
      return "升級VIPPopup"
    } else if(screenName == "領取獎勵Popup"){
      return "領取獎勵Popup"
    } else if(screenName == "加入播放清單Popup"){
      return "加入播放清單Popup"
    } else if(screenName == "已開通Popup"){
      return "已開通Popup"
    } else if(screenName == "特別活動"){
      return "特別活動"
    } else if(screenName == "刪除快取頁面"){
      return "刪除快取頁面"
    }
    // Unmatched names pass through as they are, so a screen with no entry is reported under its
    // raw name.
    return screenName
  }

  /**
   * Unlike the other mappers this never returns null: null or any unknown status such as "done"
   * falls into the else branch and gets the no-task label.
   */
  fun formatGAQuestStatus(gaQuestStatus: String?): String {
    return when (gaQuestStatus) {
      "finish" -> {
        "已完成所有任務"
      }
      "doing" -> {
        "進行中"
      }
      "waiting" -> {
        "當天無任務"
      }
      "questComplete" -> {
        "完成一個階段任務"
      }
      else -> {
        "無任務"
      }
    }
  }

  /**
   * A Time value appends the minutes suffix to its time, so a time of 30 gives "30分鐘". Current
   * gets a fixed label, and any other SleepType returns null.
   */
  fun getGAFormatCurrentTimer(sleepType: SleepType): String? {
    when (sleepType) {
      is SleepType.Time -> {
        return sleepType.time.toString() + "分鐘"
      }
      is SleepType.Current -> {
        return "播完當前故事"
      }
      else -> return null
    }
  }

  /**
   * The when has no else branch, so it compiles only while these three cases cover every
   * PlaylistShareMode; a new mode must be given a label here.
   */
  fun getShareMethod(playlistShareMode: PlaylistShareMode): String {
    return when (playlistShareMode) {
      CopyLink -> "複製連結"
      ShareLine -> "line"
      ShareMore -> "更多"
    }
  }
}
