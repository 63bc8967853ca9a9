/*
 * Android calls onTokenRefresh when the Firebase instance ID token changes. The handler reads the
 * current token, which may be null, and only logs it.
 */
package tw.com.pelnenor.storytime.service

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

import timber.log.Timber

class MyFirebaseInstanceIDService : FirebaseInstanceIdService() {

    private val TAG = "MyFirebaseInstanceIDService"

    override fun onTokenRefresh() {
        val refreshedToken: String? = FirebaseInstanceId.getInstance().token
        Timber.d("Refreshed token: $refreshedToken")
    }
}
