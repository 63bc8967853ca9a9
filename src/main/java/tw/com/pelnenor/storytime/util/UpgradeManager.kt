/*
 * Runs one-time upgrade work at app start. When the stored last version differs from the current
 * version string, it rewrites stored media URLs from an old host string to a new one, then records
 * the current version. It then builds a StoryProvider from shared database DAOs and a cache
 * provider. Playlist and download-story database migrations follow, each gated by its own
 * AppConfig flag. Every step clears its flag only after its work returns, so a step that throws
 * stays pending for the next call.
 */
package tw.com.pelnenor.storytime.util

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import timber.log.Timber
import tw.com.pelnenor.storytime.MyApplication
import tw.com.pelnenor.storytime.api.core.RestApi
import tw.com.pelnenor.storytime.db.DownloadStoryDao
import tw.com.pelnenor.storytime.db.PlaylistDao
import tw.com.pelnenor.storytime.db.SQLDelightHelper
import tw.com.pelnenor.storytime.db.SimpleCacheDaoDelight
import tw.com.pelnenor.storytime.db.provider.CacheProvider
import tw.com.pelnenor.storytime.db.provider.StoryProvider
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider
import tw.com.pelnenor.storytime.model.AppConfig
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO
import java.util.Date

object UpgradeManager {
    /**
     * The lint suppression covers the string concatenation inside the Timber call.
     */
    @SuppressLint("BinaryOperationInTimber")
    fun migrate() {
        Timber.d("lastVersion: " + AppConfig.getLastVersion() + ", currentVersion: 4.29.4")

        // For example, a stored "4.28.0" differs from "4.29.4", so the domain rewrite is
        // attempted; it still runs only if isNeedChangeDomainName is set.
        if (isMigration()) {
            migrateDomainName(MyApplication.getInstance())
        }

        // Written after the domain step, so a later call with the same version skips that step; if
        // the domain step throws, this line is never reached.
        AppConfig.setLastVersion("4.29.4")

        // All three DAOs share one SQLDelight database instance and the app-wide Gson.
        val storyProvider = StoryProvider.getInstance(MyApplication.getInstance(), AppConfig,
            PlaylistDao.getInstance(SQLDelightHelper.getInstance(MyApplication.getInstance()).database, RestApi.gson),
            DownloadStoryDao.getInstance(SQLDelightHelper.getInstance(MyApplication.getInstance()).database, RestApi.gson),
            CacheProvider.getInstance(MyApplication.getInstance(),
                SimpleCacheDaoDelight.getInstance(SQLDelightHelper.getInstance(MyApplication.getInstance()).database, RestApi.gson))
        )

        // The flag is reset only after the migration returns, so a throwing migration is retried
        // on the next call.
        if (AppConfig.playlistDbMigration) {
            storyProvider.runPlaylistMigration(Date())
            AppConfig.playlistDbMigration = false
        }
        if (AppConfig.downloadStoryDbMigration) {
            storyProvider.runDownloadStoryMigration()
            AppConfig.downloadStoryDbMigration = false
        }
    }

    private fun isMigration(): Boolean {
        // Compares against the hard-coded current version; any other stored value counts as
        // needing migration.
        return AppConfig.getLastVersion() != "4.29.4"
    }

