/*
 * Maps a list index to a key by applying key to items[index]. An index outside the list throws.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool

class DebugToolFragmentChooseEventNameBtmSheetInvokeInlinedItemsDefaultClosure4x1x2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
