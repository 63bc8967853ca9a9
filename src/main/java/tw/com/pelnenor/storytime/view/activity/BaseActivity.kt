package tw.com.pelnenor.storytime.view.activity

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the plain activities (WebViewActivity): holds the page's loading indicator.
 */
open class BaseActivity : AppCompatActivity() {

    @JvmField
    protected var mProgressBar: ProgressBar? = null

    protected fun hideProgressBar() {
        mProgressBar?.visibility = View.GONE
    }
}
