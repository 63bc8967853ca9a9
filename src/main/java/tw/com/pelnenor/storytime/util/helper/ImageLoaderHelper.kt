/*
 * Provides one shared IImageLoader that forwards every loading and clearing call, with its
 * arguments unchanged, to a GlideImageLoader created once in the constructor. Callers reach it
 * through instance, or from Java through the renamed getInstance; no method adds logic of its own,
 * so the handling of null contexts or urls is whatever GlideImageLoader does.
 */
package tw.com.pelnenor.storytime.util.helper

import android.content.Context
import android.widget.ImageView
import tw.com.pelnenor.storytime.util.GlideImageLoader
import tw.com.pelnenor.storytime.util.IImageLoader

class ImageLoaderHelper private constructor() : IImageLoader {
    private val mImageLoader: IImageLoader

    init {
        mImageLoader = GlideImageLoader()
    }

    companion object {
        /**
         * Created eagerly when the companion object is initialised, so there is a single instance
         * and no locking is needed.
         */
        val instance: ImageLoaderHelper = ImageLoaderHelper()
        /**
         * JvmName gives this function a different Java name from the getInstance getter Kotlin
         * generates for instance, avoiding a clash between two identical JVM signatures.
         */
        @JvmName("imageLoaderHelper") fun getInstance() = instance
    }

    override fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView) {
        mImageLoader.loadImage(context, url, resourceId, target)
    }

    override fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView, checkReady: Boolean) {
        mImageLoader.loadImage(context, url, resourceId, target, checkReady)
    }

    override fun loadImageWithDrawable(context: Context?, drawableId: Int, target: ImageView) {
        mImageLoader.loadImageWithDrawable(context, drawableId, target)
    }

    override fun loadImageWithoutPlaceHolder(context: Context?, url: String?, target: ImageView, checkReady: Boolean) {
        mImageLoader.loadImageWithoutPlaceHolder(context, url, target, checkReady)
    }

    override fun loadImageCenterCrop(context: Context?, url: String?, target: ImageView, checkReady: Boolean) {
        mImageLoader.loadImageCenterCrop(context, url, target, checkReady)
    }

    override fun loadImageWithBlur(context: Context?, url: String?, resourceId: Int, target: ImageView) {
        mImageLoader.loadImageWithBlur(context, url, resourceId, target)
    }

    override fun clear(target: ImageView) {
        mImageLoader.clear(target)
    }
}
