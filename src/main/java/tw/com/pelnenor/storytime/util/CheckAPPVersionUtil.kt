/*
 * Compares the installed version code with the one carried in a SimpleDialogVO. It reports exactly
 * one outcome to a CheckListener: force update, suggested update or pass. A single shared instance
 * is created lazily through the companion object.
 */
package tw.com.pelnenor.storytime.util

import android.content.Context
import android.content.pm.PackageManager
import tw.com.pelnenor.storytime.model.local.SimpleDialogVO

class CheckAPPVersionUtil private constructor(private val mContext: Context) {

    interface CheckListener {
        fun pass()
        fun suggestUpdate(data: SimpleDialogVO?)
        fun forceUpdate(data: SimpleDialogVO?)
    }

    private val packageManager: PackageManager get() = mContext.packageManager
    private val packageName: String get() = mContext.packageName

    fun checkVersion(data: SimpleDialogVO?, checkListener: CheckListener) {
        val curVersion = packageManager.getPackageInfo(packageName, 0).versionCode
        // With no data or no code, newVersion equals curVersion, so the check falls through to
        // pass.
        val newVersion = data?.code?.toInt() ?: curVersion
        val needForceUpdate = data?.isForce ?: false
        val needSuggestUpdate = data?.isSuggest ?: false

        if (newVersion > curVersion) {
            // Force outranks suggest: with installed 12 and code 15, isForce true calls
            // forceUpdate even if isSuggest is also true; both false calls pass.
            when {
                needForceUpdate -> {
                    checkListener.forceUpdate(data)
                }
                needSuggestUpdate -> {
                    checkListener.suggestUpdate(data)
                }
                else -> {
                    // 版本過低，不需要更新
                    checkListener.pass()
                }
            }
        } else {
            // 版本正常，不需要更新
            checkListener.pass()
        }
    }

    companion object {
        private const val TAG = "CheckAPPVersionUtil"

        /**
         * Holds the context from the first call; later calls return this instance and ignore their
         * own context.
         */
        private var mInstance: CheckAPPVersionUtil? = null
        fun instance(context: Context): CheckAPPVersionUtil? {
            synchronized(TAG) {
                if (mInstance == null) {
                    mInstance = CheckAPPVersionUtil(context)
                }
            }
            return mInstance
        }
    }
}
