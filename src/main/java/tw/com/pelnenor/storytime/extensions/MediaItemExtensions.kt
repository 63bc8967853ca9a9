/*
 * Converts story value objects to Media3 MediaItems and back by storing each field in the metadata
 * extras Bundle under string keys, which the getter properties below read back. Nested album
 * detail and relationships travel as Gson JSON strings. The keys written in toMediaItem must match
 * the getters exactly, or fields come back empty. The same extras also decide the playback source:
 * a downloaded file first, then a cache hit when caching is enabled, otherwise streaming.
 */
package tw.com.pelnenor.storytime.extensions

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.gson.Gson
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.constants.FeatureConfig
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil

fun IncludeStoriesVO.toMediaItem(): MediaItem {
    // A stored uri wins; otherwise the download path is built from id, and id!! throws if both uri
    // and id are null.
    val filePath = uri ?: FilePathUtil.getDownloadStoryPath(id!!)
    // A Bundle cannot hold the nested objects directly, so they are serialized to JSON strings
    // here and parsed back by albumDetail and relationships.
    val gson = Gson()
    return MediaItem.Builder()
        .setUri(filePath ?: attributes?.path)
        .setMediaId(id.toString())
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(attributes?.name)
                .setArtist(albumAuthor)
                .setAlbumTitle(albumTitle)
                .setArtworkUri(if (albumImgPath.isNullOrEmpty()) Uri.EMPTY else Uri.parse(albumImgPath))
                .setExtras(
                    bundleOf(
                        "uri" to filePath,
                        "playlistId" to playListId,
                        "galleryPlaylistId" to galleryPlaylistId,
                        "groupAge" to groupAge,
                        "albumId" to albumId,
                        "albumTitle" to albumTitle,
                        "albumAuthor" to albumAuthor,
                        "albumSummary" to albumSummary,
                        "albumIntroduction" to albumIntroduction,
                        "albumImgPath" to albumImgPath,
                        "isPublished" to isPublished,
                        "attr_name" to attributes?.name,
                        "attr_path" to attributes?.path,
                        "attr_duration" to attributes?.duration,
                        "attr_currentDuration" to attributes?.currentDuration,
                        "albumDetail" to gson.toJson(albumDetail),
                        "relationships" to gson.toJson(relationships),
                    )
                )
                .build()
        )
        .build()
}

fun IncludeStoriesVO.isDownloaded() = !uri.isNullOrEmpty()

/**
 * This rebuilds the value object only from what toMediaItem put in the extras, so fields not
 * written there are lost. One Gson instance serves both nested fields.
 */
fun MediaItem.toIncludeStories(): IncludeStoriesVO {
    val gson = Gson()
    return IncludeStoriesVO(
        id = id,
        playListId = playListId,
        galleryPlaylistId = galleryPlaylistId,
        groupAge = groupAge,
        albumId = albumId,
        albumTitle = albumTitle,
        albumAuthor = albumAuthor,
        albumSummary = albumSummary,
        albumIntroduction = albumIntroduction,
        albumImgPath = albumImgPath,
        uri = uri,
        isPublished = isPublished,
        attributes = IncludeStoriesVO.Attributes(
            name = attrName,
            path = attrPath,
            duration = attrDuration,
            currentDuration = attrCurrentDuration,
        ),
        relationships = relationships(gson),
        albumDetail = albumDetail(gson),
    )
}

//MediaItem to IncludeStoriesVO
val MediaItem.id get() = mediaId.toIntOrNull()
val MediaItem.uri get() = mediaMetadata.extras?.getString("uri")
/**
 * getBoolean returns false for a missing key, so the true default applies only when the whole
 * extras Bundle is null.
 */
val MediaItem.isPublished get() = mediaMetadata.extras?.getBoolean("isPublished") ?: true
/**
 * getInt gives 0, not null, when the key is missing or was stored as null, as long as extras
 * exist.
 */
val MediaItem.albumId get() = mediaMetadata.extras?.getInt("albumId")
val MediaItem.playListId get() = mediaMetadata.extras?.getString("playlistId")
val MediaItem.galleryPlaylistId get() = mediaMetadata.extras?.getString("galleryPlaylistId")
val MediaItem.groupAge get() = mediaMetadata.extras?.getString("groupAge")
val MediaItem.albumAuthor get() = mediaMetadata.extras?.getString("albumAuthor")
val MediaItem.albumTitle get() = mediaMetadata.extras?.getString("albumTitle")
val MediaItem.albumImgPath get() = mediaMetadata.extras?.getString("albumImgPath")
val MediaItem.albumSummary get() = mediaMetadata.extras?.getString("albumSummary")
val MediaItem.albumIntroduction get() = mediaMetadata.extras?.getString("albumIntroduction")
val MediaItem.attrName get() = mediaMetadata.extras?.getString("attr_name")
val MediaItem.attrPath get() = mediaMetadata.extras?.getString("attr_path")
/**
 * A missing key reads as 0 here and in the Long getter below, so the round trip can turn null
 * durations into 0.
 */
val MediaItem.attrDuration get() = mediaMetadata.extras?.getInt("attr_duration")
val MediaItem.attrCurrentDuration get() = mediaMetadata.extras?.getLong("attr_currentDuration")
/**
 * Gson returns null for a null JSON string, so missing extras yield null rather than throwing.
 */
fun MediaItem.albumDetail(gson: Gson): IncludeAlbumVO? =
    gson.fromJson(mediaMetadata.extras?.getString("albumDetail"), IncludeAlbumVO::class.java)

fun MediaItem.relationships(gson: Gson): IncludeStoriesVO.Relationships? =
    gson.fromJson(
        mediaMetadata.extras?.getString("relationships"),
        IncludeStoriesVO.Relationships::class.java
    )


/**
 * This is true only for a non-null, non-empty uri extra.
 */
fun MediaItem.isDownloaded() = uri?.isNotEmpty() == true

/**
 * With no attr_path, the cache is queried with an empty key.
 */
fun MediaItem.hasCache(simpleCache: Media3SimpleCacheManager): Boolean {
    return simpleCache.hasStoryCache(attrPath ?: "")
}

/**
 * The first matching case wins. For example, an item with a non-empty uri is DOWNLOAD even if it
 * is also cached. A cached item is CACHE only while mediaCacheEnable is on.
 */
fun MediaItem.priorityDataSource(
    simpleCache: Media3SimpleCacheManager,
    featureConfig: FeatureConfig
): Constant.MediaDataSourceType = when {
    isDownloaded() -> Constant.MediaDataSourceType.DOWNLOAD
    hasCache(simpleCache) && featureConfig.mediaCacheEnable -> Constant.MediaDataSourceType.CACHE
    else -> Constant.MediaDataSourceType.STREAM
}
