/*
 * Turns one layout block, made of a type tag and a raw JSON data payload, into a typed
 * CustomLayoutData variant. Gson first fills type and the untouched _data element. getData then
 * switches on type and decodes _data on each call into the matching nested class through tryDecode
 * or tryDecodeList. Both helpers catch JSON shape errors, log them and return Undefined, so a
 * mismatched payload gives callers a value instead of an exception. The enums at the bottom hold
 * the string names Gson matches, and each keeps the same string in value.
 */
package tw.com.pelnenor.storytime.model.local

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * _data stays an unparsed JsonElement because its shape depends on type, which is only known once
 * the outer object has been read.
 */
data class CustomLayoutObject(
    @SerializedName("type")
    val type: LayoutType? = LayoutType.UNDEFINED,
    @SerializedName("data")
    private val _data: JsonElement? = null,
) {

    /**
     * Decodes again with a fresh Gson on every call, so repeated calls return equal but separate
     * objects for the data-class variants. A null type, TIME and UNDEFINED all reach the else
     * branch.
     */
    fun getData(): CustomLayoutData {
        return when (type) {
            LayoutType.TITLE -> {
                _data.tryDecode<CustomLayoutData.Title>(type)
            }

            LayoutType.SUBTITLE -> {
                _data.tryDecode<CustomLayoutData.Subtitle>(type)
            }

            LayoutType.TEXT -> {
                _data.tryDecode<CustomLayoutData.Content>(type)
            }

            LayoutType.PADDING -> {
                // Padding carries no payload, so _data is never read. Nothing here writes to the
                // shared singleton's originType.
                CustomLayoutData.Padding
            }

            LayoutType.REDIRECTION -> {
                _data.tryDecode<CustomLayoutData.Button>(type)
            }

            LayoutType.IMAGE -> {
                _data.tryDecode<CustomLayoutData.Image>(type)
            }

            // Three layout types share one payload shape, and tryDecode records which one applied
            // in originType. For example, an "album" block yields a GalleryAlbum whose originType
            // is ALBUM.
            LayoutType.GALLERY_ALBUM, LayoutType.ALBUM, LayoutType.GALLERY_PLAYLIST -> {
                _data.tryDecode<CustomLayoutData.GalleryAlbum>(type)
            }

            LayoutType.BULLETS -> {
                // List payloads are JSON arrays: ["a","b"] becomes Bullets(bulletList = [a, b]),
                // while an object where an array is expected ends in Undefined. tryDecodeList
                // never sets originType, so the list variants keep UNDEFINED.
                _data.tryDecodeList<String> { CustomLayoutData.Bullets(bulletList = it) }
            }

            LayoutType.ICON_TEXT_LIST -> {
                _data.tryDecodeList<CustomLayoutData.IconTextList.IconTextListItem> {
                    CustomLayoutData.IconTextList(
                        iconTextList = it
                    )
                }
            }

            LayoutType.ICON_TEXT_GRID -> {
                _data.tryDecodeList<CustomLayoutData.IconTextGrid.IconTextGridItem> {
                    CustomLayoutData.IconTextGrid(
                        iconTextGrid = it
                    )
                }
            }

            LayoutType.EVENT_BUTTON -> {
                _data.tryDecode<CustomLayoutData.EventButton>(type)
            }

            LayoutType.QUOTE -> {
                _data.tryDecode<CustomLayoutData.Quote>(type)
            }

            LayoutType.TASK_PROGRESS -> {
                _data.tryDecode<CustomLayoutData.TaskProgress>(type)
            }

            LayoutType.EVENT_CARD -> {
                _data.tryDecode<CustomLayoutData.EventCard>(type)
            }

            LayoutType.CARD_LIST -> {
                _data.tryDecode<CustomLayoutData.CardList>(type)
            }

            else -> CustomLayoutData.Undefined
        }
    }

    // Decodes the element as a list of items and wraps it with the builder; malformed JSON yields Undefined.
    private inline fun <reified LIST_ITEM_TYPE> JsonElement?.tryDecodeList(
        builder: (data: List<LIST_ITEM_TYPE>) -> CustomLayoutData
    ): CustomLayoutData {
        return try {
            // The anonymous TypeToken subclass captures List<LIST_ITEM_TYPE> with its real element
            // type. This works only because the function is inline and reified; with an erased
            // element type, Gson would build generic maps instead of item objects.
            val listType = object : TypeToken<List<LIST_ITEM_TYPE>>() {}.type
            builder(Gson().fromJson<List<LIST_ITEM_TYPE>>(this, listType))
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught here. Any other exception thrown while decoding,
            // or inside builder, reaches the caller of getData.
            Log.e(this@CustomLayoutObject::class.simpleName, e.message.toString())
            CustomLayoutData.Undefined
        }
    }

    // Decodes the element as T and tags it with the layout type it came from; malformed JSON yields Undefined.
    private inline fun <reified T : CustomLayoutData> JsonElement?.tryDecode(
        origin: LayoutType
    ): CustomLayoutData {
        return try {
            // T::class.java is usable because T is reified. originType is assigned after decoding,
            // so the result reflects the outer type tag rather than anything in the payload.
            Gson().fromJson(this, T::class.java).also {
                it.originType = origin
            }
        } catch (e: JsonSyntaxException) {
            Log.e(this@CustomLayoutObject::class.simpleName, e.message.toString())
            CustomLayoutData.Undefined
        }
    }

    /**
     * originType sits outside every subclass constructor, so it takes no part in the generated
     * equals, hashCode or toString, and copy() resets it to UNDEFINED. Undefined and Padding are
     * single shared instances, so a value written to their originType would be seen by every
     * holder.
     */
    sealed class CustomLayoutData(var originType: LayoutType = LayoutType.UNDEFINED) {
        /**
         * Every parameter has a default, so Kotlin generates a parameterless constructor that Gson
         * calls; a payload without alignment therefore keeps LEFT. Content and Subtitle have the
         * same shape and differ only by class.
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
         * The payload's own type key feeds redirectionType. It is read from inside data, so it
         * does not collide with the outer layout type.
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
            val buttonBackgroundColor: String? = null,//按鈕的背景顏色
            @SerializedName("button_text_color")
            val buttonTextColor: String? = null,        //按鈕文字的顏色
            @SerializedName("button_stroke_color")
            val buttonStrokeColor: String? = null        //按鈕框線顏色
        ) : CustomLayoutData()

        data class Content(
            @SerializedName("content")
            val content: String? = null,
            @SerializedName("alignment")
            val alignment: Alignment = Alignment.LEFT,
            @SerializedName("text_color")
            val textColor: String? = null
        ) : CustomLayoutData()

        /**
         * The defaults differ from Button: the style is CORNER_SHADOW and the size is SMALL rather
         * than FILL.
         */
        data class Image(
            @SerializedName("image_path")
            val imagePath: String? = null,
            @SerializedName("type")
            val redirectionType: String? = null,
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
         * Built by tryDecodeList from a bare array rather than by Gson, so its field needs no
         * serialized name.
         */
        data class Bullets(
            val bulletList: List<String>
        ) : CustomLayoutData()

        data class IconTextList(
            val iconTextList: List<IconTextListItem>
        ) : CustomLayoutData() {
            // Gson decodes each array element into one item, and keys missing from an element stay
            // null.
            data class IconTextListItem(
                @SerializedName("image_path")
                val imagePath: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("type")
                val type: String? = null
            )
        }

        data class IconTextGrid(
            val iconTextGrid: List<IconTextGridItem>
        ) : CustomLayoutData() {
            /**
             * Same array-per-item decoding as IconTextListItem, with a title added.
             */
            data class IconTextGridItem(
                @SerializedName("title")
                val title: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("image_path")
                val imagePath: String? = null,
            )
        }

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
             * Requires a launch date, an author and a nonzero maximum age; minimumAge is not
             * checked. For example, launchDate "x", author "y" and maximumAge 12 give true, while
             * maximumAge 0 gives false.
             */
            val hasAgeData: Boolean
                get() {
                    return launchDate != null &&
                            author != null &&
                            maximumAge != 0
                }
        }


        /**
         * getData has no branch that produces this variant. With no serialized name, Gson would
         * match the key createdTime by its field name.
         */
        data class CreatedTime(
            val createdTime: String? = null
        ) : CustomLayoutData()

        /**
         * Returned for null, unknown, UNDEFINED and TIME types and whenever a payload fails to
         * parse.
         */
        object Undefined : CustomLayoutData()
        data object Padding : CustomLayoutData()

        data class Quote(
            @SerializedName("color")
            val color: String? = null,
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("sub_title")
            val subTitle: String? = null
        ) : CustomLayoutData()

        /**
         * progress stays 0f when the key is absent, because every parameter has a default.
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
         * buttonEnable stays null when the key is absent, which is distinct from an explicit
         * false.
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
            val type: String? = null                    //類型
        ) : CustomLayoutData()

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
         * Unlike the other data variants, no parameter has a default, so Kotlin generates no
         * parameterless constructor. Gson then creates the instance without running the
         * constructor and sets only the keys that are present.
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

            // Items also extend CustomLayoutData, so each carries an originType that tryDecode
            // never sets. Gson decodes them only as elements of items.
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
    }

    /**
     * value repeats each constant's serialized name, so code can get the string without going
     * through Gson.
     */
    enum class Alignment(val value: String) {
        @SerializedName("left")
        LEFT("left"),

        @SerializedName("center")
        CENTER("center")
    }

    /**
     * Gson matches a payload's style string against these names; the data classes fall back to
     * their declared defaults when the key is missing.
     */
    enum class ImageStyle(val value: String) {
        @SerializedName("default")
        DEFAULT("default"),

        @SerializedName("cornerShadow")
        CORNER_SHADOW("cornerShadow")
    }

    /**
     * Shared by Button, Image and EventButton. EventButton's buttonSize defaults to null rather
     * than to one of these constants.
     */
    enum class RedirectionSize(val value: String) {
        @SerializedName("fill")
        FILL("fill"),

        @SerializedName("small")
        SMALL("small")
    }

    /**
     * Used only by Button, whose default when style is absent is WHITE.
     */
    enum class ButtonStyle(val value: String) {
        @SerializedName("pink")
        PINK("pink"),

        @SerializedName("white")
        WHITE("white")
    }


    /**
     * Gson matches the outer type key against these names, and a string matching no constant
     * leaves type null, which getData treats as undefined. The constant BULLETS is matched by the
     * singular name "bullet".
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

        @SerializedName("cardList")
        CARD_LIST("cardList")
    }
}
