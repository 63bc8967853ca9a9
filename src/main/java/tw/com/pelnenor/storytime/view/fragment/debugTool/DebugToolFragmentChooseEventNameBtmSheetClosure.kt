/*
 * A callback object that takes no arguments and does nothing when called.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

internal object DebugToolFragmentChooseEventNameBtmSheetClosure : () -> Unit {
    override fun invoke() {
    }
}
