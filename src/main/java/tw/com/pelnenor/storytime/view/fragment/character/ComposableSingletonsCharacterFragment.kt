package tw.com.pelnenor.storytime.view.fragment.character

import androidx.compose.runtime.Composable
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin

// Image component block that adds a blur transformation
internal val lambda1: @Composable ImagePluginComponent.() -> Unit = {
    +BlurTransformationPlugin(100)
}
