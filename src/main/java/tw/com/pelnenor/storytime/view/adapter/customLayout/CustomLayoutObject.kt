/*
 * Gson model for one server-driven layout element: the "type" string selects a LayoutType, and
 * "data" is kept as a raw JsonElement. Each read of data decodes that element with a new Gson into
 * the CustomLayoutData subclass matching the type. Objects decoded by tryDecode are tagged with
 * their origin type. Malformed JSON, a missing element or a type with no branch all become the
 * shared Undefined object. The nested enums name the JSON string each option is read from and
 * repeat it in value.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Every constructor parameter has a default, so Gson can use the parameterless constructor Kotlin
 * generates, and a missing "type" stays UNDEFINED. A "type" string that matches no LayoutType name
 * decodes to null. Either case ends in the else branch of data.
 */
data class CustomLayoutObject(
    @SerializedName("type")
    val type: LayoutType? = LayoutType.UNDEFINED,
    @SerializedName("data")
    private val _data: JsonElement? = null,
) {

    /**
     * A getter with no backing field, so every read decodes again and returns a fresh object for
     * decoded types. Because data is not a constructor property, equals and hashCode compare only
     * type and the raw element.
     */
    val data: CustomLayoutData
        get() = when (type) {
            // Types without a branch here, such as TIME and UNDEFINED, and a null type all give
            // the shared Undefined object.
            LayoutType.TITLE -> _data.tryDecode<CustomLayoutData.Title>(type)
            LayoutType.SUBTITLE -> _data.tryDecode<CustomLayoutData.Subtitle>(type)
            LayoutType.TEXT -> _data.tryDecode<CustomLayoutData.Content>(type)
            // Padding carries no data, so the element is not read and the singleton is returned as
            // it is.
            LayoutType.PADDING -> CustomLayoutData.Padding
            LayoutType.REDIRECTION -> _data.tryDecode<CustomLayoutData.Button>(type)
            LayoutType.IMAGE -> _data.tryDecode<CustomLayoutData.Image>(type)
            // These three types decode to the same class, and originType tells them apart
            // afterwards. For example, an "album" element yields a GalleryAlbum whose originType
            // is ALBUM.
            LayoutType.GALLERY_ALBUM, LayoutType.ALBUM, LayoutType.GALLERY_PLAYLIST -> {
                _data.tryDecode<CustomLayoutData.GalleryAlbum>(type)
            }
            // List decoders wrap the array in a new holder without setting originType, so Bullets,
            // IconTextList and IconTextGrid keep UNDEFINED there. The JSON value "bullet" leads to
            // this branch.
            LayoutType.BULLETS -> _data.tryDecodeList<String> { CustomLayoutData.Bullets(bulletList = it) }
            LayoutType.ICON_TEXT_LIST -> {
                _data.tryDecodeList<CustomLayoutData.IconTextList.IconTextListItem> {
                    CustomLayoutData.IconTextList(iconTextList = it)
                }
            }
            LayoutType.ICON_TEXT_GRID -> {
                _data.tryDecodeList<CustomLayoutData.IconTextGrid.IconTextGridItem> {
                    CustomLayoutData.IconTextGrid(iconTextGrid = it)
                }
            }
            LayoutType.EVENT_BUTTON -> _data.tryDecode<CustomLayoutData.EventButton>(type)
            LayoutType.QUOTE -> _data.tryDecode<CustomLayoutData.Quote>(type)
            LayoutType.TASK_PROGRESS -> _data.tryDecode<CustomLayoutData.TaskProgress>(type)
            LayoutType.EVENT_CARD -> _data.tryDecode<CustomLayoutData.EventCard>(type)
            LayoutType.EVENT_CARD_LIST -> _data.tryDecode<CustomLayoutData.EventCardList>(type)
            LayoutType.CARD_LIST -> _data.tryDecode<CustomLayoutData.CardList>(type)
            LayoutType.SPECIAL_PICK -> _data.tryDecode<CustomLayoutData.SpecialPick>(type)
            LayoutType.BANNER_LIST -> _data.tryDecode<CustomLayoutData.BannerList>(type)
            LayoutType.LABEL_CARD_LIST -> _data.tryDecode<CustomLayoutData.LabelCardList>(type)
            LayoutType.RANK_CARD_LIST -> _data.tryDecode<CustomLayoutData.RankCardList>(type)
            LayoutType.CIRCLE_CARD_LIST -> _data.tryDecode<CustomLayoutData.CircleCardList>(type)
            LayoutType.BULLET_CARD_LIST -> _data.tryDecode<CustomLayoutData.BulletCardList>(type)
            LayoutType.VERTICAL_CARD_LIST -> _data.tryDecode<CustomLayoutData.VerticalCardList>(type)
            LayoutType.LOCAL_HISTORY -> _data.tryDecode<CustomLayoutData.LocalHistory>(type)
            LayoutType.IMAGE_CARD_LIST -> _data.tryDecode<CustomLayoutData.ImageCardList>(type)
            LayoutType.SPECIAL_ENTRANCE -> _data.tryDecode<CustomLayoutData.SpecialEntrance>(type)
            LayoutType.DOUBLE_LABEL_CARD_LIST -> _data.tryDecode<CustomLayoutData.DoubleLabelCardList>(type)
            else -> CustomLayoutData.Undefined
        }

    // Decodes the element as a list of items and wraps it with the builder; malformed JSON yields Undefined.
    private inline fun <reified LIST_ITEM_TYPE> JsonElement?.tryDecodeList(
        builder: (data: List<LIST_ITEM_TYPE>) -> CustomLayoutData
    ): CustomLayoutData {
        return try {
            // The TypeToken subclass is created in the inlined body where the item type is
            // reified, so Gson receives the full parameterized List type rather than an erased
            // one.
            val listType = object : TypeToken<List<LIST_ITEM_TYPE>>() {}.type
            // Each call creates its own Gson with default settings.
            builder(Gson().fromJson<List<LIST_ITEM_TYPE>>(this, listType))
        } catch (e: JsonSyntaxException) {
            Log.e(this@CustomLayoutObject::class.simpleName, e.message.toString())
            CustomLayoutData.Undefined
        }
    }

    // Decodes the element as T and tags it with the layout type it came from; malformed JSON yields Undefined.
    private inline fun <reified T : CustomLayoutData> JsonElement?.tryDecode(
        origin: LayoutType
    ): CustomLayoutData {
        return try {
            // Gson returns null for a null or JSON-null element, and the elvis turns that into
            // Undefined. A decoded object has origin written into its originType before it is
            // returned.
            Gson().fromJson(this, T::class.java)?.also {
                it.originType = origin
            } ?: CustomLayoutData.Undefined
        } catch (e: JsonSyntaxException) {
            Log.e(this@CustomLayoutObject::class.simpleName, e.message.toString())
            CustomLayoutData.Undefined
        }
    }

    /**
     * originType is a property of the sealed base, not of the data classes, so data-class equality
     * ignores it: a GalleryAlbum read from "album" equals one read from "galleryAlbum" when their
     * fields match. It is a var, so on the singletons Undefined and Padding a write is seen by
     * every holder of them.
     */
    sealed class CustomLayoutData(var originType: LayoutType = LayoutType.UNDEFINED) {
        /**
         * Title, Subtitle and Content have the same three fields; alignment falls back to LEFT
         * when the key is absent.
         */
        data class Title(
            @SerializedName("content")
            val content: String? = null,
            @SerializedName("alignment")
            val alignment: Alignment = Alignment.LEFT,
            @SerializedName("text_color")
            val textColor: String? = null
        ) : CustomLayoutData()

        /**
         * The JSON "type" key is stored as redirectionType. When absent, style falls back to WHITE
         * and size to FILL.
         */
        data class Button(
            @SerializedName("type")
            val redirectionType: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("style")
            val style: ButtonStyle? = ButtonStyle.WHITE,
            @SerializedName("size")
            val size: RedirectionSize? = RedirectionSize.FILL,
            @SerializedName("button_background_color")
            val buttonBackgroundColor: String? = null,
            @SerializedName("button_text_color")
            val buttonTextColor: String? = null,
            @SerializedName("button_stroke_color")
            val buttonStrokeColor: String? = null
        ) : CustomLayoutData()

        /**
         * Read for the "text" layout type, not for a key named content alone.
         */
        data class Content(
            @SerializedName("content")
            val content: String? = null,
            @SerializedName("alignment")
            val alignment: Alignment = Alignment.LEFT,
            @SerializedName("text_color")
            val textColor: String? = null
        ) : CustomLayoutData()

        /**
         * Unlike Button, an absent size here falls back to SMALL, and an absent style to
         * CORNER_SHADOW.
         */
        data class Image(
            @SerializedName("image_path")
            val imagePath: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("style")
            val style: ImageStyle? = ImageStyle.CORNER_SHADOW,
            @SerializedName("size")
            val size: RedirectionSize? = RedirectionSize.SMALL
        ) : CustomLayoutData()

        data class Subtitle(
            @SerializedName("content")
            val content: String? = null,
            @SerializedName("alignment")
            val alignment: Alignment = Alignment.LEFT,
            @SerializedName("text_color")
            val textColor: String? = null
        ) : CustomLayoutData()

        /**
         * Built from a bare JSON array of strings by tryDecodeList rather than by field names, so
         * it has no SerializedName keys.
         */
        data class Bullets(
            val bulletList: List<String>
        ) : CustomLayoutData()

        /**
         * The element is a JSON array of items, and each item's keys are read by name.
         */
        data class IconTextList(
            val iconTextList: List<IconTextListItem>
        ) : CustomLayoutData() {
            data class IconTextListItem(
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("type")
                val type: String? = null
            )
        }

        /**
         * Same shape as IconTextList, but each item also carries a title.
         */
        data class IconTextGrid(
            val iconTextGrid: List<IconTextGridItem>
        ) : CustomLayoutData() {
            data class IconTextGridItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("image_path")
                val imagePath: String? = null,
            )
        }

        /**
         * Shared by the album, galleryAlbum and galleryPlaylist types. Absent ages stay 0, an
         * absent is_published counts as true, began_at is kept unparsed as launchDate text, and
         * "authors" is read as a single string.
         */
        data class GalleryAlbum(
            @SerializedName("id")
            val id: Int? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("summary")
            val summary: String? = null,
            @SerializedName("image_path")
            val imagePath: String? = null,
            @SerializedName("began_at")
            val launchDate: String? = null,
            @SerializedName("authors")
            val author: String? = null,
            @SerializedName("minimum_age")
            val minimumAge: Int = 0,
            @SerializedName("maximum_age")
            val maximumAge: Int = 0,
            @SerializedName("is_published")
            val isPublished: Boolean = true
        ) : CustomLayoutData() {
            /**
             * True only when began_at and authors are present and maximum_age is not 0;
             * minimum_age is not checked. For example, maximum_age 6 with both strings present
             * gives true, while the same data without authors gives false.
             */
            val hasAgeData: Boolean
                get() {
                    return launchDate != null &&
                            author != null &&
                            maximumAge != 0
                }
        }

        data class CreatedTime(
            val createdTime: String? = null
        ) : CustomLayoutData()

        /**
         * Shared result for every failed or unhandled decode; tryDecode never sets its originType.
         */
        object Undefined : CustomLayoutData()
        data object Padding : CustomLayoutData()

        /**
         * Colour values here and in the other classes are kept as the raw JSON strings; nothing in
         * this file parses them.
         */
        data class Quote(
            @SerializedName("color")
            val color: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("sub_title")
            val subTitle: String? = null
        ) : CustomLayoutData()

        /**
         * progress is a primitive Float, so it stays 0f when the key is absent or null. As in
         * Button, the "type" key is stored as redirectionType.
         */
        data class TaskProgress(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("progress_color")
            val progressColor: String? = null,
            @SerializedName("progress")
            val progress: Float = 0f,
            @SerializedName("progress_status")
            val progressStatus: String? = null,
            @SerializedName("complete_image_path")
            val completeImagePath: String? = null,
            @SerializedName("type")
            val redirectionType: String? = null,
            @SerializedName("target")
            val target: String? = null
        ) : CustomLayoutData()

        /**
         * buttonEnable and buttonSize have no fallback and stay null when absent, while type falls
         * back to EventButtonType.UNDEFINED.
         */
        data class EventButton(
            @SerializedName("button_title")
            val buttonTitle: String? = null,
            @SerializedName("description")
            val description: String? = null,
            @SerializedName("button_enable")
            val buttonEnable: Boolean? = null,
            @SerializedName("button_text_color")
            val buttonTextColor: String? = null,
            @SerializedName("button_background_color")
            val buttonBackgroundColor: String? = null,
            @SerializedName("button_stroke_color")
            val buttonStrokeColor: String? = null,
            @SerializedName("button_size")
            val buttonSize: RedirectionSize? = null,
            @SerializedName("type")
            val type: EventButtonType = EventButtonType.UNDEFINED
        ) : CustomLayoutData()

        /**
         * Used both as a layout element of its own and as an item of EventCardList. Cards decoded
         * inside a list keep the default originType.
         */
        data class EventCard(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("summary")
            val summary: String? = null,
            @SerializedName("label_text")
            val labelText: String? = null,
            @SerializedName("label_text_color")
            val labelTextColor: String? = null,
            @SerializedName("label_background_color")
            val labelBackgroundColor: String? = null,
            @SerializedName("image")
            val image: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null
        ) : CustomLayoutData()

        /**
         * items is null when the key is absent, unlike BannerList and LabelCardList, whose item
         * lists default to empty.
         */
        data class EventCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("items")
            val items: List<EventCard>? = null
        ) : CustomLayoutData()

        /**
         * With no defaults there is no parameterless constructor, so Gson creates the object
         * without running one, and absent keys, items included, are left null.
         */
        data class CardList(
            @SerializedName("title")
            val title: String?,
            @SerializedName("type")
            val type: String?,
            @SerializedName("target")
            val target: String?,
            @SerializedName("items")
            val items: List<StoryWidgetCardItemState>
        ) : CustomLayoutData() {

            // Items are CustomLayoutData subclasses too, but they come from the list inside
            // CardList and are never tagged, so their originType stays UNDEFINED.
            data class StoryWidgetCardItemState(
                @SerializedName("image")
                val image: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("summary")
                val summary: String?,
                @SerializedName("target")
                val target: String?,
                @SerializedName("type")
                val type: String?,
            ) : CustomLayoutData()
        }

        /**
         * The "sp_" keys map to spTitle and spColor, which are separate from title and titleColor.
         */
        data class SpecialPick(
            @SerializedName("sp_title")
            val spTitle: String? = null,
            @SerializedName("sp_color")
            val spColor: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("title_color")
            val titleColor: String? = null,
            @SerializedName("description")
            val description: String? = null,
            @SerializedName("content")
            val content: String? = null,
            @SerializedName("image_path")
            val imagePath: String? = null,
            @SerializedName("button_text")
            val buttonText: String? = null,
            @SerializedName("button_text_color")
            val buttonTextColor: String? = null,
            @SerializedName("button_background_color")
            val buttonBackgroundColor: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null
        ) : CustomLayoutData()

        /**
         * An absent items key gives an empty list, and each item's label reuses
         * LabelCardList.CardLabel.
         */
        data class BannerList(
            @SerializedName("items")
            val items: List<CardItem> = emptyList()
        ) : CustomLayoutData() {
            data class CardItem(
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("label")
                val label: LabelCardList.CardLabel? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * Besides its items, it carries an icon and the empty_image_path and empty_description
         * pair; an absent items key gives an empty list.
         */
        data class LabelCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("icon_path")
            val iconPath: String? = null,
            @SerializedName("empty_image_path")
            val emptyImagePath: String? = null,
            @SerializedName("empty_description")
            val emptyDescription: String? = null,
            @SerializedName("items")
            val items: List<CardItem> = emptyList()
        ) : CustomLayoutData() {
            /**
             * covers is a list of strings, and the two labels are read from the label_top_end and
             * label_bottom_start keys.
             */
            data class CardItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("summary")
                val summary: String? = null,
                @SerializedName("covers")
                val covers: List<String>? = null,
                @SerializedName("label_top_end")
                val labelTopEnd: CardLabel? = null,
                @SerializedName("label_bottom_start")
                val labelBottomStart: CardLabel? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )

            /**
             * Shared label shape, also used by BannerList.CardItem and, through its reused items,
             * by DoubleLabelCardList.
             */
            data class CardLabel(
                @SerializedName("text")
                val text: String? = null,
                @SerializedName("text_color")
                val textColor: String? = null,
                @SerializedName("background_color")
                val backgroundColor: String? = null
            )
        }

        /**
         * Reuses LabelCardList.CardItem for its items, so both label positions are read the same
         * way; unlike LabelCardList, it has no empty-state fields.
         */
        data class DoubleLabelCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("icon_path")
            val iconPath: String? = null,
            @SerializedName("items")
            val items: List<LabelCardList.CardItem> = emptyList()
        ) : CustomLayoutData()

        /**
         * The only list here with a list-level background_color. Its items read their image from
         * "img_url" rather than "image_path".
         */
        data class RankCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("background_color")
            val backgroundColor: String? = null,
            @SerializedName("items")
            val items: List<CardItem>? = null
        ) : CustomLayoutData() {
            data class CardItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("img_url")
                val imgUrl: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * Like RankCardList, items take their image from "img_url", and each item has its own
         * background_color.
         */
        data class CircleCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("items")
            val items: List<CardItem>? = null
        ) : CustomLayoutData() {
            data class CardItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("img_url")
                val imgUrl: String? = null,
                @SerializedName("background_color")
                val backgroundColor: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * Each item holds its own list of strings under an "items" key, separate from the
         * list-level items.
         */
        data class BulletCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("items")
            val items: List<CardItem>? = null
        ) : CustomLayoutData() {
            data class CardItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("items")
                val items: List<String>? = null,
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("background_color")
                val backgroundColor: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * items is null when absent, and icon_path is read as in LabelCardList.
         */
        data class VerticalCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("icon_path")
            val iconPath: String? = null,
            @SerializedName("items")
            val items: List<CardItem>? = null
        ) : CustomLayoutData() {
            /**
             * Each item has two destinations: event_type and event_target for its event action,
             * and type and target for the card itself. isEventClicked is a primitive that stays
             * false when absent, and eventType falls back to UNDEFINED.
             */
            data class CardItem(
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("tag_label")
                val tagLabel: String? = null,
                @SerializedName("highlight")
                val highlight: String? = null,
                @SerializedName("highlight_color")
                val highlightColor: String? = null,
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("summary")
                val summary: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("is_event_clicked")
                val isEventClicked: Boolean = false,
                @SerializedName("event_clicked_image_path")
                val eventClickedImagePath: String? = null,
                @SerializedName("event_not_clicked_image_path")
                val eventNotClickedImagePath: String? = null,
                @SerializedName("event_type")
                val eventType: EventButtonType = EventButtonType.UNDEFINED,
                @SerializedName("event_target")
                val eventTarget: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * No items are read from the JSON; only the title, the link pair and the empty-state
         * fields.
         */
        data class LocalHistory(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("empty_image_path")
            val emptyImagePath: String? = null,
            @SerializedName("empty_description")
            val emptyDescription: String? = null
        ) : CustomLayoutData()

        /**
         * Items use "image_path", unlike the "img_url" of RankCardList and CircleCardList.
         */
        data class ImageCardList(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null,
            @SerializedName("items")
            val items: List<CardItem>? = null
        ) : CustomLayoutData() {
            data class CardItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("summary")
                val summary: String? = null,
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("target")
                val target: String? = null
            )
        }

        /**
         * Holds two image paths, image_path and large_image_path, and a single type and target
         * pair.
         */
        data class SpecialEntrance(
            @SerializedName("image_path")
            val imagePath: String? = null,
            @SerializedName("large_image_path")
            val largeImagePath: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("target")
            val target: String? = null
        ) : CustomLayoutData()
    }

    /**
     * Each constant's SerializedName is the JSON string it is read from, and value repeats that
     * string. A string not listed decodes to null: "center" gives CENTER, but "right" gives null.
     */
    enum class Alignment(val value: String) {
        @SerializedName("left")
        LEFT("left"),

        @SerializedName("center")
        CENTER("center")
    }

    enum class ImageStyle(val value: String) {
        @SerializedName("default")
        DEFAULT("default"),

        @SerializedName("corner")
        CORNER("corner"),

        /**
         * Read from camel-case "cornerShadow".
         */
        @SerializedName("cornerShadow")
        CORNER_SHADOW("cornerShadow")
    }

    /**
     * Button falls back to FILL and Image to SMALL when size is absent.
     */
    enum class RedirectionSize(val value: String) {
        @SerializedName("fill")
        FILL("fill"),

        @SerializedName("small")
        SMALL("small")
    }

    /**
     * Button falls back to WHITE when style is absent.
     */
    enum class ButtonStyle(val value: String) {
        @SerializedName("pink")
        PINK("pink"),

        @SerializedName("white")
        WHITE("white")
    }

    // What an event button or a vertical card's event icon asks the screen to do
    enum class EventButtonType(val value: String) {
        @SerializedName("notification")
        NOTIFICATION("notification"),

        @SerializedName("checkin")
        CHECKIN("checkin"),

        @SerializedName("complete")
        COMPLETE("complete"),

        /**
         * Can be sent explicitly, and is also the fallback when EventButton's type or a vertical
         * card's event_type is absent.
         */
        @SerializedName("undefined")
        UNDEFINED("undefined")
    }

    /**
     * Each JSON name is the constant written in lower camel case, except BULLETS, which is read
     * from "bullet".
     */
    enum class LayoutType(val value: String) {
        @SerializedName("title")
        TITLE("title"),

        @SerializedName("subtitle")
        SUBTITLE("subtitle"),

        @SerializedName("text")
        TEXT("text"),

        @SerializedName("padding")
        PADDING("padding"),

        @SerializedName("redirection")
        REDIRECTION("redirection"),

        @SerializedName("image")
        IMAGE("image"),

        @SerializedName("bullet")
        BULLETS("bullet"),

        @SerializedName("iconTextList")
        ICON_TEXT_LIST("iconTextList"),

        @SerializedName("iconTextGrid")
        ICON_TEXT_GRID("iconTextGrid"),

        @SerializedName("galleryPlaylist")
        GALLERY_PLAYLIST("galleryPlaylist"),

        @SerializedName("galleryAlbum")
        GALLERY_ALBUM("galleryAlbum"),

        @SerializedName("album")
        ALBUM("album"),

        /**
         * UNDEFINED and TIME are listed here but have no branch in data, so elements of either
         * type decode to Undefined.
         */
        @SerializedName("undefined")
        UNDEFINED("undefined"),

        @SerializedName("time")
        TIME("time"),

        @SerializedName("quote")
        QUOTE("quote"),

        @SerializedName("taskProgress")
        TASK_PROGRESS("taskProgress"),

        @SerializedName("eventButton")
        EVENT_BUTTON("eventButton"),

        @SerializedName("eventCard")
        EVENT_CARD("eventCard"),

        @SerializedName("eventCardList")
        EVENT_CARD_LIST("eventCardList"),

        @SerializedName("cardList")
        CARD_LIST("cardList"),

        @SerializedName("specialPick")
        SPECIAL_PICK("specialPick"),

        @SerializedName("bannerList")
        BANNER_LIST("bannerList"),

        @SerializedName("labelCardList")
        LABEL_CARD_LIST("labelCardList"),

        @SerializedName("rankCardList")
        RANK_CARD_LIST("rankCardList"),

        @SerializedName("circleCardList")
        CIRCLE_CARD_LIST("circleCardList"),

        @SerializedName("bulletCardList")
        BULLET_CARD_LIST("bulletCardList"),

        @SerializedName("verticalCardList")
        VERTICAL_CARD_LIST("verticalCardList"),

        @SerializedName("localHistory")
        LOCAL_HISTORY("localHistory"),

        @SerializedName("imageCardList")
        IMAGE_CARD_LIST("imageCardList"),

        @SerializedName("specialEntrance")
        SPECIAL_ENTRANCE("specialEntrance"),

        /**
         * A new type needs both a constant here and a branch in data; without the branch it reads
         * as Undefined.
         */
        @SerializedName("doubleLabelCardList")
        DOUBLE_LABEL_CARD_LIST("doubleLabelCardList")
    }
}
