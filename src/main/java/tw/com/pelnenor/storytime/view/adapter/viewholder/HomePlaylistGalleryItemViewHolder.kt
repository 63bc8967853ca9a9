/*
 * Binds one HomeVO.Item to a gallery card with a banner, a title and two story slots, and tints
 * the card's bottom area from the banner's colours. bindViews loads the banner and starts a
 * background job that fetches the banner as a Bitmap and runs Palette on it. The Palette callback
 * recolours the bottom layout, texts and divider line only if itemView.tag is still the same item.
 * The tag is set at the end of bindViews, so a recycled holder ignores colours computed for an
 * earlier item. Each bind also reports a view event, but only when the tracking helper's
 * viewed-item count grows.
 */
package tw.com.pelnenor.storytime.view.adapter.viewholder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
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

class HomePlaylistGalleryItemViewHolder(itemView: View,private val mOnClickListener: View.OnClickListener?): BaseAdapterViewHolder<HomeVO.Item>(itemView), CoroutineScope by MainScope() {
    private var imgBanner: ImageView? = null
    private var imgTopAlbum: ImageView? = null
    private var imgBottomAlbum: ImageView? = null

    internal var bottomLayout: View? = null
    internal var textTitle: TextView? = null
    internal var textTopAlbum: TextView? = null
    internal var textTopAlbumInfo: TextView? = null
    internal var textBottomAlbum: TextView? = null
    internal var textBottomAlbumInfo: TextView? = null
    internal var line: View? = null

    /**
     * Views are looked up once at construction, and the whole item view gets the click listener
     * here.
     */
    init {
        findViews()
    }

    override fun findViews() {
        bottomLayout = itemView.findViewById(R.id.view_bottom)
        textTopAlbum = itemView.findViewById(R.id.text_top_album_name)
        textTopAlbumInfo = itemView.findViewById(R.id.text_top_album_info)
        imgTopAlbum = itemView.findViewById(R.id.img_top_album_pic)
        imgBottomAlbum = itemView.findViewById(R.id.img_bottom_album_pic)
        textBottomAlbum = itemView.findViewById(R.id.text_bottom_album_name)
        textBottomAlbumInfo = itemView.findViewById(R.id.text_bottom_album_info)
        imgBanner = itemView.findViewById(R.id.img_banner)
        textTitle = itemView.findViewById(R.id.text_title)
        line = itemView.findViewById(R.id.line)
        itemView.setOnClickListener(mOnClickListener)
    }

