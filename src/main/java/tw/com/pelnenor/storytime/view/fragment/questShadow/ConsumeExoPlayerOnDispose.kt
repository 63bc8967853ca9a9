/*
 * DisposableEffect result that calls the view model's consumeExoPlayer when Compose disposes the
 * effect.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import androidx.compose.runtime.DisposableEffectResult

class ConsumeExoPlayerOnDispose(private val viewModel: QuestShadowViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.consumeExoPlayer()
    }
}
