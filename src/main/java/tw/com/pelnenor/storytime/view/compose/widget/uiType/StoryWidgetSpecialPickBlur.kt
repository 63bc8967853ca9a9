/*
 * Adds a blur with radius 60 to a Landscapist image plugin component, so any image loaded with
 * these plugins is drawn heavily blurred.
 */
package tw.com.pelnenor.storytime.view.compose.widget.uiType

import androidx.compose.runtime.Composable
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin

object StoryWidgetSpecialPickBlur {
    @Composable
    fun ImagePluginComponent.applyBlur() {
        +BlurTransformationPlugin(
            radius = 60,
        )
    }
}
