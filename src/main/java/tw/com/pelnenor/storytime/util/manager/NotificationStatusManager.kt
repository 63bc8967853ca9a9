/*
 * Tracks a read flag per channel id and reports whether any channel is unread; callers share one
 * instance from instance().
 */
package tw.com.pelnenor.storytime.util.manager

import tw.com.pelnenor.storytime.model.response.ChannelNotification

class NotificationStatusManager {
    //Data
    var notificationStatusMap: MutableMap<Int, Boolean> = hashMapOf()

    /**
     * Merges rather than replaces: ids missing from the new list keep their old flag, and a
     * repeated id keeps its last entry.
     */
    fun setNotificationStatusMap(channelsList: List<ChannelNotification>) {
        if (channelsList.isNotEmpty()) {
            for (notification in channelsList) {
                notificationStatusMap[notification.id] = notification.isAllRead
            }
        }
    }

    /**
     * Returns true on the first false flag, e.g. {1:true, 2:false} gives true; an empty map gives
     * false.
     */
    fun isNotificationUnRead(): Boolean {
        if (notificationStatusMap.isNotEmpty()) {
            for ((_, value) in notificationStatusMap) {
                if(!value){
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Singleton
         */
        private const val TAG = "NotificationStatusManager"

        private var mInstance: NotificationStatusManager? = null
        fun instance(): NotificationStatusManager? {
            synchronized(TAG) {
                if (mInstance == null) {
                    mInstance = NotificationStatusManager()
                }
            }
            return mInstance
        }
    }
}
