/*
 * Binds a QuestShadowViewModel into a () -> Unit function reference whose invoke calls
 * onCloseQuestShadowItemDialog, so the dialog close handler can be passed as a plain callback.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloseQuestShadowItemDialogFunction(viewModel: QuestShadowViewModel) :
    FunctionReferenceImpl(
        0,
        viewModel,
        QuestShadowViewModel::class.java,
        "onCloseQuestShadowItemDialog",
        "onCloseQuestShadowItemDialog()V",
        0
    ), () -> Unit {
    override fun invoke() {
        (receiver as QuestShadowViewModel).onCloseQuestShadowItemDialog()
    }
}
