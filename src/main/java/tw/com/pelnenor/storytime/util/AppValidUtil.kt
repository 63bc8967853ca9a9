/*
 * Opens a URL in an external browser. It prefers Chrome when the package manager resolves any
 * activity in Chrome's package. Otherwise it lets the system pick a handler, and shows a toast if
 * none exists.
 */
package tw.com.pelnenor.storytime.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse

object AppValidUtil {

    private const val APP_CHROME_PACKAGE_NAME = "com.android.chrome"

    //開啟外部瀏覽器
    @JvmStatic
    fun openBrowser(context: Context, url: String?) {
        // Null or empty URLs do nothing.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            if (isChromeValid(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Pinning the package makes Chrome handle the URL directly instead of the system
                // choosing an app.
                intent.setPackage(APP_CHROME_PACKAGE_NAME)
                context.startActivity(intent)
            } else {
                // Without a pinned package, any app handling ACTION_VIEW for the URI may open it;
                // when none does, startActivity throws and a short toast is shown instead.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    BaseErrorResponse.Error().message = context.getString(R.string.error_no_browser_to_open)
                    Toast.makeText(context, R.string.error_no_browser_to_open, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun isChromeValid(context: Context) = isAppValidToUse(context, getCheckIntent(APP_CHROME_PACKAGE_NAME))

    private fun isAppValidToUse(context: Context, appIntent: Intent): Boolean {
        val packageManager = context.packageManager
        // An intent naming only the package matches that package's activities, so a non-empty list
        // means the app is installed.
        val list = packageManager.queryIntentActivities(appIntent, 0)
        return list.size > 0
    }

    private fun getCheckIntent(packageName: String): Intent = Intent().apply { this.setPackage(packageName) }
}