    override fun bindViews(data: HomeVO.Item) {
        val bannerPath = data.imagePath
        if (!bannerPath.isNullOrEmpty()) {
            ImageLoaderHelper.getInstance().loadImage(context, bannerPath, R.drawable.place_holder_album, imgBanner!!)
            // The Bitmap fetch runs on a separate IO scope because FutureTarget.get() blocks until
            // Glide finishes.
            CoroutineScope(Dispatchers.IO + Job()).launch {
                val uri = Uri.parse(bannerPath)
                var futureTarget: FutureTarget<Bitmap>? = null
                // Without a network, or when Glide throws or returns null, the placeholder
                // drawable is used. A thrown error is also logged to Crashlytics with the URI, so
                // Palette always receives a bitmap.
                val bitmap = if (NetworkUtil.isNetworkAvailable(context)) {
                    try {
                        Glide.with(context).asBitmap().load(uri).submit().also { futureTarget = it }.get()
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().log("HomePlaylistGallery: resolveUriAsBitmap error + Path : $uri")
                        getDefaultBitmap(context)
                    } ?: getDefaultBitmap(context)
                } else {
                    getDefaultBitmap(context)
                }
                // These are the colours used when Palette finds neither a light nor a dark vibrant
                // swatch.
                var bottomLayoutBgColor = ContextCompat.getColor(context, R.color.white_ffffff)
                var titleColor = ContextCompat.getColor(context, R.color.black_3B3A3A)
                var infoColor = ContextCompat.getColor(context, R.color.gray_868585)

                // generate with a listener runs asynchronously. The callback clears the stored
                // futureTarget first, so Glide releases the fetched bitmap even when the result is
                // then discarded.
                Palette.from(bitmap).generate() { palette ->
                    Glide.with(context.applicationContext).clear(futureTarget)
                    // Identity comparison: the colours are applied only if this holder has not
                    // been bound to a different item since the job started.
                    if (itemView.tag !== data) return@generate
                    if (palette?.lightVibrantSwatch?.rgb != null) {
                        bottomLayoutBgColor = palette.lightVibrantSwatch!!.rgb
                        titleColor = ContextCompat.getColor(context, R.color.black_3B3A3A)
                        infoColor = ContextCompat.getColor(context, R.color.gray_868585)
                    }
                    // This check runs after the light one, so a dark vibrant swatch wins when both
                    // exist and switches the texts to white and light gray.
                    if (palette?.darkVibrantSwatch?.rgb != null) {
                        bottomLayoutBgColor = palette.darkVibrantSwatch!!.rgb
                        titleColor = ContextCompat.getColor(context, R.color.white_ffffff)
                        infoColor = ContextCompat.getColor(context, R.color.gray_B5B6B6)
                    }
                    bottomLayout?.setBackgroundColor(bottomLayoutBgColor)
                    textTitle?.setTextColor(titleColor)
                    textTopAlbum?.setTextColor(titleColor)
                    textTopAlbumInfo?.setTextColor(infoColor)
                    textBottomAlbum?.setTextColor(titleColor)
                    textBottomAlbumInfo?.setTextColor(infoColor)

                    // The divider fades from fully transparent to the bottom background colour, so
                    // the line blends into the tinted area.
                    val lineDrawable = GradientDrawable()
                    lineDrawable.colors = intArrayOf(0x00000000, bottomLayoutBgColor)
                    lineDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    line?.background = lineDrawable
                }

                withContext(Dispatchers.Main) {

                }
            }
        }
        val appTitle = data.title
        textTitle?.text = appTitle

        // The first story fills the top slot and the second, if present, fills the bottom slot;
        // stories beyond index 1 are not shown.
        data.stories?.takeIf { it.isNotEmpty() }?.let {
            if(imgTopAlbum != null) {
                with(it[0]) {
                    val topCoverPath = this.albumImagePath

                    ImageLoaderHelper.getInstance().loadImage(context, topCoverPath, R.drawable.place_holder_album, imgTopAlbum!!)
                    textTopAlbum?.text = this.storyTitle
                    textTopAlbumInfo?.text = this.albumTitle
                }
                if (it.size > 1) {
                    if (imgBottomAlbum != null) {
                        with(it[1]) {
                            val bottomCoverPath = this.albumImagePath
                            ImageLoaderHelper.getInstance().loadImage(context, bottomCoverPath, R.drawable.place_holder_album, imgBottomAlbum!!)
                            textBottomAlbum?.text = this.storyTitle
                            textBottomAlbumInfo?.text = this.albumTitle
                        }
                    }
                } else {
                    // With a single story, the bottom slot is reset: the pending Glide load is
                    // cancelled before the placeholder is set, and the texts are cleared.
                    imgBottomAlbum?.let { img -> Glide.with(context).clear(img) }
                    imgBottomAlbum?.setImageResource(R.drawable.place_holder_album)
                    textBottomAlbum?.text = null
                    textBottomAlbumInfo?.text = null
                }
            }
        }

        // This assignment happens after the async job has launched, but before the Palette
        // callback compares against it.
        itemView.tag = data

        sendHomeViewedTracking(data)
    }

    /**
     * The helper's homeViewedItemSize is read before and after adding this item. The event is sent
     * only if the size grew, e.g. 3 before and 4 after logs once, while 3 and 3 logs nothing.
     */
    private fun sendHomeViewedTracking(data: HomeVO.Item) {
        val homeListTrackingHelper = HomeListTrackingHelper.instance()
        val lastSize = homeListTrackingHelper?.homeViewedItemSize
        homeListTrackingHelper?.addHomeViewedItem(HomeVO.HomeViewType.GALLERY_PLAYLIST, data.index.toString())
        val newSize = homeListTrackingHelper?.homeViewedItemSize
        if (lastSize != null && newSize != null && lastSize < newSize) {
            // Position and index are sent 1-based, so a parentViewPosition of 0 is sent as "1". A
            // null value becomes the string "null".
            LogService.getInstance().viewHome("首頁",
                    data.parentViewPosition?.plus(1).toString(),
                    homeListTrackingHelper?.convertToTrackingPositionType(data.parentViewType),
                    data.parentViewTitle,
                    data.id.toString(),
                    data.title,
                    data.index?.plus(1).toString())
        }
    }

    /**
     * Rasterizes the album placeholder drawable with toBitmap at its intrinsic size; the non-null
     * assertion throws if the resource cannot be loaded.
     */
    private fun getDefaultBitmap(context: Context): Bitmap {
        val bitmapDrawer = ContextCompat.getDrawable(context, R.drawable.place_holder_album)!!
        return bitmapDrawer.toBitmap()
    }
}
