/*
 * Turns a celebrity playlist response into local story view objects, one per story and in the same
 * order, each tagged with the playlist id. The JvmName sets the class name that Java code uses to
 * call it.
 */
@file:JvmName("CelebrityPlaylistResponseKt")

package tw.com.pelnenor.storytime.model.response

import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.util.FilePathUtil

fun CelebrityPlaylistResponse.toIncludeStoriesVOList(): MutableList<IncludeStoriesVO> {
    // A null story list gives an empty mutable list. A missing published flag counts as true, and
    // a null playlist id becomes the text null.
    return stories?.map { story ->
        IncludeStoriesVO(
            id = story.id,
            albumId = story.albumId,
            uri = FilePathUtil.getDownloadStoryPath(story.id!!),
            playListId = id.toString(),
            albumTitle = story.albumTitle,
            albumImgPath = story.albumImagePath,
            albumAuthor = story.albumAuthorsForPlaylist,
            isPublished = story.isPublished ?: true,
            groupAge = ageGrouping(
                story.albumMinimumAgeForPlaylist,
                story.albumMaximumAgeForPlaylist
            ),
            attributes = IncludeStoriesVO.Attributes(
                name = story.name,
                path = story.path,
                duration = story.duration,
                currentDuration = 0L
            )
        )
    }?.toMutableList() ?: mutableListOf()
}
