package tw.com.pelnenor.storytime.util

import android.content.Context
import android.widget.ImageView

/**
 * Image loading used by the views (ImageLoaderHelper); resourceId is the placeholder drawable, 0
 * for none, and checkReady skips the load when the context's activity is already gone.
 */
interface IImageLoader {
    fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView)

    fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView, checkReady: Boolean)

    fun loadImageWithDrawable(context: Context?, drawableId: Int, target: ImageView)

    fun loadImageWithoutPlaceHolder(context: Context?, url: String?, target: ImageView, checkReady: Boolean)

    fun loadImageCenterCrop(context: Context?, url: String?, target: ImageView, checkReady: Boolean)

    fun loadImageWithBlur(context: Context?, url: String?, resourceId: Int, target: ImageView)

    fun clear(target: ImageView)
}
