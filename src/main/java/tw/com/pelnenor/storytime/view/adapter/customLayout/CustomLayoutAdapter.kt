/*
 * Renders a page as a vertical list of widgets, with each CustomLayoutData element becoming one
 * row. getItemViewType turns each element's class into a LayoutType ordinal, onCreateViewHolder
 * turns that ordinal back into a matching holder, and onBindViewHolder hands the element to that
 * holder's bind. Some holders fill classic view bindings, while the rest host a Compose view and
 * pass the adapter itself to the composable. Clicks handled here go through the adapter's click
 * methods, which record a tracking event through LogService and then fire one of the constructor
 * callbacks, so navigation stays with the screen that owns the adapter.
 */
package tw.com.pelnenor.storytime.view.adapter.customLayout

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.WidgetBulletBinding
import tw.com.pelnenor.storytime.databinding.WidgetBulletsBinding
import tw.com.pelnenor.storytime.databinding.WidgetComposeBinding
import tw.com.pelnenor.storytime.databinding.WidgetEventButtonBinding
import tw.com.pelnenor.storytime.databinding.WidgetGalleryAlbumBinding
import tw.com.pelnenor.storytime.databinding.WidgetIconTextGridBinding
import tw.com.pelnenor.storytime.databinding.WidgetIconTextListBinding
import tw.com.pelnenor.storytime.databinding.WidgetPaddingBinding
import tw.com.pelnenor.storytime.databinding.WidgetQuoteBinding
import tw.com.pelnenor.storytime.databinding.WidgetRedirectionButtonBinding
import tw.com.pelnenor.storytime.databinding.WidgetSubtitleBinding
import tw.com.pelnenor.storytime.databinding.WidgetTaskProgressBinding
import tw.com.pelnenor.storytime.databinding.WidgetTextBinding
import tw.com.pelnenor.storytime.databinding.WidgetTimeBinding
import tw.com.pelnenor.storytime.databinding.WidgetTitleBinding
import tw.com.pelnenor.storytime.extensions.setTextIfEmpty
import tw.com.pelnenor.storytime.extensions.showIf
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

/**
 * The constructor callbacks default to no-ops, so a screen passes only the ones its layout can
 * trigger and any other click is dropped silently. onRedirectCallback receives every redirection,
 * including those from album and button rows. onEventButtonCallback gets plain event buttons,
 * onVerticalCardEventCallback gets the vertical card toggle with its clicked state, and
 * onStoriesCallback gets a tapped stories item unchanged.
 */
