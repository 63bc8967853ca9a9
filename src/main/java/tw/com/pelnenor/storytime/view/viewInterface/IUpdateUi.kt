/*
 * Receives a UI update keyed by an integer reason code, with optional data.
 */
package tw.com.pelnenor.storytime.view.viewInterface

interface IUpdateUi {
    fun UpdateUi(updateUiReason: Int, data: Any?)
}
