/*
 * Pairs one quest shadow item with the state of its scan, which starts as scanning unless another
 * status is given.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow

import tw.com.pelnenor.storytime.model.response.QuestShadow

data class QuestShadowScanRequest(
    val scanStatus: ScanStatus = ScanStatus.SCANNING,
    val questItem: QuestShadow.Item
) {

    enum class ScanStatus {
        SCANNING, SUCCESS, FAILED;

        /**
         * Each check compares against one constant, so exactly one of the three is true for any
         * status.
         */
        fun isScanning(): Boolean = this == ScanStatus.SCANNING
        fun isSuccess(): Boolean = this == ScanStatus.SUCCESS
        fun isFailed(): Boolean = this == ScanStatus.FAILED
    }
}