    /**
     * Rewrites each stored place that holds media URLs: the recorded and downloaded media lists,
     * playlist covers, badges, and the three download lists kept by DownloadDBDataProvider. Each
     * is read, mapped with plain substring replacement, and written back. Null lists returned by
     * AppConfig are skipped.
     */
    private fun migrateDomainName(context: Context) {
        if (AppConfig.isNeedChangeDomainName) {
            Timber.d("migrateDomainName")
            AppConfig.getRecordMediaList()?.let { list ->
                val result = list.map {
                    migrateDomainName(it,
                        "storyapp-parenting-com-tw",
                        "storyapp-cwkids-gcs.pelnenor.com.tw")
                }
                AppConfig.setRecordMediaList(result)
            }

            val playlistDao = PlaylistDao.getInstance(SQLDelightHelper.getInstance(context).database, RestApi.gson)
            playlistDao.getPlaylist()
            // Covers are replaced through updateCover and the whole list is written back with
            // insertPlaylist; a null cover list maps to null.
            val result = playlistDao.getPlaylist().map {
                it.updateCover(it.cover?.map { cover ->
                    cover.replace("storyapp-parenting-com-tw", "storyapp-cwkids-gcs.pelnenor.com.tw")
                })
            }
            playlistDao.insertPlaylist(result)

            AppConfig.getCurrentBadgeList()?.let { badgeList ->
                val result = badgeList.map {
                    it.replace("storyapp-parenting-com-tw", "storyapp-cwkids-gcs.pelnenor.com.tw")
                }
                // The badge list is saved as a JSON string, unlike the recorded media list, which
                // is set from the list directly.
                AppConfig.setCurrentBadgeList(Gson().toJson(result))
            }

            AppConfig.getDownloadMediaList()?.let { list ->
                val result = list.map {
                    migrateDomainName(it,
                        "storyapp-parenting-com-tw",
                        "storyapp-cwkids-gcs.pelnenor.com.tw")
                }
                AppConfig.setDownloadMediaList(Gson().toJson(result))
            }

            DownloadDBDataProvider.getDownloadStoryList(context).map {
                migrateDomainName(it,
                    "storyapp-parenting-com-tw",
                    "storyapp-cwkids-gcs.pelnenor.com.tw")
            }.also {
                DownloadDBDataProvider.saveDownloadStoryList(context, it)
            }

            DownloadDBDataProvider.getPlaylistDownloadList(context).map {
                // Keys are kept unchanged; only the values are rewritten.
                it.key to  migrateDomainName(it.value,
                    "storyapp-parenting-com-tw",
                    "storyapp-cwkids-gcs.pelnenor.com.tw")
            }.also {
                // A LinkedHashMap keeps the pairs in the order the source map iterated them.
                DownloadDBDataProvider.savePlaylistDownloadList(context, linkedMapOf<String, SimplePlaylistVO>().apply {
                    putAll(it)
                })
            }

            DownloadDBDataProvider.getAlbumDownloadList(context).map {
                it.key to it.value.map {
                    migrateDomainName(it,
                        "storyapp-parenting-com-tw",
                        "storyapp-cwkids-gcs.pelnenor.com.tw")
                }
            }.also {
                DownloadDBDataProvider.saveAlbumDownloadList(context, linkedMapOf<String, List<IncludeStoriesVO>>().apply {
                    putAll(it)
                })
            }

            // Cleared last, so a failure in any earlier store leaves the whole rewrite pending.
            AppConfig.isNeedChangeDomainName = false
        }
    }

    /**
     * Mutates vo in place and returns the same instance; a null image list stays null.
     */
    private fun migrateDomainName(vo: SimplePlaylistVO, oldDomainName: String, newDomainName: String): SimplePlaylistVO {
        vo.images =  vo.images?.map { it.replace(oldDomainName, newDomainName) }
        return vo
    }

    /**
     * Returns a copy with albumImgPath, attributes.path, the album detail's image path and its
     * self link rewritten. Any of these that was null stays null.
     */
    private fun migrateDomainName(vo: IncludeStoriesVO, oldDomainName: String, newDomainName: String): IncludeStoriesVO {
        var albumDetailAttributes: IncludeAlbumVO.Attributes? = null
        if (vo.albumDetail != null && vo.albumDetail?.attributes != null) {
            var imagePath: String? = null
            vo.albumDetail?.attributes?.imagePath?.let { imagePath = it.replace(oldDomainName, newDomainName) }
            albumDetailAttributes = vo.albumDetail?.attributes?.updateImagePath(imagePath)
        }

        var albumDetail: IncludeAlbumVO? = null
        if (vo.albumDetail != null) {
            var linksSelf: String? = null
            vo.albumDetail?.links?.self?.let { linksSelf  = it.replace(oldDomainName, newDomainName) }
            albumDetail = vo.albumDetail?.updateAttributes(albumDetailAttributes)?.updateLinksSelf(linksSelf)
        }

        var s: String? = null
        vo.albumImgPath?.let { s = it.replace(oldDomainName, newDomainName) }

        var path: String? = null
        vo.attributes?.path?.let { path = it.replace(oldDomainName, newDomainName) }

        var attributes: IncludeStoriesVO.Attributes? = null
        // If vo.attributes is null, the copy gets null attributes.
        if (vo.attributes != null) {
            attributes = vo.attributes?.updatePath(path)
        }
        return vo.copy(albumImgPath = s, albumDetail = albumDetail, attributes = attributes)
    }



}
