package tw.com.pelnenor.storytime.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import tw.com.pelnenor.storytime.view.base.ScreenWidthType

/**
 * The [screenWidthType] of the composition's context, for composables and their default
 * parameters.
 */
@Composable
fun getScreenWidthType(): ScreenWidthType = LocalContext.current.screenWidthType
