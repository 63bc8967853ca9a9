/*
 * Glide-backed image loading, where every public load starts from request. That method returns
 * null for a null context or, when checkReady is set, for a finishing or destroyed activity, and
 * the ?. chain then skips the load entirely. The overloads differ only in what they add before
 * into, such as placeholder and error drawables, centre crop or the private blur.
 * BlurTransformation reports a fixed ID so that Glide can key and compare its blurred results.
 */
package tw.com.pelnenor.storytime.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * [IImageLoader] on Glide.
 */
class GlideImageLoader : IImageLoader {

    override fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView) {
        // The checkReady flag defaults to false here, so the load is attempted even while the
        // activity is closing.
        loadImage(context, url, resourceId, target, false)
    }

    override fun loadImage(context: Context?, url: String?, resourceId: Int, target: ImageView, checkReady: Boolean) {
        // The resourceId serves as the drawable both while loading and when loading fails.
        request(context, checkReady)?.load(url)?.placeholder(resourceId)?.error(resourceId)?.into(target)
    }

    override fun loadImageWithDrawable(context: Context?, drawableId: Int, target: ImageView) {
        request(context, false)?.load(drawableId)?.into(target)
    }

    override fun loadImageWithoutPlaceHolder(context: Context?, url: String?, target: ImageView, checkReady: Boolean) {
        request(context, checkReady)?.load(url)?.into(target)
    }

    override fun loadImageCenterCrop(context: Context?, url: String?, target: ImageView, checkReady: Boolean) {
        request(context, checkReady)?.load(url)?.centerCrop()?.into(target)
    }

    override fun loadImageWithBlur(context: Context?, url: String?, resourceId: Int, target: ImageView) {
        request(context, false)?.load(url)?.placeholder(resourceId)?.transform(BlurTransformation())?.into(target)
    }

    override fun clear(target: ImageView) {
        Glide.with(target).clear(target)
    }

    private fun request(context: Context?, checkReady: Boolean): RequestBuilder<android.graphics.drawable.Drawable>? {
        if (context == null) return null
        if (checkReady) {
            // findActivity unwraps ContextWrappers, so a context with no Activity behind it yields
            // null and the load goes ahead.
            val activity = context.findActivity()
            if (activity != null && (activity.isFinishing || activity.isDestroyed)) return null
        }
        return Glide.with(context).asDrawable()
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        // The walk stops at the first base context that is not a wrapper.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Blurs by shrinking the picture to a few pixels across and scaling it back with filtering.
     */
    private class BlurTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Example: a 640x480 bitmap shrinks to 40x30 and is then scaled back up.
            // coerceAtLeast(1) keeps a bitmap narrower or shorter than 16 px from reaching a zero
            // size, which createScaledBitmap rejects.
            val small = Bitmap.createScaledBitmap(toTransform, (toTransform.width / SCALE).coerceAtLeast(1),
                (toTransform.height / SCALE).coerceAtLeast(1), true)
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
        }

        /**
         * Every instance writes the same bytes, so all blurred results share one cache key suffix.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID.toByteArray())
        }

        /**
         * All instances are equal and share ID's hash, which is consistent with that single cache
         * key.
         */
        override fun equals(other: Any?) = other is BlurTransformation

        override fun hashCode() = ID.hashCode()

        companion object {
            private const val SCALE = 16
            private const val ID = "tw.com.pelnenor.storytime.util.GlideImageLoader.BlurTransformation"
        }
    }
}
