// Stand-in for the Salesforce Marketing Cloud SDK (com.salesforce.marketingcloud.notifications,
// not served by any registry here): keeps the small-icon resource given for push notifications.
package com.salesforce.marketingcloud.notifications

class NotificationCustomizationOptions private constructor(val smallIconResId: Int) {
    companion object {
        @JvmStatic
        fun create(smallIconResId: Int) = NotificationCustomizationOptions(smallIconResId)
    }
}
