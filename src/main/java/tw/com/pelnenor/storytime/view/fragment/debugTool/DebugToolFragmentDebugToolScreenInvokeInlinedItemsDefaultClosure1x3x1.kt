/*
 * A function that ignores its argument and always returns null.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

object DebugToolFragmentDebugToolScreenInvokeInlinedItemsDefaultClosure1x3x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
