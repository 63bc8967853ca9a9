/*
 * Wraps one bundled font resource, registered only for normal weight, as a font family composables
 * can use.
 */
package tw.com.pelnenor.storytime.compose.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import tw.com.pelnenor.storytime.R

object StoryFont {


    val GenJyuuGothicFont = FontFamily(
        Font(
            R.font.gen_jyuu_gothicx_regular,
            FontWeight.Normal
        )
    )
}
