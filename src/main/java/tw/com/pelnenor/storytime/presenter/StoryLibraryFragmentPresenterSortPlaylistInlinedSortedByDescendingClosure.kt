/*
 * Orders NewPlaylistResponse items by updateDateTs so that the newest comes first.
 */
package tw.com.pelnenor.storytime.presenter

import java.util.Comparator

import kotlin.comparisons.compareValues

import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse

class StoryLibraryFragmentPresenterSortPlaylistInlinedSortedByDescendingClosure<T> : Comparator<T> {
    //用於歌單的排序，取得更新日期的差異
    override fun compare(obj1: T, obj2: T): Int {
        // 降冪排序：較新的更新日期在前
        val playListResponse1 = obj1 as NewPlaylistResponse
        // An element that is not a NewPlaylistResponse makes the cast throw ClassCastException.
        val playListResponse2 = obj2 as NewPlaylistResponse
        // The arguments are swapped to reverse the order: timestamps 200 and 100 give
        // compareValues(100, 200) < 0, so 200 sorts first.
        return compareValues(playListResponse2.updateDateTs, playListResponse1.updateDateTs)
    }
}
