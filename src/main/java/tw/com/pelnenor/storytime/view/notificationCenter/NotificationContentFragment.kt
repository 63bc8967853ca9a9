/*
 * Shows the content screen for one notification. initView wires the back, more and delete buttons
 * and a vertical album list, then asks NotificationCenterViewModel for the content when an id is
 * present. One onClick routes all taps: delete goes to the view model, album taps switch page, and
 * call-to-action taps hand code 583 with a type/target bundle to the base onDataUpdate. redirect
 * and onCardListClick reach the same 583 path from adapters and log through LogService. The more
 * menu is a separately inflated view shown in a bottom drawer holder, and both are created in
 * initView before any click can use them.
 */
package tw.com.pelnenor.storytime.view.notificationCenter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentNotificationContentBinding
import tw.com.pelnenor.storytime.databinding.ViewMoreMenuNotificationBinding
import tw.com.pelnenor.storytime.model.response.NotificationResponse
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.tracking.helper.LogServiceHelper
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutAdapter
import tw.com.pelnenor.storytime.view.adapter.NotificationAlbumItemAdapter
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import tw.com.pelnenor.storytime.view.viewholder.BottomDrawerContainerViewHolder
import tw.com.pelnenor.storytime.viewModel.NotificationCenterViewModel

class NotificationContentFragment : AppBaseFragment<Presenter?>(), View.OnClickListener {

    // Lazy 初始化，只在第一次訪問 notificationId 時初始化  lazy如果沒有用到的話，就不會初始化
    private val notificationId: String by lazy { arguments?.getInt("id").toString() }

    internal val viewModel: NotificationCenterViewModel by viewModels()

    internal val binding: FragmentNotificationContentBinding by FragmentViewBindingDelegate(FragmentNotificationContentBinding::class.java, this)

    private lateinit var mBottomDrawerContainerViewHolder: BottomDrawerContainerViewHolder

    private lateinit var mMoreMenuContentViewBinding: ViewMoreMenuNotificationBinding

    /**
     * typeId, pageTitle and notificationName start as null and are passed unchanged into the
     * LogService calls below.
     */
    internal var typeId: Int? = null

    internal var pageTitle: String? = null
    internal var notificationName: String? = null

    /**
     * Built at construction, so the adapter gets redirect as its link callback and a screen name
     * taken from this class's simple name.
     */
    internal val customAdapter = CustomLayoutAdapter(LogServiceHelper.formatScreenName(NotificationContentFragment::class.java.simpleName), ::redirect)

    override fun getLayout(): Int = R.layout.fragment_notification_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coroutine is tied to the view lifecycle and ends when the view is destroyed.
        // repeatOnLifecycle restarts the given block each time the fragment reaches STARTED and
        // cancels it when it falls below.
        viewLifecycleOwner.lifecycleScope.launch {
            this@NotificationContentFragment.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                NotificationContentFragmentOnViewCreatedClosure1x1(this@NotificationContentFragment)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends code 502 to the base class on every resume.
        onDataUpdate(502, 0, null, null)
    }

    @Deprecated("remove with presenter")
    override fun initController() {

    }

    @Deprecated("remove with presenter")
    override fun UpdateUi(updateUiReason: Int, data: Any?) {

    }

