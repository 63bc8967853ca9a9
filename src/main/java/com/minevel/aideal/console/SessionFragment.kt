/*
 * Shows the session identifiers kept in the SDK's cache storage and lets the user wipe them.
 * setText reads three keys and shows a placeholder string for any that is missing. The reset
 * button clears the whole storage and then calls setText again, so the screen shows the emptied
 * values.
 */
package com.minevel.aideal.console

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minevel.AiDeal
import com.minevel.aideal.AiDealCacheStorage
import com.minevel.aideal.R

class SessionFragment : Fragment() {

    private val aiDeal = AiDeal.getInstance()
    /**
     * Resolved on first use, which happens once the view exists, not at construction.
     */
    private val cacheStorage: AiDealCacheStorage by lazy { aiDeal.cacheStorage }

    companion object {
        @JvmStatic
        fun newInstance() = SessionFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_session, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()

        this.view.findViewById<TextView>(R.id.btnReset).setOnClickListener {
            cacheStorage.clear()
            setText()
        }
    }

    /**
     * Needs the fragment's view and activity, so it runs only after onCreateView has inflated the
     * layout.
     */
    private fun setText() {
        view.findViewById<TextView>(R.id.txtUuid).text =
            cacheStorage.getString("aiDealUuid")
                ?: activity.getString(R.string.console_session_null)
        view.findViewById<TextView>(R.id.txtUsid).text =
            cacheStorage.getString("aiDealUsid")
                ?: activity.getString(R.string.console_session_null)
        view.findViewById<TextView>(R.id.txtSid).text =
            cacheStorage.getString("aiDealSid")
                ?: activity.getString(R.string.console_session_null)
    }

}
