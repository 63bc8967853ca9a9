/*
 * A callback object that takes an event name, ignores it, and returns.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

internal object DebugToolFragmentChooseEventNameBtmSheetClosure2 : (String) -> Unit {
    override fun invoke(eventName: String) {
    }
}