    override fun initView() {
        //back button
        binding.imgBack.setOnClickListener(this)
        // more button
        binding.imgMore.setOnClickListener(this)

        // Inflated with no parent so showBottomDrawerContainer can later attach its root to the
        // drawer. This lateinit must be set before the more button is tapped.
        mMoreMenuContentViewBinding = ViewMoreMenuNotificationBinding.inflate(LayoutInflater.from(context))
        mMoreMenuContentViewBinding.textDelete.setOnClickListener(this)

        // The drawer container from the layout hosts whichever menu view is shown, with this
        // fragment given as the holder's second argument.
        mBottomDrawerContainerViewHolder = BottomDrawerContainerViewHolder(binding.bottomDrawerContainer, this)

        //recycleView
        binding.recyclerView.apply {
            adapter = NotificationAlbumItemAdapter(this@NotificationContentFragment)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        UiUtil.autoSizing(pageContext, binding.textTitle, R.array.auto_size_max_20)

        if (notificationId.isNotBlank()) {
            viewModel.getNotificationContent(notificationId)
        }
    }

    private fun dismissBottomDrawer() {
        mBottomDrawerContainerViewHolder.dismiss()
    }

    private fun showBottomDrawerContainer(containerView: View) {
        // Returning while the drawer is open stops repeated taps from removing and re-adding the
        // same menu view.
        if (mBottomDrawerContainerViewHolder.isShowing) return

        val containerContentView = containerView.findViewById<View>(R.id.bottom_drawer_content)
        containerContentView.setOnClickListener(null)
        mBottomDrawerContainerViewHolder.run {
            // Clearing first means the passed view is the only content added each time the drawer
            // opens.
            removeAllViews()
            addView(containerView)
            this.containerView = containerView
            contentView = containerContentView
            isCancelableTouchOutside = true
            show()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> onBackPressed()
            R.id.img_more -> showBottomDrawerContainer(mMoreMenuContentViewBinding.root)
            R.id.text_delete -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(pageContext, R.string.error_network_connect, Toast.LENGTH_SHORT).show()
                    return
                }
                // This is the only place the id is converted to Int, so it must hold digits. When
                // offline, the check above returns early with a toast instead.
                if(!TextUtils.isEmpty(notificationId)){
                    viewModel.deleteNotification(notificationId.toInt())  //call delete api
                }
            }
            R.id.view_album -> {
                // The album view's tag is passed on as-is under the key "id".
                val bundle = bundleOf("id" to view.tag)
                switchPage(Constant.ScreenFeature.VIEW_ALBUM, bundle, true)
            }

            R.id.view_cta -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    Toast.makeText(pageContext, R.string.error_network_connect, Toast.LENGTH_SHORT).show()
                    return
                }
                (view.tag as? NotificationResponse.Notification.Redirection)?.let {
                    val type = it.type
                    val target = it.target
                    // The referral "notifications" marks links opened from the notification body,
                    // while onCardListClick sends "quests".
                    super.onDataUpdate(
                        583,
                        0,
                        bundleOf(
                            "type" to type,
                            "target" to target,
                            "referral" to "notifications"
                        ),
                        null
                    )
                    LogService.getInstance().notificationsLinkClick(typeId, notificationId, notificationName)
                }
            }
        }
    }

    internal fun redirect(type: String?, target: String?,buttonName: String?) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(pageContext, R.string.error_network_connect, Toast.LENGTH_SHORT).show()
            return
        }
        // A null type or target is left out of the bundle, and no referral is added, unlike the
        // onClick path. For example, redirect("url", null, x) sends a bundle holding only type.
        val bundle = Bundle()
        type?.let {
            bundle.putString("type", it)
        }
        target?.let {
            bundle.putString("target", it)
        }
        super.onDataUpdate(583, 0, bundle, null)  //redirect
        LogService.getInstance().notificationsLinkClick(typeId, notificationId, notificationName)
    }
    /**
     * Unlike redirect, this runs no network check. It logs the card-list click first, then sends
     * the same 583 redirect with referral "quests".
     */
    internal fun onCardListClick(title: String?, buttonName: String?,type: String?,target: String?) {
        Timber.d("onCardListClick type: $type, target: $target")
        LogService.getInstance().cardListClick(
            LogServiceHelper.formatScreenName(NotificationContentFragment::class.simpleName ?: ""),pageTitle, title, type,
            buttonName, target
        )
        super.onDataUpdate(583, 0, bundleOf(
            "type" to type,
            "target" to target,
            "referral" to "quests"
            ), null)  //redirect
    }
}
