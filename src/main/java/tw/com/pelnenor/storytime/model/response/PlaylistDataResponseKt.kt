/*
 * Flattens a playlist response into IncludeStoriesVO rows, one per story, copying album and file
 * fields and stamping each row with the playlist's id.
 */
package tw.com.pelnenor.storytime.model.response

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil

fun PlaylistDataResponse.toIncludeStoriesVOList(): MutableList<IncludeStoriesVO> {
    // A null data or stories list yields an empty mutable list, never null.
    return this.data?.stories?.map {
        IncludeStoriesVO(
            id = it.id,
            albumId = it.albumId,
            playListId = this.data?.id.toString(),
            albumTitle = it.albumTitle,
            albumImgPath = it.albumImagePath,
            albumAuthor = it.albumAuthorsForPlaylist,
            groupAge = ageGrouping(
                it.albumMinimumAgeForPlaylist,
                it.albumMaximumAgeForPlaylist
            ),
            uri = FilePathUtil.getDownloadStoryPath(it.id!!),
            isPublished = it.isPublished ?: true,
            attributes = IncludeStoriesVO.Attributes(
                name = it.name,
                path = it.path,
                duration = it.duration,
                0L
            )
        )
    }?.toMutableList() ?: mutableListOf()
}
