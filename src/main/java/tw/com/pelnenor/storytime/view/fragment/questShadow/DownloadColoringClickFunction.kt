/*
 * Binds a QuestShadowViewModel into a () -> Unit function reference; each invoke calls
 * onDownloadColoringClick on that same captured view model.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DownloadColoringClickFunction(viewModel: QuestShadowViewModel) :
    FunctionReferenceImpl(
        0,
        viewModel,
        QuestShadowViewModel::class.java,
        "onDownloadColoringClick",
        "onDownloadColoringClick()V",
        0
    ), () -> Unit {
    override fun invoke() {
        (receiver as QuestShadowViewModel).onDownloadColoringClick()
    }
}
