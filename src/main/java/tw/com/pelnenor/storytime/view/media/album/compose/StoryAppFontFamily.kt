package tw.com.pelnenor.storytime.view.media.album.compose

import androidx.compose.ui.text.font.FontFamily
import tw.com.pelnenor.storytime.compose.theme.StoryFont

/** The app's font, as used by the album and player screens. */
val storyAppFontFamily: FontFamily = StoryFont.GenJyuuGothicFont
