/*
 * Records which home-list items have been viewed in a map keyed by view type value and item id,
 * and maps home view types to tracking position labels. Callers get one shared instance from
 * instance(), add viewed items, read the count of distinct items, and clear the map to start
 * counting again.
 */
package tw.com.pelnenor.storytime.tracking.helper

import tw.com.pelnenor.storytime.model.local.HomeVO

class HomeListTrackingHelper {

  /**
   * Each value is always true, so the map works as a set: adding the same type and id twice keeps
   * the size unchanged.
   */
  private val homeViewedTempHashMap: MutableMap<String, Boolean> = HashMap()

  fun addHomeViewedItem(type: HomeVO.HomeViewType, id: String) {
    // The key joins the type's value and the id with an underscore, so value V and id 42 give the
    // key "V_42".
    homeViewedTempHashMap[type.value + "_" + id] = true
  }

  /**
   * JvmName gives this getter its own JVM name, because the default getter name would clash with
   * getHomeViewedItemSize below.
   */
  @get:JvmName("homeViewedItemSizeValue") val homeViewedItemSize get() = getHomeViewedItemSize()

  fun getHomeViewedItemSize(): Int {
    return homeViewedTempHashMap.size
  }

  fun clearHomeViewedMap() {
    homeViewedTempHashMap.clear()
  }

  /**
   * A null type, or any type not listed below, returns null.
   */
  fun convertToTrackingPositionType(homeViewType: HomeVO.HomeViewType?): String? =
    when (homeViewType) {
      HomeVO.HomeViewType.BANNER -> "main_carousel"
      HomeVO.HomeViewType.INTERACTIVE -> "interactive_story"
      HomeVO.HomeViewType.KID -> "kid_recommend"
      HomeVO.HomeViewType.TOPIC -> "topic_recommend"
      HomeVO.HomeViewType.AlbumRanking -> "ranking_list"
      HomeVO.HomeViewType.GALLERY_ALBUM -> "gallery_album"
      HomeVO.HomeViewType.GALLERY_PLAYLIST -> "gallery_playlist"
      HomeVO.HomeViewType.U2I_RECOMMENDATION -> "u2i_recommend"
      HomeVO.HomeViewType.QUESTS -> "quests"
      else -> null
    }

  companion object {
    private val TAG: String = "HomeListTrackingHelper"
    private var mInstance: HomeListTrackingHelper? = null

    /**
     * Builds the instance on the first call inside a lock and returns that same instance on every
     * later call.
     */
    fun instance(): HomeListTrackingHelper {
      synchronized(TAG) {
        if (mInstance == null) {
          mInstance = HomeListTrackingHelper()
        }
        return mInstance!!
      }
    }
  }
}
