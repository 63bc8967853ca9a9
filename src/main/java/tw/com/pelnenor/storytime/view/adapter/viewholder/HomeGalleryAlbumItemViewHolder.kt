/*
 * Binds one gallery-album row of the home list: a banner, a title and up to two album entries. It
 * then tints the bottom panel and texts with colors taken from the banner. ImageLoaderHelper shows
 * the banner, while a separate IO coroutine fetches it again as a Bitmap and runs Palette on it,
 * and the Palette callback applies the colors. itemView.tag holds the bound item, and both the
 * click listener and the callback's stale-result check rely on it. Each bind also reports a home
 * view event when the tracking helper records the item as newly viewed.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.HomeListTrackingHelper
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper

class HomeGalleryAlbumItemViewHolder(itemView: View,
                                     private val mOnClickListener: View.OnClickListener?
) : BaseAdapterViewHolder<HomeVO.Item>(itemView), CoroutineScope by MainScope() {

    var bottomLayout: View? = null
    var textTopAlbum: TextView? = null
    var textTopAlbumInfo: TextView? = null
    var textBottomAlbum: TextView? = null
    var textBottomAlbumInfo: TextView? = null
    private var imgTopAlbum: ImageView? = null
    private var imgBottomAlbum: ImageView? = null
    var textTitle: TextView? = null
    private var imgBanner: ImageView? = null
    var line: View? = null

    init {
        findViews()
    }

    /**
     * The whole row is clickable. The listener receives itemView, whose tag is set to the bound
     * item at the end of bindViews.
     */
    override fun findViews() {
        bottomLayout = itemView.findViewById(R.id.view_bottom)
        textTopAlbum = itemView.findViewById(R.id.text_top_album_name)
        textTopAlbumInfo = itemView.findViewById(R.id.text_top_album_info)
        textBottomAlbum = itemView.findViewById(R.id.text_bottom_album_name)
        textBottomAlbumInfo = itemView.findViewById(R.id.text_bottom_album_info)
        imgTopAlbum = itemView.findViewById(R.id.img_top_album_pic)
        imgBottomAlbum = itemView.findViewById(R.id.img_bottom_album_pic)
        imgBanner = itemView.findViewById(R.id.img_banner)
        textTitle = itemView.findViewById(R.id.text_title)
        line = itemView.findViewById(R.id.line)

        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(data: HomeVO.Item) {
        var bgColor: Int
        var titleColor: Int
        var informationColor: Int

        // An empty or null banner path skips both the image load and the color extraction.
        val banner = data.imagePath
        imgBanner?.let {
            if (!TextUtils.isEmpty(banner)) {
                ImageLoaderHelper.getInstance().loadImage(context, banner, R.drawable.place_holder_album, it)

                // The bitmap is fetched off the main thread because FutureTarget.get blocks until
                // Glide finishes loading.
                CoroutineScope(Dispatchers.IO + Job()).launch {

                    val uri = Uri.parse(banner)
                    var futureTarget: FutureTarget<Bitmap>? = null

                    // When offline, or when the Glide fetch throws, the placeholder album drawable
                    // is used instead, so Palette always gets a bitmap. Fetch failures are logged
                    // to Crashlytics with the URI.
                    var bitmap = if (NetworkUtil.isNetworkAvailable(context)) {
                        try {
                            Glide.with(context).asBitmap().load(uri).submit().also { futureTarget = it }.get()
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().log("HomeGalleryAlbum: resolveUriAsBitmap error + Path : $uri")
                            getDefaultBitmap(context)
                        }
                    } else {
                        getDefaultBitmap(context)
                    }

                    if (bitmap == null) {
                        bitmap = getDefaultBitmap(context)
                    }

                    // These defaults (white panel, dark title, gray info) remain when the banner
                    // has neither a light nor a dark vibrant swatch.
                    bgColor = ContextCompat.getColor(context, R.color.white_ffffff)
                    titleColor = ContextCompat.getColor(context, R.color.black_3B3A3A)
                    informationColor = ContextCompat.getColor(context, R.color.gray_868585)
                    // Tint the bottom panel and texts from the banner's vibrant swatches
                    Palette.from(bitmap!!).generate { palette ->
                        futureTarget?.let { Glide.with(context.applicationContext).clear(it) }
                        // The callback arrives after the fetch and the analysis, and by then the
                        // holder may be bound to another item. If the tag is no longer this same
                        // object, nothing is applied.
                        if (itemView.tag !== data) return@generate
                        // A light vibrant swatch becomes the panel color, with dark title text.
                        val swatch = palette?.lightVibrantSwatch
                        if (swatch != null) {
                            bgColor = swatch.rgb
                            titleColor = ContextCompat.getColor(context, R.color.black_3B3A3A)
                            informationColor = ContextCompat.getColor(context, R.color.gray_868585)
                        }
                        // This is checked after the light swatch, so a dark vibrant swatch wins
                        // when both exist. For example, if both are found, the dark swatch becomes
                        // the background, the titles turn white and the info text uses
                        // gray_B5B6B6.
                        palette?.darkVibrantSwatch?.let {
                            bgColor = it.rgb
                            titleColor = ContextCompat.getColor(context, R.color.white_ffffff)
                            informationColor = ContextCompat.getColor(context, R.color.gray_B5B6B6)
                        }

                        bottomLayout?.setBackgroundColor(bgColor)
                        textTitle?.setTextColor(titleColor)
                        textTopAlbum?.setTextColor(titleColor)
                        textTopAlbumInfo?.setTextColor(informationColor)
                        textBottomAlbum?.setTextColor(titleColor)
                        textBottomAlbumInfo?.setTextColor(informationColor)

                        // The gradient runs from color 0, which is fully transparent, to the panel
                        // color, so the line fades into the tinted bottom panel.
                        val gd = GradientDrawable()
                        gd.setColors(intArrayOf(0, bgColor))
                        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
                        line?.background = gd
                    }
                    withContext(Dispatchers.Main) {

                    }

                }

            }
        }

        textTitle?.text = data.title

        imgTopAlbum?.let {
            // The first album fills the top slot. The bottom slot is handled only inside this
            // branch, so a null or empty list touches neither slot.
            if (data.albums != null && data.albums!!.isNotEmpty()) {
                val album = data.albums!![0]
                ImageLoaderHelper.getInstance().loadImage(context, album.image_path, R.drawable.place_holder_album, it)
                textTopAlbum?.text = album.title
                textTopAlbumInfo?.text = album.summary

                imgBottomAlbum?.let { imgBottom ->
                    if (data.albums!!.size > 1) {
                        val albumBottom = data.albums!![1]
                        ImageLoaderHelper.getInstance().loadImage(context, albumBottom.image_path, R.drawable.place_holder_album, imgBottom)
                        textBottomAlbum?.text = albumBottom.title
                        textBottomAlbumInfo?.text = albumBottom.summary
                    } else {
                        Glide.with(context).clear(imgBottom)
                        textBottomAlbum?.text = null
                        textBottomAlbumInfo?.text = null
                    }
                }

            }
        }



        // Both the click listener and the identity check in the Palette callback read this tag.
        itemView.tag = data

        sendHomeViewedTracking(data)
    }

    /**
     * The view event is sent only when the helper's viewed-item count grows after adding this
     * item's index; a bind whose add leaves the count unchanged sends nothing. Positions are sent
     * 1-based: parentViewPosition 2 and index 0 become "3" and "1", and a null value becomes the
     * text "null".
     */
    private fun sendHomeViewedTracking(data: HomeVO.Item) {
        val trackingHelper = HomeListTrackingHelper.instance()
        val beforeSize = trackingHelper?.homeViewedItemSize
        trackingHelper?.addHomeViewedItem(HomeVO.HomeViewType.GALLERY_ALBUM, data.index.toString())
        val afterSize = trackingHelper?.homeViewedItemSize
        if (beforeSize != null && afterSize != null && beforeSize < afterSize) {
            LogService.getInstance()!!
                .viewHome("首頁",
                    (data.parentViewPosition?.plus(1)).toString(),
                    trackingHelper.convertToTrackingPositionType(data.parentViewType),
                    data.parentViewTitle,
                    data.id.toString(),
                    data.title,
                    (data.index?.plus(1)).toString())
        }
    }


    /**
     * Renders the placeholder album drawable into a Bitmap at its intrinsic size, to use as the
     * fallback input for Palette.
     */
    fun getDefaultBitmap(context: Context) : Bitmap {
        val drawable = ContextCompat.getDrawable(context, R.drawable.place_holder_album)
        return drawable!!.toBitmap()
    }

}
