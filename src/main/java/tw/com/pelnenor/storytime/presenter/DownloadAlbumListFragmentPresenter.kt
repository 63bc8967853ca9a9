/*
 * Shows downloaded stories grouped into albums. On view creation it reads the download service's
 * cached story list and reverses it. It groups the stories by album id in the order they first
 * appear, saves that grouping to the download database and sends the UI one album entry per group.
 * Clicking an album opens its download page with the album passed as data.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View

import java.util.LinkedHashMap

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.util.helper.DownloadService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * 內容全部以 "故事" 為單位當作原始單位
 * */
class DownloadAlbumListFragmentPresenter(context: Context, updateUi: IUpdateUi) :
    BasePresenter(context, updateUi) {
    override fun onViewCreate() {
        super.onViewCreate()
        getDownloadList()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Codes are handed to the view through updateUi, which decides what each one does.
            R.id.img_back -> updateUi(500)

            R.id.view_item -> if (view.tag is SimpleAlbumVO) {
                val album = view.tag as SimpleAlbumVO
                // Tab 2, the page type and the album itself all travel in one Bundle, so the album
                // class must stay Serializable.
                val params = Bundle().apply {
                    putInt("tab", 2)
                    putSerializable("page", Constant.ScreenFeature.VIEW_DOWNLOAD_ALBUM)
                    putSerializable("data", album)
                }
                updateUi(516, params)
            }
            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * Holds the reversed cached list from the last load. It starts empty and is only replaced when
     * the cache has stories.
     */
    private var mStoryList: List<IncludeStoriesVO> = mutableListOf()

    private fun getDownloadList() {
        // Calls 402 and 403 bracket the whole load, so 403 is sent on both the empty and the
        // non-empty path.
        updateUi(402)
        val cacheList = DownloadService.getInstance(context).cacheDownloadStoryList
        if (!cacheList.isNullOrEmpty()) {
            // Reversing sets the order of the groups, because combineAlbums keeps the
            // first-appearance order. For stories [s1 album 5, s2 album 7], the albums come out as
            // 7 then 5.
            val sortedList = cacheList.reversed()
            if (sortedList.isNotEmpty()) {
                mStoryList = sortedList
                val mapList = mutableMapOf<String, MutableList<IncludeStoriesVO>>()
                val combinedList = combineAlbums(mStoryList)
                DownloadDBDataProvider.saveAlbumDownloadList(context, LinkedHashMap(combinedList))
                updateUi(509, formatToAlbumList(combinedList))
            }
        } else {
            // When the cache is null or empty, the UI gets 541 and no album list. The saved
            // database grouping is left unchanged.
            updateUi(541)
        }
        updateUi(403)
    }

    private fun formatToAlbumList(downloadAlbums: LinkedHashMap<String, MutableList<IncludeStoriesVO>>): MutableList<SimpleAlbumVO> {
        val mAlbums: MutableList<SimpleAlbumVO> = mutableListOf()
        if (downloadAlbums.isNotEmpty()) {
            for (key in downloadAlbums.keys) {
                // A group's first story supplies all album-level fields. The whole group becomes
                // the album's story list.
                downloadAlbums[key]?.get(0)?.let {
                    // 專輯資料
                    mAlbums.add(
                        SimpleAlbumVO().apply {
                            id = it.albumId.toString()
                            title = it.albumTitle
                            summary = it.albumSummary
                            imagePath = it.albumImgPath
                            authors = it.albumAuthor
                            // The introduction from the album detail attributes takes priority.
                            // The flat albumIntroduction field is used only when the detail, its
                            // attributes or their introduction is null.
                            introduction = it.albumDetail?.attributes?.introduction ?: it.albumIntroduction
                            stories = downloadAlbums[key]
                        }
                    )
                }
            }
        }
        return mAlbums
    }

    /**
     * Combine the story by album
     * @return Stories grouped by album id
     */
    private fun combineAlbums(storyList: List<IncludeStoriesVO>): LinkedHashMap<String, MutableList<IncludeStoriesVO>> {
        // Groups stories under their album id as a String. For example, [A(5), B(7), C(5)] becomes
        // {"5": [A, C], "7": [B]}.
        var indexList: MutableList<IncludeStoriesVO>
        val indexMap: MutableMap<String, MutableList<IncludeStoriesVO>> = mutableMapOf()
        if (storyList.isNotEmpty()) {
            for (story in storyList) {
                if (indexMap.containsKey(story.albumId.toString())) {
                    indexList = indexMap[story.albumId.toString()] ?: mutableListOf()
                    indexList.add(story)
                    indexMap[story.albumId.toString()] = indexList
                } else {
                    indexList = mutableListOf()
                    indexList.add(story)
                    indexMap[story.albumId.toString()] = indexList
                }
            }
        }
        // Kotlin's mutableMapOf returns a LinkedHashMap, so this cast holds and the keys keep
        // insertion order.
        return indexMap as LinkedHashMap<String, MutableList<IncludeStoriesVO>>
    }
}
