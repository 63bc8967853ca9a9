package tw.com.pelnenor.storytime.util

import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO

/**
 * Listening history and search history, kept in AppConfig. Both lists are stored oldest first;
 * callers reverse them to show the latest first.
 */
object HistoryUtil {

    fun getHistoryList(): ArrayList<IncludeStoriesVO> = AppConfig.getRecordMediaList() ?: arrayListOf()

    /**
     * Records the story as the latest listened one, with its playback position (ms).
     */
    fun saveHistory(positionTime: Long, mediaItem: IncludeStoriesVO?) {
        if (mediaItem == null) return
        val list = deleteOldHistory(mediaItem, getHistoryList()) ?: arrayListOf()
        val duration = mediaItem.attributes?.duration ?: 0
        list.add(mediaItem.updateAttributesDuration(bindCurrentDuration(duration, positionTime)))
        AppConfig.setRecordMediaList(list)
    }

    /**
     * Removes the entries of the same story from the list and returns the list.
     */
    fun deleteOldHistory(mediaItem: IncludeStoriesVO, list: ArrayList<IncludeStoriesVO>?): ArrayList<IncludeStoriesVO>? {
        list?.removeAll { it.id == mediaItem.id }
        return list
    }

    fun findRecord(mediaItem: IncludeStoriesVO): IncludeStoriesVO? =
        getHistoryList().lastOrNull { it.id == mediaItem.id }

    /**
     * The position to keep for a story of the given length (s): within its first or last 10 seconds
     * it is kept as 0, so the story starts over next time.
     */
    fun bindCurrentDuration(duration: Int, positionTime: Long): Long =
        if (positionTime < 10_000 || positionTime > (duration - 10) * 1000L) 0L else positionTime

    /**
     * Marks the recorded stories that are no longer published.
     */
    fun refreshStoryStatus(unpublishedStories: List<Int>) {
        val list = getHistoryList()
        if (list.isEmpty()) return
        AppConfig.setRecordMediaList(list.map { it.updateIsPublished(it.id !in unpublishedStories) })
    }

    fun getSearchHistoryList(): ArrayList<String>? = AppConfig.getSearchHistoryList()

    fun saveSearchHistory(keyword: String?) {
        if (keyword.isNullOrBlank()) return
        val list = getSearchHistoryList() ?: arrayListOf()
        list.remove(keyword)
        list.add(keyword)
        AppConfig.setSearchHistoryList(list)
    }

    fun deleteSearchHistory(keyword: String) {
        val list = getSearchHistoryList() ?: return
        list.remove(keyword)
        AppConfig.setSearchHistoryList(list)
    }
}
