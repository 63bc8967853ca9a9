/*
 * Reports whether the device has an active network, and passes system connectivity changes on to
 * the app as a local broadcast. registerReceiver listens for CONNECTIVITY_ACTION. On each event
 * the receiver checks availability again and sends the action com.storytime.allActivityReceiver
 * through LocalBroadcastManager, with SYSTEM_BROADCAST set to 0 for unavailable or 1 for
 * available. After it sends the available signal, the receiver unregisters itself.
 */
package tw.com.pelnenor.storytime.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object NetworkUtil {

  @JvmStatic
  fun isNetworkAvailable(context: Context?): Boolean {
    return getNetworkAvailability(context)
  }

  private fun getNetworkAvailability(context: Context?): Boolean {
    // A null context returns false here, so the smart-cast context on the following lines is never
    // null.
    val connectivityManager =
      context?.getSystemService(Context.CONNECTIVITY_SERVICE) ?: return false
    val connectivity =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivity.activeNetworkInfo
    // A network that is still connecting counts as available.
    return networkInfo != null && networkInfo.isConnectedOrConnecting
  }

  private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(
      context: Context,
      intent: Intent
    ) {
      if (!getNetworkAvailability(context)) {
        sendNetworkUnavailableBroadCast(context)
      } else {
        sendNetworkAvailableBroadCast(context)
      }
    }
  }

  private fun sendNetworkUnavailableBroadCast(context: Context) {
    val actionIntent = Intent()
    actionIntent.action = "com.storytime.allActivityReceiver"
    actionIntent.putExtra("SYSTEM_BROADCAST", 0)
    LocalBroadcastManager.getInstance(context).sendBroadcast(actionIntent)
  }

  private fun sendNetworkAvailableBroadCast(context: Context) {
    val actionIntent = Intent()
    actionIntent.action = "com.storytime.allActivityReceiver"
    actionIntent.putExtra("SYSTEM_BROADCAST", 1)
    LocalBroadcastManager.getInstance(context).sendBroadcast(actionIntent)
    // Once this runs, the receiver is no longer registered, so a later unregisterReceiver call
    // goes to its IllegalArgumentException branch and is only logged.
    context.unregisterReceiver(mReceiver)
  }

  fun registerReceiver(context: Context) {
    try {
      // RECEIVER_EXPORTED lets the system's connectivity broadcast reach this receiver. A failed
      // registration is only logged, so callers get no signal that it failed.
      ContextCompat.registerReceiver(
        context,
        mReceiver,
        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
        ContextCompat.RECEIVER_EXPORTED
      )
    } catch (e: IllegalStateException) {
      e.printStackTrace()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
  }

  fun unregisterReceiver(context: Context) {
    try {
      context.unregisterReceiver(mReceiver)
    } catch (e: IllegalStateException) {
      e.printStackTrace()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
  }
}
