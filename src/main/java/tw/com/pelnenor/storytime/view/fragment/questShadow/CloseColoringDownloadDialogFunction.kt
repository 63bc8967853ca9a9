/*
 * Wraps a QuestShadowViewModel as a no-argument function reference to
 * onCloseColoringDownloadDialog, so it can be passed wherever a () -> Unit callback is expected.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloseColoringDownloadDialogFunction(viewModel: QuestShadowViewModel) :
    FunctionReferenceImpl(
        0,
        viewModel,
        QuestShadowViewModel::class.java,
        "onCloseColoringDownloadDialog",
        "onCloseColoringDownloadDialog()V",
        0
    ), () -> Unit {
    override fun invoke() {
        (receiver as QuestShadowViewModel).onCloseColoringDownloadDialog()
    }
}
