/*
 * Reconciles downloaded-story records when run as a suspend function; the passed `CoroutineScope`
 * is not used. If `AppConfig` holds a download-media list, stories from the current-download list
 * are merged in when they are not yet listed and their mp3 file exists on disk. The
 * current-download list is then reset, entries with a non-empty uri are saved to the download DB,
 * and the media data in `AppConfig` is cleared. Otherwise the stories already in the DB are pruned
 * to those whose uri points to an existing file.
 */
package tw.com.pelnenor.storytime.presenter

import android.text.TextUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil
import tw.com.pelnenor.storytime.util.helper.DownloadService

internal class MainActivityPresenterCheckDownloadFileClosure2x1(
    private val presenter: MainActivityPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = presenter.context
        // The branch depends only on whether `AppConfig` holds a non-empty download-media list.
        if (!AppConfig.getDownloadMediaList().isNullOrEmpty()) {
            val currentDownloadList = AppConfig.getCurrentDownloadList()
            val downloadMediaList = AppConfig.getDownloadMediaList()
            if (!currentDownloadList.isNullOrEmpty()) {
                for (storiesVO in currentDownloadList) {
                    var matchStoriesVO: IncludeStoriesVO? = null
                    // A match needs both `id` and `albumId` to be equal. The loop does not stop
                    // early, so the last match wins.
                    downloadMediaList?.forEach { downloadStoriesVO ->
                        if (downloadStoriesVO.id == storiesVO.id && downloadStoriesVO.albumId == storiesVO.albumId) {
                            matchStoriesVO = downloadStoriesVO
                        }
                    }
                    // A story is merged only when it has no match and its parsed mp3 file name
                    // exists, so records without a file are dropped.
                    if (matchStoriesVO == null &&
                        FilePathUtil.isFileExist(
                            context,
                            DownloadService.getInstance(context)
                                .getParseMP3FileName(storiesVO, FilePathUtil.mp3)
                        )
                    ) {
                        if (!downloadMediaList.isNullOrEmpty()) {
                            (downloadMediaList as MutableList<IncludeStoriesVO>).add(storiesVO)
                        }
                    }
                }
                // The current-download list is replaced with an empty JSON array, but only when it
                // had entries.
                AppConfig.setCurrentDownloadList(Gson().toJson(ArrayList<IncludeStoriesVO>()))
            }

            val downloadFinishIncludeStoriesVOList: MutableList<IncludeStoriesVO> = ArrayList()
            if (!downloadMediaList.isNullOrEmpty()) {
                for (storiesVO in downloadMediaList) {
                    // Entries with a null or empty uri are left out. For example, three entries of
                    // which one lacks a uri save two records.
                    if (!TextUtils.isEmpty(storiesVO.uri)) {
                        downloadFinishIncludeStoriesVOList.add(storiesVO)
                    }
                }
            }
            DownloadDBDataProvider.saveDownloadStoryList(context, downloadFinishIncludeStoriesVOList)
            // The media data is cleared only after the DB save above has returned.
            AppConfig.clearDownloadMediaData()
        } else {
            val mediaList: List<IncludeStoriesVO>? =
                DownloadDBDataProvider.getDownloadStoryList(context)
            val resultList: MutableList<IncludeStoriesVO> = ArrayList()
            if (!mediaList.isNullOrEmpty()) {
                for (storiesVO in mediaList) {
                    // Keeps only records whose uri still resolves to an existing file, then
                    // overwrites the stored list with them.
                    if (FilePathUtil.isFileExistWithUri(context, storiesVO.uri)) {
                        resultList.add(storiesVO)
                    }
                }
            }
            DownloadDBDataProvider.saveDownloadStoryList(context, resultList)
        }
    }
}
