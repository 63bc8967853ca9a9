/*
 * Shows the notification centre for the three channels. On every resume it rechecks whether the
 * app's notifications are enabled to toggle the hint bar and, when online, asks the view model for
 * the channel list. Results and progress come back on the view model's flows, which observeData
 * collects while the fragment is at least STARTED. showNotificationCenter then sets each channel's
 * all-read mark and fills the newest list. Clicks on the channels, the open-settings text and
 * newest rows all pass through the single onClick, which opens the matching screen with
 * switchPage.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentNotifyCenterBinding
import tw.com.pelnenor.storytime.extensions.intentStoryNotificationSetting
import tw.com.pelnenor.storytime.extensions.isNotificationEnabled
import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.model.response.NotificationListResponse
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.view.adapter.NotificationItemAdapter
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import tw.com.pelnenor.storytime.viewModel.NotificationCenterViewModel

/**
 * Notification centre: the three channels (1 system, 2 personal, 3 announce) with their all-read
 * state, the newest notifications, and a hint bar while the app's notifications are turned off.
 */
class NotificationCenterFragment : AppBaseFragment<Presenter>(), View.OnClickListener {

    /**
     * View binding for fragment_notify_center, the same layout getLayout returns.
     */
    internal val binding by FragmentViewBindingDelegate(FragmentNotifyCenterBinding::class.java, this)

    internal val viewModel: NotificationCenterViewModel by viewModels()

    /**
     * Created with the fragment and kept for its whole life, so each new view reattaches this same
     * adapter in initView.
     */
    private val newestAdapter = NotificationItemAdapter(this)

    override fun getLayout(): Int = R.layout.fragment_notify_center

    @Deprecated("remove with presenter")
    override fun initController() {
        /* nothing */
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun observeData() {
        // Launched in the view's scope, so the collection ends with the view. repeatOnLifecycle
        // restarts the block each time the fragment reaches STARTED and cancels it when the
        // fragment drops below.
        viewLifecycleOwner.lifecycleScope.launch {
            this@NotificationCenterFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                NotificationCenterFragmentObserveDataClosure1x1(this@NotificationCenterFragment)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        onDataUpdate(502, 0, 0, null)
        // Checked on every resume, so coming back from the system settings opened by text_open
        // hides the bar once notifications are on.
        binding.viewNotifyHintBar.visibility = if (requireContext().isNotificationEnabled()) View.GONE else View.VISIBLE
        // Refetches on every resume, using the network state at that moment.
        tryFetchList()
    }

    override fun initView() {
        // The fragment is also handed to the toolbar as listener; onClick handles img_back
        // alongside the views registered below.
        initToolbar(0, false, true, true, false, false, false, false, false, false,
            getString(R.string.notify_center_title), this)
        binding.viewSystemNotifyChannel.setOnClickListener(this)
        binding.viewPersonalNotifyChannel.setOnClickListener(this)
        binding.viewAnnounceNotifyChannel.setOnClickListener(this)
        binding.textOpen.setOnClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = newestAdapter
    }

    /**
     * A null view gives a null id and falls to the else branch, where the failed tag cast returns
     * without doing anything.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> onBackPressed()
            R.id.text_open -> startActivity(requireContext().intentStoryNotificationSetting())
            R.id.view_system_notify_channel -> openChannel(1)
            R.id.view_personal_notify_channel -> openChannel(2)
            R.id.view_announce_notify_channel -> openChannel(3)
            // a newest-notification row (its tag is the notification)
            else -> {
                val notification = view?.tag as? ChannelNotification ?: return
                LogService.getInstance().notificationsNewestClick(notification.id, notification.title)
                // Logs the click, then opens the content screen with the notification's id and
                // always tab 0.
                switchPage(Constant.ScreenFeature.VIEW_NOTIFY_CONTENT, bundleOf("id" to notification.id, "tab" to 0), true)
            }
        }
    }

    /**
     * type is 1, 2 or 3 as wired in onClick. It is logged and passed to the list screen under the
     * key "type".
     */
    private fun openChannel(type: Int) {
        LogService.getInstance().notificationsTypeClick(type)
        switchPage(Constant.ScreenFeature.VIEW_NOTIFY_LIST_CENTER, bundleOf("type" to type), true)
    }

    override fun onNetworkChange(isAvailable: Boolean) {
        // A network change flips the error view at once and fetches again when the network comes
        // back.
        tryFetchList(isAvailable)
    }

    /**
     * The default argument is evaluated on each call, so callers that pass nothing get the current
     * network state.
     */
    internal fun tryFetchList(isAvailable: Boolean = NetworkUtil.isNetworkAvailable(context)) {
        binding.viewNetworkError.root.visibility = if (isAvailable) View.GONE else View.VISIBLE
        // When offline nothing is fetched, and the list already shown stays as it was.
        if (isAvailable) viewModel.getNotificationTypeList()
    }

    /** Channel all-read marks (selected = all read, as the list items' red dots) and the newest list. */
    internal fun showNotificationCenter(data: NotificationListResponse.NotificationCenter) {
        // A null channel list changes no mark. Ids other than 1 to 3 are skipped, and a channel
        // missing from the reply keeps its last mark.
        data.channels?.forEach {
            when (it.id) {
                1 -> binding.viewSystemNotifyAllRead.isSelected = it.isAllRead
                2 -> binding.viewPersonalNotifyAllRead.isSelected = it.isAllRead
                3 -> binding.viewAnnounceNotifyAllRead.isSelected = it.isAllRead
            }
        }
        // A null newest list counts as empty: the empty text shows, the list hides, and the
        // adapter still receives the empty list.
        val newest = data.newest.orEmpty()
        binding.textNewestEmpty.visibility = if (newest.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (newest.isEmpty()) View.GONE else View.VISIBLE
        newestAdapter.refreshDataList(newest)
    }

    @Deprecated("remove with presenter")
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        /* nothing */
    }
}
