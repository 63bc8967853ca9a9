/*
 * Queues popup image strings in arrival order and hands them out one at a time, removing each as
 * it is read; one shared instance comes from instance().
 */
package tw.com.pelnenor.storytime.util.manager

import android.text.TextUtils

class PopupManager {

    //Data
    private var popupList = mutableListOf<String>()

    /**
     * Null or empty strings are dropped; duplicates are queued again.
     */
    fun setIsNeedShowPopup(img: String?) {
        if (!TextUtils.isEmpty(img)) {
            popupList.add(img!!)
        }
    }

    /**
     * Example: the queue [a, b, a] returns a and leaves [b, a]; an empty queue returns null.
     */
    fun getIsNeedShowPopup(): String? {
        return if (popupList.isNotEmpty()) {
            val head = popupList[0]
            removeSeenPopup(head)
            head
        }
        else
            null
    }

    private fun removeSeenPopup(img: String?) {
        if (!TextUtils.isEmpty(img)) {
            if (popupList.isNotEmpty() && popupList.contains(img)) {
                popupList.remove(img!!)
            }
        }
    }

    companion object {
        /**
         * Singleton
         */
        private const val TAG = "PopupManager"

        private var mInstance: PopupManager? = null
        fun instance(): PopupManager? {
            synchronized(TAG) {
                if (mInstance == null) {
                    mInstance = PopupManager()
                }
            }
            return mInstance
        }
    }
}
