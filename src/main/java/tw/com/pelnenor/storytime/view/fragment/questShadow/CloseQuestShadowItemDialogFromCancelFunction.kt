/*
 * Binds a QuestShadowViewModel into a () -> Unit reference that calls
 * onCloseQuestShadowItemDialog, exactly as CloseQuestShadowItemDialogFunction does, so cancel and
 * close take one path.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CloseQuestShadowItemDialogFromCancelFunction(viewModel: QuestShadowViewModel) :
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
