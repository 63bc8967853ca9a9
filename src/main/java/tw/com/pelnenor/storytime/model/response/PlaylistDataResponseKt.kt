package tw.com.pelnenor.storytime.model.response

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil

fun PlaylistDataResponse.toIncludeStoriesVOList(): MutableList<IncludeStoriesVO> {
    return this.data?.stories?.map {
        IncludeStoriesVO(
            id = it.id,
            albumId = it.albumId,
            titleX = this.data?.id.toString(),
            albumTitle = it.albumTitle,
            albumImagePath = it.albumImagePath,
            authorsForPlaylist = it.albumAuthorsForPlaylist,
            minimumAgeForPlaylist = ageGrouping(
                it.albumMinimumAgeForPlaylist,
                it.albumMaximumAgeForPlaylist
            ),
            downloadPath = FilePathUtil.getDownloadStoryPath(it.id!!),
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
