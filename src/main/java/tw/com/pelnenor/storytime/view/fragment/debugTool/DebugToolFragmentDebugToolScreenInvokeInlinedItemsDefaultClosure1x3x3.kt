/*
 * Applies contentType to items[index]. An index outside the list throws IndexOutOfBoundsException.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

class DebugToolFragmentDebugToolScreenInvokeInlinedItemsDefaultClosure1x3x3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