class CustomLayoutAdapter(
    screenName: String,
    private val onRedirectCallback : (type : String?, target : String?, title : String?) -> Unit = 
        {_, _, _ -> },
    private val onEventButtonCallback : (type : CustomLayoutObject.EventButtonType, title : String?) -> Unit = 
        {_, _ -> },
    private val onVerticalCardEventCallback : (
        type : CustomLayoutObject.EventButtonType,
        target : String?,
        isClicked : Boolean,
        buttonName : String?
    ) -> Unit =
        {_, _, _, _ -> },
    private val onStoriesCallback : (IncludeStoriesVO) -> Unit = { }
): RecyclerView.Adapter<CustomLayoutAdapter.CustomViewHolder>() {

    // Tracking client fetched once at construction and used for the album, character, section icon
    // and vertical card events. The other click methods call LogService.getInstance() again on
    // each call.
    private val logService = LogService.getInstance()

    // Shadows the constructor argument: the raw screen name is formatted once here, and only the
    // formatted value reaches the tracking calls. It stays fixed for the adapter's lifetime.
    private var screenName: String = LogServiceHelper.formatScreenName(screenName)
    // Page title the owning screen may assign after construction. It is read at click time, so a
    // later assignment applies to later album and card list events; until it is set, those events
    // carry an empty title.
    var mPageTitle: String = ""
    // Backing list owned by the adapter. refreshList replaces its contents wholesale, and the
    // positions RecyclerView passes in index straight into it.
    private val dataList = arrayListOf<CustomLayoutObject.CustomLayoutData>()

    // Common base that lets onBindViewHolder call bind without knowing the concrete widget. Each
    // subclass receives the general data type, and most check or cast it themselves, so a
    // mismatched element leaves the row as it was.
    abstract class CustomViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: CustomLayoutObject.CustomLayoutData)
    }

    // Binds a styled action button plus a description line under it. Its click reports an
    // EventButtonType and the title instead of a redirection target.
    inner class EventButtonViewHolder(private val itemBinding: WidgetEventButtonBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.EventButton) {
                itemBinding.apply {
                    button.text = data.buttonTitle
                    button.setTextColor(UiUtil.parseColorWithDefault(this.root.context, data.buttonTextColor, R.color.black_000000))
                    // A missing flag counts as enabled, because only an explicit false disables
                    // the button: null gives an enabled button, false gives a disabled one.
                    button.isEnabled = data.buttonEnable != false
                    // Colors are chosen after the enabled state is set, so a disabled button
                    // ignores the configured background and gets the fixed gray. An enabled button
                    // resolves the configured string through parseColorWithDefault, with the
                    // accent resource as its default.
                    val background = if (button.isEnabled) {
                        UiUtil.parseColorWithDefault(this.root.context, data.buttonBackgroundColor, R.color.colorAccent)
                    } else {
                        ContextCompat.getColor(this.root.context, R.color.gray_B5B6B6)
                    }
                    val stroke = if (button.isEnabled) {
                        UiUtil.parseColorWithDefault(this.root.context, data.buttonStrokeColor, R.color.transparent)
                    } else {
                        ContextCompat.getColor(this.root.context, R.color.transparent)
                    }

                    // Final text color: the configured color, with the black resource as default,
                    // when enabled, and white when disabled. This later setTextColor call
                    // overrides the one made right after the title.
                    val textColor = if (button.isEnabled){
                        UiUtil.parseColorWithDefault(this.root.context,data.buttonTextColor,R.color.black_000000)
                    } else{ContextCompat.getColor(this.root.context,R.color.white)}
                    // The builder composes the background from the solid and stroke colors chosen
                    // above, and intoBackground applies the result to the button.
                    button.shapeDrawableBuilder
                        .setSolidColor(background)
                        .setStrokeColor(stroke)
                        .intoBackground()
                    button.setTextColor(textColor)
                    tvDescription.text = data.description
                    // SMALL gives a fixed width from dimens230, which getDimension returns as a
                    // float in pixels and toInt truncates. Every other size, including null,
                    // stretches to the parent. This assumes the button already holds layout params
                    // from inflation.
                    button.layoutParams.width = if (data.buttonSize == CustomLayoutObject.RedirectionSize.SMALL) {
                        this.root.resources.getDimension(R.dimen.dimens230).toInt()
                    } else {
                        LinearLayout.LayoutParams.MATCH_PARENT
                    }
                    // Each bind replaces the listener, so a recycled row reports the type and
                    // title of the element bound most recently.
                    button.setOnClickListener {
                        onEventButtonClick(data.type, data.buttonTitle)
                    }
                }
            }
        }

    }

    // Image rows are drawn in Compose. setContent on every bind swaps in the composable for the
    // new element, and a non-Image element leaves the previous content in place.
    inner class ImageViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.Image)?.let { imageData->
                itemBinding.composeView.setContent {
                    ImageContent(imageData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    // The only holder declared as a nested class instead of an inner one, since it uses no adapter
    // callbacks, just text, gravity and color. CENTER alignment centers the text, and every other
    // alignment, including null, starts it at the leading edge.
    class TitleViewHolder(private val itemBinding: WidgetTitleBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Title) {
                itemBinding.title.text = data.content
                itemBinding.title.gravity = if (data.alignment == CustomLayoutObject.Alignment.CENTER) Gravity.CENTER else Gravity.START
                itemBinding.title.setTextColor(UiUtil.parseColorWithDefault(this.itemView.context, data.textColor, R.color.black_3B3A3A))
            }
        }

    }

    // Same scheme as TitleViewHolder applied to the subtitle view, with the same CENTER-or-START
    // rule and the same default text color resource.
    inner class SubtitleViewHolder(private val itemBinding: WidgetSubtitleBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Subtitle) {
                itemBinding.subtitle.text = data.content
                itemBinding.subtitle.gravity = if (data.alignment == CustomLayoutObject.Alignment.CENTER) Gravity.CENTER else Gravity.START
                itemBinding.subtitle.setTextColor(UiUtil.parseColorWithDefault(this.itemView.context, data.textColor, R.color.black_3B3A3A))
            }
        }

    }

    // Shows a titled progress bar with a status line, an optional redirect arrow and an optional
    // completion overlay.
    inner class TaskProgressViewHolder(private val itemBinding: WidgetTaskProgressBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.TaskProgress) { itemBinding.apply {
                tvTitle.text = data.title
                tvStatus.text = data.progressStatus
                pb.setProgressColor(UiUtil.parseColorWithDefault(this.root.context, data.progressColor, R.color.colorAccent))
                // progress is scaled by 100 and truncated toward zero, so 0.456 becomes 45 and
                // 0.999 becomes 99.
                pb.progress = (data.progress * 100).toInt()

                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a
                // redirection keep the same layout. The listener is attached either way, and the
                // redirection carries the row title as itemTitle.
                ivRedirect.visibility = if (data.redirectionType != null) View.VISIBLE else View.INVISIBLE
                ivRedirect.setOnClickListener {
                    onRedirectWithTypeAndTarget(data.redirectionType, data.target, itemTitle = data.title)
                }
                // Mask and completion image appear together, and only for a non-null, non-empty
                // path; null and empty both hide them.
                ivMask.showIf((data.completeImagePath?.isNotEmpty() == true))
                ivComplete.showIf((data.completeImagePath?.isNotEmpty() == true))
                // The load is requested whatever the path is, with shape_view_placeholder passed
                // as the placeholder for ivComplete.
                ImageLoaderHelper.getInstance().loadImage(root.context,
                        data.completeImagePath, R.drawable.shape_view_placeholder, ivComplete)
            } }
        }

    }

    // Body text rows, bound with the same alignment and default color rule as titles and
    // subtitles.
    inner class ContentViewHolder(private val itemBinding: WidgetTextBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Content) {
                itemBinding.content.text = data.content
                itemBinding.content.gravity = if (data.alignment == CustomLayoutObject.Alignment.CENTER) Gravity.CENTER else Gravity.START
                itemBinding.content.setTextColor(UiUtil.parseColorWithDefault(this.itemView.context, data.textColor, R.color.black_3B3A3A))
            }
        }

    }

    // Quote rows fill the title and description through setTextIfEmpty and tint the quote icon.
    inner class QuoteViewHolder(private val itemBinding: WidgetQuoteBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Quote) { itemBinding.apply {
                tvTitle.setTextIfEmpty(data.title)
                tvDescription.setTextIfEmpty(data.subTitle)
                // SRC_IN keeps the icon's shape and replaces its pixels with the parsed color. A
                // null or unparseable color falls back to the black resource.
                ivQuote.setColorFilter(UiUtil.parseColorWithDefault(root.context, data.color, R.color.black_000000), PorterDuff.Mode.SRC_IN)
            } }
        }

    }

    // Shows the createdTime string exactly as the element holds it; no date formatting happens
    // here.
    inner class TimeViewHolder(private val itemBinding: WidgetTimeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.CreatedTime) {
                itemBinding.createdTime.text = data.createdTime
            }
        }

    }

    // Bullet rows nest a second RecyclerView. Bind installs a fresh LinearLayoutManager and a
    // fresh BulletAdapter every time, so no bullets from a previously bound element carry over.
    inner class BulletsViewHolder(private val itemBinding: WidgetBulletsBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Bullets) { itemBinding.apply {
                rvBullet.layoutManager = LinearLayoutManager(this.root.context)
                rvBullet.adapter = BulletAdapter(data.bulletList)
            } }
        }

    }

    // This and the following Compose holders share one pattern: cast to their own data subclass,
    // then set the composable with the adapter as the second argument. That argument gives the
    // content access to the internal click methods further down.
    inner class EventCardViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.EventCard)?.let { eventCardData ->
                itemBinding.composeView.setContent {
                    EventCardContent(eventCardData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class EventCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.EventCardList)?.let { eventCardListData ->
                itemBinding.composeView.setContent {
                    EventCardListContent(eventCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class CardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.CardList)?.let { cardListData ->
                itemBinding.composeView.setContent {
                    CardListContent(cardListData, this@CustomLayoutAdapter)
                }
            }
        }
    }

    // Unlike its neighbours, this holder and BannerListViewHolder do not check the data type. The
    // element goes to the composable as the general CustomLayoutData.
    inner class SpecialPickViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            itemBinding.composeView.setContent {
                SpecialPickContent(data, this@CustomLayoutAdapter)
            }
        }

    }

    inner class BannerListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            itemBinding.composeView.setContent {
                BannerListContent(data, this@CustomLayoutAdapter)
            }


        }

    }

    inner class LabelCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.LabelCardList)?.let { labelCardListData ->
                itemBinding.composeView.setContent {
                    LabelCardListContent(labelCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class RankCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.RankCardList)?.let { rankCardListData ->
                itemBinding.composeView.setContent {
                    RankCardListContent(rankCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class CircleCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.CircleCardList)?.let { circleCardListData ->
                itemBinding.composeView.setContent {
                    CircleCardListContent(circleCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class BulletCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.BulletCardList)?.let { bulletCardListData ->
                itemBinding.composeView.setContent {
                    BulletCardListContent(bulletCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class VerticalCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.VerticalCardList)?.let { verticalCardListData ->
                itemBinding.composeView.setContent {
                    VerticalCardListContent(verticalCardListData, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class LocalHistoryViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.LocalHistory)?.let { localHistory ->
                itemBinding.composeView.setContent {
                    LocalHistoryContent(localHistory, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class ImageCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.ImageCardList)?.let { imageCardList ->
                itemBinding.composeView.setContent {
                    ImageCardListContent(imageCardList, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class SpecialEntranceViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.SpecialEntrance)?.let { specialEntrance ->
                itemBinding.composeView.setContent {
                    SpecialEntranceContent(specialEntrance, this@CustomLayoutAdapter)
                }
            }
        }

    }

    inner class DoubleLabelCardListViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            (data as? CustomLayoutObject.CustomLayoutData.DoubleLabelCardList)?.let { doubleLabelCardList ->
                itemBinding.composeView.setContent {
                    DoubleLabelCardListContent(doubleLabelCardList, this@CustomLayoutAdapter)
                }
            }
        }

    }

    // Keeps one IconTextListAdapter per holder, so a recycled holder reuses its inner adapter
    // instead of building a new one.
    inner class IconTextListViewHolder(private val itemBinding: WidgetIconTextListBinding): CustomViewHolder(itemBinding.root) {

        private val adapter = IconTextListAdapter()

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.IconTextList) {
                // The inner adapter is reattached on each bind and then given the element's items.
                // How old items are replaced is up to IconTextListAdapter.refreshList.
                itemBinding.recyclerView.adapter = adapter
                adapter.refreshList(data.iconTextList)
            }
        }

    }

    // Fills a fixed grid of three slots, each with a title, content text and a Glide-loaded image.
    inner class IconTextGridViewHolder(private val itemBinding: WidgetIconTextGridBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.IconTextGrid) {
                itemBinding.apply {
                    // Exactly three slots are written, so with five items only indexes 0 to 2 are
                    // drawn. With two items slot three is written with empty values and cleared.
                    (0 until 3).map { data.iconTextGrid.getOrNull(it) }
                        .forEachIndexed { index, item ->
                            when (index) {
                                0 -> {
                                    title1.text = item?.title
                                    content1.text = item?.content
                                    Glide.with(image1.context).load(item?.imagePath).into(image1)
                                }
                                1 -> {
                                    title2.text = item?.title
                                    content2.text = item?.content
                                    Glide.with(image2.context).load(item?.imagePath).into(image2)
                                }
                                2 -> {
                                    title3.text = item?.title
                                    content3.text = item?.content
                                    Glide.with(image3.context).load(item?.imagePath).into(image3)
                                }
                            }
                        }
                }
            }
        }

    }

    // One layout with two card variants: an aged card showing launch date, author and age range,
    // and a plain card showing a summary. hasAgeData picks the variant per element.
    inner class GalleryAlbumViewHolder(private val itemBinding: WidgetGalleryAlbumBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            // Any element that is not a GalleryAlbum returns here and leaves the row as it was
            // last bound.
            val album = (data as? CustomLayoutObject.CustomLayoutData.GalleryAlbum) ?: return
            // originType picks the dispatch host the click will send. ALBUM, GALLERY_ALBUM and
            // GALLERY_PLAYLIST map to their own hosts, and any other origin yields a null type.
            // Only the Album host also triggers clickAlbum in onRedirectWithTypeAndTarget.
            val albumDispatchType = when (album.originType) {
                CustomLayoutObject.LayoutType.ALBUM -> { Constant.DispatchType.Album.host }
                CustomLayoutObject.LayoutType.GALLERY_ALBUM -> { Constant.DispatchType.GalleryAlbum.host }
                CustomLayoutObject.LayoutType.GALLERY_PLAYLIST -> { Constant.DispatchType.GalleryPlaylist.host }
                else -> { null }
            }
            itemBinding.apply {
                // Both cards are toggled on every bind, so a recycled row never shows the variant
                // of its previous element.
                root.setOnClickListener(null)
                if (album.hasAgeData) {
                    cvIfNotAged.visibility = View.GONE
                    cvIfAged.visibility = View.VISIBLE

                    Glide.with(albumImageIfAged.context).load(album.imagePath).into(albumImageIfAged)
                    albumTitleIfAged.text = album.title
                    // launchDate is parsed with dateFormat1 and re-rendered with dateFormat3
                    // before it is placed into the create_date_title template.
                    albumLaunchDate.text = albumLaunchDate.resources.getString(R.string.create_date_title,
                        UiUtil.dateToString(
                            data = UiUtil.StringToDate(
                                dateString = album.launchDate,
                                formatType = UiUtil.dateFormat1
                            ),
                            formatType = UiUtil.dateFormat3
                        )
                    )
                    albumAuthor.text = albumAuthor.resources.getString(R.string.author_title, album.author)
                    // The age template receives minimumAge and then maximumAge, in that order.
                    albumAge.text = albumAge.resources.getString(R.string.age_title, album.minimumAge, album.maximumAge)
                    // The aged card becomes clickable only when the album is published and has an
                    // id. The id is turned into a string for the target: id 42 with an ALBUM
                    // origin redirects with the Album host and target "42".
                    if (album.isPublished && album.id != null) {
                        root.setOnClickListener {
                            onRedirectWithTypeAndTarget(albumDispatchType, album.id.toString(), itemTitle = album.title)
                        }
                    }
                } else {
                    cvIfAged.visibility = View.GONE
                    cvIfNotAged.visibility = View.VISIBLE

                    Glide.with(albumImage.context).load(album.imagePath).into(albumImage)
                    albumTitle.text = album.title
                    albumSummary.text = album.summary
                    // The plain card only needs an id to become clickable; isPublished is not
                    // checked on this branch.
                    if (album.id != null) {
                        root.setOnClickListener {
                            onRedirectWithTypeAndTarget(albumDispatchType, album.id.toString(), itemTitle = album.title)
                        }
                    }
                }
            }
        }

    }

    // Redirection button rows: title text, one of three styling paths, a width, and a click that
    // forwards redirectionType and target.
    inner class RedirectionViewHolder(private val itemBinding: WidgetRedirectionButtonBinding): CustomViewHolder(itemBinding.root) {

        private val defaultBackground = itemBinding.button.background
        private val defaultTextColors = itemBinding.button.textColors

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            if (data is CustomLayoutObject.CustomLayoutData.Button) {
                itemBinding.apply {
                    button.text = data.title
                    // All three custom colors must be non-blank. If only the background is blank,
                    // for example, the preset style branches below are used instead.
                    val hasCustomColors = data.buttonStrokeColor.isNullOrBlank().not() &&
                        data.buttonTextColor.isNullOrBlank().not() &&
                        data.buttonBackgroundColor.isNullOrBlank().not()
                    // Custom colors win over the preset styles; any other style keeps the layout's look
                    if (hasCustomColors) {
                        val background = UiUtil.parseColorWithDefault(this.root.context, data.buttonBackgroundColor, R.color.colorAccent)
                        val stroke = UiUtil.parseColorWithDefault(this.root.context, data.buttonStrokeColor, R.color.black_000000)
                        button.shapeDrawableBuilder
                            .setSolidColor(background)
                            .setStrokeColor(stroke)
                            .intoBackground()
                        button.setTextColor(UiUtil.parseColorWithDefault(this.root.context, data.buttonTextColor, R.color.black_000000))
                    } else if (data.style == CustomLayoutObject.ButtonStyle.WHITE) {
                        // WHITE style: transparent fill with a pink outline and pink text.
                        val color = this.root.context.getColor(R.color.pink_E4007F)
                        button.shapeDrawableBuilder
                            .setSolidColor(Color.TRANSPARENT)
                            .setStrokeColor(color)
                            .intoBackground()
                        button.setTextColor(color)
                    } else if (data.style == CustomLayoutObject.ButtonStyle.PINK) {
                        // PINK style: pink fill with white text and a transparent stroke.
                        val color = this.root.context.getColor(R.color.pink_E4007F)
                        button.setTextColor(Color.WHITE)
                        button.shapeDrawableBuilder
                            .setSolidColor(color)
                            .setStrokeColor(Color.TRANSPARENT)
                            .intoBackground()
                    } else {
                        button.background = defaultBackground
                        button.setTextColor(defaultTextColors)
                    }
                    // Same SMALL-or-full-width rule as the event button.
                    button.layoutParams.width = if (data.size == CustomLayoutObject.RedirectionSize.SMALL) {
                        this.root.resources.getDimension(R.dimen.dimens230).toInt()
                    } else {
                        LinearLayout.LayoutParams.MATCH_PARENT
                    }
                    // The button title doubles as itemTitle, so album and character redirections
                    // from a button are tracked under the button's text.
                    button.setOnClickListener {
                        onRedirectWithTypeAndTarget(data.redirectionType, data.target, itemTitle = data.title)
                    }
                }
            }
        }

    }

    // Padding rows take their space from the layout alone, so bind has nothing to set. This holder
    // also serves every view type that onCreateViewHolder does not match.
    inner class PaddingViewHolder(itemBinding: WidgetPaddingBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {

        }

    }

    // Placeholder row for Undefined elements. The content shown does not depend on the element
    // passed in.
    inner class UndefinedViewHolder(private val itemBinding: WidgetComposeBinding): CustomViewHolder(itemBinding.root) {

        override fun bind(data: CustomLayoutObject.CustomLayoutData) {
            itemBinding.composeView.setContent {
                UndefinedContent()
            }
        }

    }

    // Inner list adapter for a Bullets element. The list it receives at construction is fixed for
    // its lifetime, so BulletsViewHolder replaces the whole adapter to show different bullets.
    inner class BulletAdapter(private val bulletList: List<String>): RecyclerView.Adapter<BulletAdapter.BulletViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BulletViewHolder {
            val binding = WidgetBulletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BulletViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return bulletList.size
        }

        override fun onBindViewHolder(holder: BulletViewHolder, position: Int) {
            holder.bind(bulletList[position])
        }

        /**
         * Each bullet row sets a single string into tvContent.
         */
        inner class BulletViewHolder(val binding: WidgetBulletBinding): RecyclerView.ViewHolder(binding.root) {

            fun bind(bullet: String) {
                binding.tvContent.text = bullet
            }

        }
        
    }

    // Event buttons skip LogService: after a debug log they go straight to the event callback.
    private fun onEventButtonClick(type: CustomLayoutObject.EventButtonType, buttonName: String?) {
        Timber.d("onEventButtonClick buttonName: $buttonName, type: $type")
        onEventButtonCallback.invoke(type, buttonName)
    }

    // Central redirection funnel where card, button and album clicks end. Only two hosts get extra
    // tracking: Album records clickAlbum with the screen name, page title and section title, and
    // Character records characterClick. Any other type, including null, is only forwarded. The
    // callback then receives type, target and itemTitle; sectionTitle feeds only the album event
    // and never reaches the callback.
    internal fun onRedirectWithTypeAndTarget(type: String?, target: String?, sectionTitle: String? = null, itemTitle: String? = null) {
        Timber.d("redirectWithTypeAndTarget type: $type, target: $target, itemTitle: $itemTitle")
        when (type) {
            Constant.DispatchType.Album.host -> { logService.clickAlbum(target, itemTitle, screenName, mPageTitle, sectionTitle) }
            Constant.DispatchType.Character.host -> { logService.characterClick(target, itemTitle) }
            else -> {  }
        }
        onRedirectCallback.invoke(type, target, itemTitle)
    }

    // Section icons log with the section title and pass that title to the callback in the title
    // slot. They bypass onRedirectWithTypeAndTarget, so an Album or Character target here records
    // no clickAlbum or characterClick event.
    internal fun onSectionIconClick(type: String?, target: String?, sectionTitle: String? = null) {
        Timber.d("onSectionIconClick type: $type, target: $target, sectionTitle: $sectionTitle")
        logService.sectionIconClick(screenName, sectionTitle)
        onRedirectCallback.invoke(type, target, sectionTitle)
    }

    // Records cardListClick and then redirects with both titles. An Album target is therefore
    // logged twice: once as a card list click and once through clickAlbum with the same section
    // title.
    internal fun onCardListClick(sectionTitle: String?, itemTitle: String? = null, type: String?, target: String?) {
        Timber.d("onCardListClick title: $sectionTitle, buttonName: $itemTitle, type: $type, target: $target")
        LogService.getInstance().cardListClick(screenName, mPageTitle, sectionTitle, type, itemTitle, target)
        onRedirectWithTypeAndTarget(type, target, sectionTitle, itemTitle)
    }

    // Same two-step pattern for label card lists: the list-specific event first, then the shared
    // redirection with both titles.
    internal fun onLabelCardListClick(sectionTitle: String?, itemTitle: String?, type: String?, target: String?) {
        LogService.getInstance().labelCardListLick(screenName, sectionTitle, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, sectionTitle, itemTitle)
    }

    // Banner clicks log type, target and title against the screen name before redirecting.
    internal fun onBannerListClick(type: String?, target: String?, itemTitle: String?) {
        LogService.getInstance().bannerListClick(screenName, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, itemTitle = itemTitle)
    }

    // Title and description reach only the tracking event; the redirection carries type and
    // target.
    internal fun onSpecialPickClick(type: String?, target: String?, title: String?, description: String?) {
        LogService.getInstance().specialPickClick(screenName, title, type, target, description)
        onRedirectWithTypeAndTarget(type, target)
    }

    // Vertical card clicks carry a toggle state instead of a destination. After logging they go to
    // onVerticalCardEventCallback and never through onRedirectWithTypeAndTarget, so
    // onRedirectCallback is not called.
    internal fun onVerticalCardEventClick(
        sectionTitle: String?,
        type: CustomLayoutObject.EventButtonType,
        target: String?,
        isClicked: Boolean,
        buttonName: String?,
        content: String?
    ) {
        Timber.d("onVerticalCardEventClick buttonName: $buttonName, " +
                "type: $type, target: $target, isClicked: $isClicked")
        logService.verticalCardListClick(screenName, sectionTitle, content, isClicked, target, buttonName)
        onVerticalCardEventCallback.invoke(type, target, isClicked, buttonName)
    }

    // Circle, rank, event and bullet card lists share this shape: a list-specific event with the
    // section title, then a redirection with only itemTitle. A follow-on clickAlbum event
    // therefore carries a null section title.
    internal fun onCircleCardListClick(sectionTitle: String?, type: String?, target: String?, itemTitle: String?) {
        Timber.d("onCircleCardListClick title: $sectionTitle, buttonName: $itemTitle, type: $type, target: $target")
        LogService.getInstance().circleCardListClick(screenName, sectionTitle, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, itemTitle = itemTitle)
    }

    internal fun onRankCardListClick(sectionTitle: String?, type: String?, target: String?, itemTitle: String?) {
        LogService.getInstance().rankCardListClick(screenName, sectionTitle, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, itemTitle = itemTitle)
    }

    internal fun onEventCardListClick(sectionTitle: String?, type: String?, target: String?, itemTitle: String?) {
        LogService.getInstance().eventCardListClick(screenName, sectionTitle, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, itemTitle = itemTitle)
    }

    internal fun onBulletCardListClick(sectionTitle: String?, type: String?, target: String?, itemTitle: String?) {
        LogService.getInstance().bulletCardListClick(screenName, sectionTitle, type, target, itemTitle)
        onRedirectWithTypeAndTarget(type, target, itemTitle = itemTitle)
    }

    // Stories taps record no tracking event here; the item goes to onStoriesCallback unchanged.
    internal fun onStoriesItemClick(stories: IncludeStoriesVO) {
        Timber.d("onMediaItemClick mediaItem: $stories")
        onStoriesCallback.invoke(stories)
    }

    // Both titles reach the redirection, as with card lists, so an Album target is also logged by
    // clickAlbum with its section title.
    internal fun onImageCardListClick(
        sectionTitle: String?,
        itemTitle: String?,
        type: String?,
        target: String?
    ) {
        LogService.getInstance().imageCardListLick(screenName, sectionTitle, type, target, itemTitle)

        onRedirectWithTypeAndTarget(type, target, sectionTitle, itemTitle)
    }

    // Only the type is tracked; the target is used only for the redirection.
    internal fun onSpecialEntranceClick(
        type: String?,
        target: String?
    ) {
        LogService.getInstance().specialEntranceClick(type)
        onRedirectWithTypeAndTarget(type, target)
    }

    // Named arguments bind each title to its own parameter of onRedirectWithTypeAndTarget,
    // whatever their order.
    internal fun onDoubleLabelCardListClick(
        sectionTitle: String?,
        itemTitle: String?,
        type: String?,
        target: String?
    ) {
        LogService.getInstance()
            .doubleLabelCardListClick(type, target, itemTitle, screenName, sectionTitle)
        onRedirectWithTypeAndTarget(
            type = type,
            target = target,
            sectionTitle = sectionTitle,
            itemTitle = itemTitle
        )
    }

    // The view type is the ordinal of the LayoutType that matches the element's class. Elements of
    // any unlisted class fall to PADDING and show as blank space. For example, a Title element
    // returns TITLE.ordinal, and onCreateViewHolder then builds a TitleViewHolder for it. Both
    // sides compare ordinals at runtime, so reordering LayoutType keeps them in step, but a new
    // data class needs a branch in both methods.
    override fun getItemViewType(position: Int): Int {
        val data = dataList[position]
        return when {
            data is CustomLayoutObject.CustomLayoutData.Title -> { CustomLayoutObject.LayoutType.TITLE.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Subtitle -> { CustomLayoutObject.LayoutType.SUBTITLE.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Content -> { CustomLayoutObject.LayoutType.TEXT.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Padding -> { CustomLayoutObject.LayoutType.PADDING.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Button -> { CustomLayoutObject.LayoutType.REDIRECTION.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Image -> { CustomLayoutObject.LayoutType.IMAGE.ordinal }
            data is CustomLayoutObject.CustomLayoutData.CreatedTime -> { CustomLayoutObject.LayoutType.TIME.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Bullets -> { CustomLayoutObject.LayoutType.BULLETS.ordinal }
            data is CustomLayoutObject.CustomLayoutData.IconTextList -> { CustomLayoutObject.LayoutType.ICON_TEXT_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.IconTextGrid -> { CustomLayoutObject.LayoutType.ICON_TEXT_GRID.ordinal }
            data is CustomLayoutObject.CustomLayoutData.GalleryAlbum -> { CustomLayoutObject.LayoutType.GALLERY_ALBUM.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Undefined -> { CustomLayoutObject.LayoutType.UNDEFINED.ordinal }
            data is CustomLayoutObject.CustomLayoutData.EventButton -> { CustomLayoutObject.LayoutType.EVENT_BUTTON.ordinal }
            data is CustomLayoutObject.CustomLayoutData.Quote -> { CustomLayoutObject.LayoutType.QUOTE.ordinal }
            data is CustomLayoutObject.CustomLayoutData.TaskProgress -> { CustomLayoutObject.LayoutType.TASK_PROGRESS.ordinal }
            data is CustomLayoutObject.CustomLayoutData.EventCard -> { CustomLayoutObject.LayoutType.EVENT_CARD.ordinal }
            data is CustomLayoutObject.CustomLayoutData.EventCardList -> { CustomLayoutObject.LayoutType.EVENT_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.CardList -> { CustomLayoutObject.LayoutType.CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.SpecialPick -> { CustomLayoutObject.LayoutType.SPECIAL_PICK.ordinal }
            data is CustomLayoutObject.CustomLayoutData.BannerList -> { CustomLayoutObject.LayoutType.BANNER_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.LabelCardList -> { CustomLayoutObject.LayoutType.LABEL_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.RankCardList -> { CustomLayoutObject.LayoutType.RANK_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.CircleCardList -> { CustomLayoutObject.LayoutType.CIRCLE_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.BulletCardList -> { CustomLayoutObject.LayoutType.BULLET_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.VerticalCardList -> { CustomLayoutObject.LayoutType.VERTICAL_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.LocalHistory -> { CustomLayoutObject.LayoutType.LOCAL_HISTORY.ordinal }
            data is CustomLayoutObject.CustomLayoutData.ImageCardList -> { CustomLayoutObject.LayoutType.IMAGE_CARD_LIST.ordinal }
            data is CustomLayoutObject.CustomLayoutData.SpecialEntrance -> { CustomLayoutObject.LayoutType.SPECIAL_ENTRANCE.ordinal }
            data is CustomLayoutObject.CustomLayoutData.DoubleLabelCardList -> { CustomLayoutObject.LayoutType.DOUBLE_LABEL_CARD_LIST.ordinal }
            else -> { CustomLayoutObject.LayoutType.PADDING.ordinal }
        }
    }

    // Inverse of getItemViewType: each ordinal gets its binding and holder, and every binding is
    // inflated without attaching, since RecyclerView attaches the row itself. PADDING has no
    // branch of its own and lands in else, like any unknown ordinal.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val customViewHolder: CustomViewHolder
        when (viewType) {
            CustomLayoutObject.LayoutType.TITLE.ordinal -> {
                val layout = WidgetTitleBinding.inflate(inflater, parent, false)
                customViewHolder = TitleViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.SUBTITLE.ordinal -> {
                val layout = WidgetSubtitleBinding.inflate(inflater, parent, false)
                customViewHolder = SubtitleViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.TEXT.ordinal -> {
                val layout = WidgetTextBinding.inflate(inflater, parent, false)
                customViewHolder = ContentViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.REDIRECTION.ordinal -> {
                val layout = WidgetRedirectionButtonBinding.inflate(inflater, parent, false)
                customViewHolder = RedirectionViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.IMAGE.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = ImageViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.TIME.ordinal -> {
                val layout = WidgetTimeBinding.inflate(inflater, parent, false)
                customViewHolder = TimeViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.BULLETS.ordinal -> {
                val layout = WidgetBulletsBinding.inflate(inflater, parent, false)
                customViewHolder = BulletsViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.ICON_TEXT_LIST.ordinal -> {
                val layout = WidgetIconTextListBinding.inflate(inflater, parent, false)
                customViewHolder = IconTextListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.ICON_TEXT_GRID.ordinal -> {
                val layout = WidgetIconTextGridBinding.inflate(inflater, parent, false)
                customViewHolder = IconTextGridViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.GALLERY_ALBUM.ordinal -> {
                val layout = WidgetGalleryAlbumBinding.inflate(inflater, parent, false)
                customViewHolder = GalleryAlbumViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.EVENT_BUTTON.ordinal -> {
                val layout = WidgetEventButtonBinding.inflate(inflater, parent, false)
                customViewHolder = EventButtonViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.QUOTE.ordinal -> {
                val layout = WidgetQuoteBinding.inflate(inflater, parent, false)
                customViewHolder = QuoteViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.TASK_PROGRESS.ordinal -> {
                val layout = WidgetTaskProgressBinding.inflate(inflater, parent, false)
                customViewHolder = TaskProgressViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.EVENT_CARD.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = EventCardViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.EVENT_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = EventCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = CardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.SPECIAL_PICK.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = SpecialPickViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.BANNER_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = BannerListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.LABEL_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = LabelCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.RANK_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = RankCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.CIRCLE_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = CircleCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.BULLET_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = BulletCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.VERTICAL_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = VerticalCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.LOCAL_HISTORY.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = LocalHistoryViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.IMAGE_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = ImageCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.SPECIAL_ENTRANCE.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = SpecialEntranceViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.DOUBLE_LABEL_CARD_LIST.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = DoubleLabelCardListViewHolder(layout)
            }
            CustomLayoutObject.LayoutType.UNDEFINED.ordinal -> {
                val layout = WidgetComposeBinding.inflate(inflater, parent, false)
                customViewHolder = UndefinedViewHolder(layout)
            }
            else -> {
                val layout = WidgetPaddingBinding.inflate(inflater, parent, false)
                customViewHolder = PaddingViewHolder(layout)
            }
        }
        return customViewHolder
    }

    override fun getItemCount(): Int = dataList.size

    // Binding is left entirely to the holder, whose own type check decides whether the element is
    // used.
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
    }

    // Copies the new elements into the adapter's list, so later additions or removals on the
    // caller's list do not change the rows, although the element objects are shared. An empty list
    // clears the page. notifyDataSetChanged rebinds every visible row without any diffing.
    fun refreshList(newList: List<CustomLayoutObject.CustomLayoutData>) {
        dataList.clear()
        dataList.addAll(newList)
        notifyDataSetChanged()
    }

}
