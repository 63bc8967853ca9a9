/*
 * Converts a push card's JSON into a tree of immutable data classes and converts it back. The
 * top-level parse reads the card's own settings. It passes each nested object (alert, hero, body
 * and actions) to that type's parse, which passes background, content and action entries further
 * down. Each reader falls back to a default when a key is missing. Each toJson walks the same tree
 * the other way and writes the keys its parse reads, so parse and toJson have to be changed
 * together.
 */
package com.minevel.aiqua.sdk.inapp.model

import com.minevel.common.json.getJsonObjectList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so parse is the only way to build a card; each nested part is null
 * when its key is missing or does not hold a JSON object.
 */
data class FbPushCard private constructor(
    val size: String,
    val alert: Alert?,
    val contentInset: Float,
    val hero: Hero?,
    val body: Body?,
    val actions: Actions?,
    val version: String,
    val backdropColor: String,
    val cornerRadius: Float
) {

    companion object {
        @JvmStatic
        fun parse(jsonObject: JSONObject): FbPushCard {
            // A missing or non-string-coercible value gives the fallback, so an empty input object
            // yields size "medium", contentInset 10 and cornerRadius 16 with every nested part
            // null.
            val size = jsonObject.optString("size", "medium")
            val alert = jsonObject.optJSONObject("alert")?.let { Alert.parse(it) }
            // The value is read as a double and narrowed to Float, so a value such as 10.123456789
            // loses precision when stored.
            val contentInset = jsonObject.optDouble("contentInset", 10.0).toFloat()
            val hero = jsonObject.optJSONObject("hero")?.let { Hero.parse(it) }
            val body = jsonObject.optJSONObject("body")?.let { Body.parse(it) }
            val actions = jsonObject.optJSONObject("actions")?.let { Actions.parse(it) }
            // A missing version becomes an empty string, not null, so readers cannot tell "absent"
            // apart from an empty value here.
            val version = jsonObject.optString("version", "")
            val backdropColor = jsonObject.optString("backdropColor", "")
            val cornerRadius = jsonObject.optDouble("cornerRadius", 16.0).toFloat()

            return FbPushCard(
                size,
                alert,
                contentInset,
                hero,
                body,
                actions,
                version,
                backdropColor,
                cornerRadius
            )
        }
    }

    /**
     * An Alert is built only through parse; both fields default to empty strings, so they are
     * never null.
     */
    data class Alert private constructor(
        val body: String,
        val title: String
    ) {
        /**
         * Writes the same two keys that parse reads, so an Alert written here can be parsed back
         * to equal field values.
         */
        fun toJson() = JSONObject().apply {
            put("body", body)
            put("title", title)
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Alert {
                val body = jsonObject.optString("body", "")
                val title = jsonObject.optString("title", "")

                return Alert(body, title)
            }
        }
    }

    /**
     * A Hero holds an optional background and content, plus its height and content alignment.
     */
    data class Hero private constructor(
        val background: Background?,
        val content: Content?,
        val height: Float,
        val contentAlign: String
    ) {
        fun toJson() = JSONObject().apply {
            // A null background or content makes org.json remove the key, so missing parts are
            // left out of the output instead of being written as JSON null.
            put("background", background?.toJson())
            put("content", content?.toJson())
            put("height", height)
            put("contentAlign", contentAlign)
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Hero {
                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }
                // A missing height is stored as -1 rather than 0.
                val height = jsonObject.optDouble("height", -1.0).toFloat()
                val contentAlign = jsonObject.optString("contentAlign", "center")

                return Hero(background, content, height, contentAlign)
            }
        }
    }

    data class Background private constructor(
        val type: String,
        val rgbaHex: String,
        val url: String?
    ) {
        fun toJson() = JSONObject().apply {
            // The type is written under "_type", the key parse reads, not under "type".
            put("_type", type)
            put("rgbaHex", rgbaHex)
            // A null url removes the key, matching parse, which leaves url null when the key is
            // missing.
            put("url", url)
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Background {
                val type = jsonObject.optString("_type", "Color")
                val rgbaHex = jsonObject.optString("rgbaHex", "#FFFFFF")
                // The fallback is null, so url is the only string field that can stay null after
                // parsing.
                val url = jsonObject.optString("url", null)

                return Background(type, rgbaHex, url)
            }
        }
    }

    data class Content private constructor(
        val color: String,
        val size: Int,
        val type: String,
        val text: String,
        val align: String,
        val font: String
    ) {
        fun toJson() = JSONObject().apply {
            put("color", color)
            put("size", size)
            put("_type", type)
            put("text", text)
            put("align", align)
            put("font", font)
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Content {
                val color = jsonObject.optString("color", "#000000")
                // optInt coerces numbers, so a stored 18.7 is read as 18; a missing or non-numeric
                // value gives 18.
                val size = jsonObject.optInt("size", 18)
                val type = jsonObject.optString("_type", "")
                val text = jsonObject.optString("text", "")
                val align = jsonObject.optString("align", "center")
                val font = jsonObject.optString("font", "system-regular")

                return Content(color, size, type, text, align, font)
            }
        }
    }

    /**
     * Body is used in the same way as Hero but has only a background and content.
     */
    data class Body private constructor(
        val background: Background?,
        val content: Content?
    ) {
        fun toJson() = JSONObject().apply {
            put("background", background?.toJson())
            put("content", content?.toJson())
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Body {
                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }

                return Body(background, content)
            }
        }
    }

    /**
     * Unlike the other nested types, Action has a public constructor, so it can also be built
     * directly as well as through parse.
     */
    data class Action(
        val backgroundColor: String,
        val borderWidth: Float,
        val borderColor: String,
        val qgTag: String,
        val content: Content?,
        val url: String
    ) {
        /**
         * Writes the key set that Action.parse reads, with a missing content removing the
         * "content" key.
         */
        fun toJson() = JSONObject().apply {
            put("backgroundColor", backgroundColor)
            put("borderWidth", borderWidth)
            put("borderColor", borderColor)
            put("qgTag", qgTag)
            put("content", content?.toJson())
            put("url", url)
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Action {
                val backgroundColor = jsonObject.optString("backgroundColor", "#000000")
                val borderWidth = jsonObject.optDouble("borderWidth", 0.0).toFloat()
                val borderColor = jsonObject.optString("borderColor", "#EEEEEE")
                val qgTag = jsonObject.optString("qgTag", "")
                val content = jsonObject.optJSONObject("content")?.let { Content.parse(it) }
                val url = jsonObject.optString("url", "")

                return Action(backgroundColor, borderWidth, borderColor, qgTag, content, url)
            }
        }
    }

    /**
     * Actions holds the button-row settings together with the ordered list of Action entries
     * parsed from its "actions" array.
     */
    data class Actions private constructor(
        val background: Background?,
        val contentInset: Float,
        val style: String,
        val layoutStyle: String,
        val topInset: Float,
        val height: Float,
        val cornerRadius: Float,
        val actions: List<Action>
    ) {
        fun toJson() = JSONObject().apply {
            put("background", background?.toJson())
            put("contentInset", contentInset)
            put("style", style)
            put("layoutStyle", layoutStyle)
            put("topInset", topInset)
            put("height", height)
            put("cornerRadius", cornerRadius)
            // Each Action is converted in list order, so the button order is kept in the output
            // array.
            put("actions", JSONArray(actions.map { it.toJson() }))
        }

        companion object {
            @JvmStatic
            fun parse(jsonObject: JSONObject): Actions {
                val background = jsonObject.optJSONObject("background")?.let { Background.parse(it) }
                val contentInset = jsonObject.optDouble("contentInset", 0.0).toFloat()
                val style = jsonObject.optString("style", "")
                val layoutStyle = jsonObject.optString("layoutStyle", "horizontal")
                val topInset = jsonObject.optDouble("topInset", 0.0).toFloat()
                val height = jsonObject.optDouble("height", 44.0).toFloat()
                val cornerRadius = jsonObject.optDouble("cornerRadius", 0.0).toFloat()
                // Each element from getJsonObjectList is passed to Action.parse, and the order of
                // the resulting list follows that list.
                val actions = jsonObject.getJsonObjectList("actions").map { Action.parse(it) }

                return Actions(background, contentInset, style, layoutStyle, topInset, height, cornerRadius, actions)
            }
        }
    }

    /**
     * Writes every top-level key that parse reads; nested parts that are null are left out because
     * put with a null value removes the key.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("size", size)
            put("alert", alert?.toJson())
            put("contentInset", contentInset)
            put("hero", hero?.toJson())
            put("body", body?.toJson())
            put("actions", actions?.toJson())
            put("version", version)
            put("backdropColor", backdropColor)
            put("cornerRadius", cornerRadius)
        }
    }
}
