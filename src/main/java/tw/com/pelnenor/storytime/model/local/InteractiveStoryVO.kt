package tw.com.pelnenor.storytime.model.local

fun InteractiveStoryVO.RelatedStory.toStory(parentType: String) = IncludeStoriesVO(
    id = id,
    albumTitle = albumTitle,
    albumImgPath = albumImagePath,
    attributes = IncludeStoriesVO.Attributes(
        name = name,
        path = path
    )
)
