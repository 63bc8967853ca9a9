/*
 * Describes a quest's JSON payload, which Gson maps into these classes through the snake_case keys
 * in each @SerializedName annotation. The top-level class carries display strings, colors and
 * image paths. Nested classes model the optional introduction, announcement and reward sections,
 * the required shadow section with its items, and a list of notes. Sections marked nullable may be
 * absent from a response.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class QuestShadow(
    @SerializedName("id") val id: Int,

    @SerializedName("title") val title: String,
    @SerializedName("background_color") val backgroundColor: String,
    @SerializedName("button_color") val buttonColor: String,
    @SerializedName("banner_image_path") val bannerImagePath: String,
    @SerializedName("introduction") val introduction: Completable<Introduction>? = null,
    @SerializedName("announcement") val announcement: Completable<Announcement>? = null,
    @SerializedName("congratulate_image_path") val congratulateImagePath: String,
    @SerializedName("coloring_reward") val coloringReward: ColoringReward? = null,
    @SerializedName("staff_reward") val staffReward: StaffReward? = null,
    @SerializedName("shadow") val shadow: Shadow,
    @SerializedName("notes") val notes: List<Note>
) {

    data class Introduction(
        @SerializedName("title") val title: String
    )

    data class Announcement(
        @SerializedName("title") val title: String,
        @SerializedName("image_path") val imagePath: String
    )

    data class ColoringReward(
        @SerializedName("button_title") val buttonTitle: String,
        @SerializedName("image_path") val imagePath: String
    )

    data class StaffReward(
        @SerializedName("button_title") val buttonTitle: String,
    )

    /**
     * The title is wrapped in Completable, while the items use the top-level Item class rather
     * than a nested one.
     */
    data class Shadow(
        @SerializedName("title") val title: Completable<Title>,
        @SerializedName("items") val items: List<Item>
    ) {
        data class Title(
            @SerializedName("title") val title: String,
        )
    }

    /**
     * Both fields are optional, so a note can hold only a list of strings with no title.
     */
    data class Note(
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<String> = emptyList()
    )

    /**
     * Each item pairs a shadow image with its original image and an audio path, and refers to a
     * character and an album by integer id.
     */
    data class Item(
        @SerializedName("title") val title: String,
        @SerializedName("character_id") val characterId: Int,
        @SerializedName("album_id") val albumId: Int,
        @SerializedName("shadow_image_path") val shadowImagePath: String,
        @SerializedName("original_image_path") val originalImagePath: String,
        @SerializedName("audio") val audio: String,
    )
}
