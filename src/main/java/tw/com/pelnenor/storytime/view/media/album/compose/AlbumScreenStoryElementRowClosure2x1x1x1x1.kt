/*
 * Returns the R.raw.icon_audio resource id as Any on every call.
 */
package tw.com.pelnenor.storytime.view.media.album.compose

import tw.com.pelnenor.storytime.R

object AlbumScreenStoryElementRowClosure2x1x1x1x1: () -> Any {
    override fun invoke(): Any {
        return R.raw.icon_audio
    }
}
