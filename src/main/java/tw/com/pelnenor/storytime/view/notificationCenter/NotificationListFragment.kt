/*
 * Shows one channel's notifications in a swipeable list and keeps three states on screen in step:
 * the list, the empty message and the network-error panel. The channel number comes from the
 * "type" argument; it picks the title and is sent as a string to the view model. Results come back
 * through collector classes in this package, which read this fragment's internal fields. Fetching
 * starts on every resume and on each network change, and the back, item and mark-all-read clicks
 * all go through one onClick. Swipe deletions arrive through deleteListener, which asks the view
 * model to delete and updates the empty state at once.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentChannelNotifyCenterBinding
import tw.com.pelnenor.storytime.model.response.ChannelNotification
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.SwipeNotificationItemAdapter
import tw.com.pelnenor.storytime.view.custom.swipe.SwipeController
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import tw.com.pelnenor.storytime.viewModel.NotificationCenterViewModel

class NotificationListFragment : AppBaseFragment<Presenter>(), View.OnClickListener {

    internal val binding by FragmentViewBindingDelegate(FragmentChannelNotifyCenterBinding::class.java, this)

    private var textPageTitle: TextView? = null

    /**
     * These are internal rather than private so the collector classes in this package can toggle
     * them.
     */
    internal var viewListEmpty: View? = null
    internal var textReadAll: TextView? = null

    var recyclerView: RecyclerView? = null
    var notificationAdapter: SwipeNotificationItemAdapter? = null

    /**
     * The same instance is registered in onViewCreated and unregistered in onDestroyView, so each
     * registration has a matching removal when the view is recreated.
     */
    private var activityReceiver = ActivityReceiver()

    internal val viewModel: NotificationCenterViewModel by viewModels()
    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when no arguments were set.
     * A 0 matches no title but is still fetched as "0".
     */
    private val channelType: Int? by lazy {
        arguments?.getInt("type")
    }

    @Deprecated("remove with presenter")
    override fun initController() {
        /* nothing */
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle starts the block each time the STARTED state is reached and cancels it
        // when the state drops below STARTED, so the collectors stop while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            this@NotificationListFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                NotificationListFragmentOnViewCreatedClosure1x1(this@NotificationListFragment)
            )
        }

        ContextCompat.registerReceiver(
            requireContext(),
            activityReceiver,
            IntentFilter("com.storytime.allActivityReceiver"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onDestroyView() {
        // context is null only when the fragment is detached, and then unregistering is skipped.
        context?.unregisterReceiver(activityReceiver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        onDataUpdate(502, 0, 0, null)
        // The list is fetched again on every resume, so it reloads whenever the fragment returns
        // to the foreground.
        tryFetchList()
    }

    override fun initView() {
        textReadAll = binding.textAllRead
        // Mark-all-read stays disabled until the view model sends an UpdateEnable action. It is
        // also turned off again when the last item is swiped away.
        textReadAll?.isEnabled = false

        textReadAll?.setOnClickListener(this)
        binding.imgBack.setOnClickListener(this)

        textPageTitle = binding.textTitle
        viewListEmpty = binding.textNotificationEmpty

        // The open button is optional in the root layout; when it is absent, no listener is set.
        rootLayout?.run {
            findViewById<TextView>(R.id.text_open)?.setOnClickListener(this@NotificationListFragment)
        }
        recyclerView = binding.recyclerView
        notificationAdapter = SwipeNotificationItemAdapter(requireContext(), this)
        notificationAdapter?.setDeletedItemListener(deleteListener)
        // The swipe controller is attached to the RecyclerView first and then handed to the
        // adapter, so both use the same controller.
        val swipeController = SwipeController.attach(recyclerView)
        notificationAdapter?.setWeSwipe(swipeController)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = notificationAdapter

        UiUtil.autoSizing(pageContext, textPageTitle, R.array.auto_size_max_20)
        UiUtil.autoSizing(pageContext, textReadAll, R.array.auto_size_max_20_min_6)

        findExtra()
    }

    private fun findExtra() {
        // Any other value, including 0, keeps the title set in the layout.
        when (channelType) {
            1 -> textPageTitle?.setText(R.string.system_notify)
            2 -> textPageTitle?.setText(R.string.personal_notify)
            3 -> textPageTitle?.setText(R.string.announce_notify)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_back -> onBackPressed()
            R.id.item_notification -> {
                // Without a network, the error panel replaces both the list and the empty message,
                // and nothing opens.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    binding.viewNetworkError.root.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                    viewListEmpty?.visibility = View.GONE
                    return
                }
                // Item rows carry their ChannelNotification as the view tag. A missing or
                // different tag, or a null id, makes the click do nothing.
                val notification = view.tag as? ChannelNotification
                if (notification?.id != null) {
                    val bundle = bundleOf(
                        "id" to notification.id,
                        "tab" to 0
                    )
                    // For example, a notification with id 42 opens the content page with the
                    // bundle id=42 and tab=0. The click is logged together with the channel number
                    // and the title.
                    switchPage(Constant.ScreenFeature.VIEW_NOTIFY_CONTENT, bundle, true)
                    LogService.getInstance().notificationsClick(
                        channelType, notification.id, notification.title
                    )
                }
            }
            R.id.text_all_read -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    binding.viewNetworkError.root.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                    viewListEmpty?.visibility = View.GONE
                    return
                }
                // The request goes to the view model with the current channel number, which may be
                // null.
                viewModel.updateAllUnreadNotification(channelType)
            }
        }
    }

    override fun onNetworkChange(isAvailable: Boolean) {
        tryFetchList(isAvailable)
    }

    /**
     * The default argument checks connectivity at the moment of the call, while onNetworkChange
     * passes in the state it was given. With a network and channel 2, the list is requested for
     * "2". When channelType is null, no request is made and no view changes.
     */
    internal fun tryFetchList(
        isAvailable: Boolean = NetworkUtil.isNetworkAvailable(context)
    ) {
        if (isAvailable) {
            channelType?.let { viewModel.getNotificationList("$it") }
        } else {
            binding.viewNetworkError.root.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            viewListEmpty?.visibility = View.GONE
        }
    }

    @Deprecated("remove with presenter")
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        /* nothing */
    }

    override fun getLayout(): Int = R.layout.fragment_channel_notify_center

    /*
     * 刪除 notification 項目後的行為.
     */
    private val deleteListener = object: SwipeNotificationItemAdapter.DeletedItemListener {
        // The deletion goes to the view model, and the screen is updated right away from the
        // adapter's empty flag. Mark-all-read is disabled when the list becomes empty, and nothing
        // here enables it again.
        override fun deleted(id: Int, empty: Boolean) {
            viewModel.deleteNotification(id)
            if (empty) {
                viewListEmpty?.visibility = View.VISIBLE
                textReadAll?.isEnabled = false
            } else {
                viewListEmpty?.visibility = View.GONE
            }
        }
    }
}
