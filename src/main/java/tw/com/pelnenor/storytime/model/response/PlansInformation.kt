/*
 * Gson-mapped payload of image paths, a background colour, a plans title, FAQs, button labels and
 * a footer. Every field defaults to null, so an absent JSON key stays null and readers must
 * null-check each one.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class PlansInformation(
    @SerializedName("header_image_path")
    val headerImagePath: String? = null,
    @SerializedName("large_header_image_path")
    val largeHeaderImagePath: String? = null,
    @SerializedName("banner_image_path")
    val bannerImagePath: String? = null,
    @SerializedName("large_banner_image_path")
    val largeBannerImagePath: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("plans")
    val plans: Title? = null,
    @SerializedName("faqs")
    val faqs: FAQs? = null,
    @SerializedName("more_button_title")
    val moreButtonTitle: String? = null,
    @SerializedName("subscribe_button_title")
    val subscribeButtonTitle: String? = null,
    @SerializedName("footer")
    val footer: String? = null
) {
    data class FAQs(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("questions_android")
        val question: List<FAQItem>? = null
    ) {
        data class FAQItem(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("answer")
            val answer: List<String>? = null
        )
    }

    /**
     * Wraps the single title string found under the plans key.
     */
    data class Title(
        @SerializedName("title")
        val title: String? = null
    )
}
