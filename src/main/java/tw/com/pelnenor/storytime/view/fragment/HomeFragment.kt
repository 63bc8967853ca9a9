/*
 * Runs the home screen: a shelf list, a full-screen popup image, page switching and a two-press
 * exit, all driven by integer reason codes passed to UpdateUi. initController creates or reuses
 * the presenter. initView then hands that presenter to the adapter, the toolbar and the click
 * listeners, and calls onViewCreate. Loaded data arrives as code 509, which fills the adapter and
 * swaps the shimmer for the list. Code 1998 shows the network error view instead. The list
 * position saved when leaving through code 516 is restored by the next 509.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.view.Gravity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentHomeBinding
import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.presenter.HomeFragmentPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.util.manager.PopupManager
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.WebViewActivity
import tw.com.pelnenor.storytime.view.adapter.HomeListAdapter

class HomeFragment : AppBaseFragment<HomeFragmentPresenter>() {

    /**
     * Binding views are resolved from the fragment's view, so every UpdateUi branch that touches
     * binding needs the view to exist.
     */
    private val binding: FragmentHomeBinding by FragmentViewBindingDelegate(
        FragmentHomeBinding::class.java,
        this
    )

    private var popupWindowView: View? = null
    private var popupWindow: PopupWindow? = null
    private var userInfoController: UserInfoController? = null
    private var visiblePosition = 0
    /**
     * True after one back press has shown the warning; onResume resets it.
     */
    private var isHintAlready = false
    private var adapter: HomeListAdapter? = null
    private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var dialog: Dialog? = null
    /**
     * Saved by code 516 and reapplied by code 509 through scrollToPosition; it starts at 0, so the
     * first load shows the top of the list.
     */
    private var currentPosition: Int  = 0


    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    /**
     * Each branch casts data with a safe cast, so data of the wrong type makes that branch do
     * nothing. Codes not listed here go to the base onDataUpdate with 0 and null.
     */
    override fun UpdateUi(UpdateUiReason: Int, data: Any?) {
        when (UpdateUiReason) {
            // show the popup image
            526 -> {
                // A null or empty path means no popup is due, and nothing is built or shown.
                val path = PopupManager.instance()?.getIsNeedShowPopup()
                if (!path.isNullOrEmpty()) {
                    initPopupWindow(path)
                    // Skips showing a window on an activity that is finishing or destroyed, since
                    // it would have no live window to attach to.
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        val anchor = popupWindowView
                        if (anchor != null) {
                            // Centred on the fragment's root view. The view only confirms that the
                            // popup content was inflated.
                            popupWindow?.showAtLocation(requireView(), Gravity.CENTER, 0, 0)

                            LogService.getInstance().screenView("已開通Popup")
                        }
                    }
                }
            }
            // book shelf data loaded
            509 -> {
                (data as? List<*>)?.let {
                    // Items that are not Bundles are dropped; a list of three items with one
                    // String gives the adapter two Bundles.
                    adapter?.refreshDataList(it.filterIsInstance<Bundle>())
                    binding.viewNetworkError.root.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    mShimmerViewContainer?.stopShimmer()
                    mShimmerViewContainer?.visibility = View.GONE
                    binding.recyclerView.scrollToPosition(currentPosition)
                }
            }
            // open a link
            503 -> {
                (data as? Bundle)?.let {
                    goToWebView(it)
                }
            }
            // switch page, remembering the list position
            516 -> {
                (data as? Bundle)?.let { bundle ->
                    
                    if (binding.recyclerView.layoutManager is LinearLayoutManager) {
                        // The position is captured before switching pages. If item 4 is cut off at
                        // the top and item 5 is fully shown, 5 is stored; if one tall row covers
                        // the screen, the result is -1 and item 4 is used instead.
                        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
                        currentPosition = linearLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                        if (currentPosition == -1) { // no item is fully visible, fall back to the first partly visible one
                            currentPosition = linearLayoutManager.findFirstVisibleItemPosition()
                        }
                    }
                    
                    val pageName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // API 33 and later use the typed lookup. Older versions cast the
                            // untyped result, so a value of the wrong type becomes null either
                            // way.
                            bundle.getSerializable("page", Constant.ScreenFeature::class.java)
                        } else {
                            bundle.getSerializable("page") as? Constant.ScreenFeature
                        }
                    // A missing or mistyped "page" leaves UpdateUi without switching, though the
                    // list position has already been saved.
                    pageName?.let {
                        switchPage(
                            it,
                            bundle,
                            true
                        )
                    } ?: return
                }
            }
            
            // loading failed
            1998 -> {
                binding.viewNetworkError.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            
            // 584 shows the notification badge and 585 hides it.
            584 -> {
                showNotificationIconBadge(true)
            }
            
            585 -> {
                showNotificationIconBadge(false)
            }

            // scroll state changed
            517 -> {
                    // Records the first fully visible row; this gives -1 when no row is fully
                    // visible.
                    if (binding.recyclerView.layoutManager is LinearLayoutManager) {
                        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
                        visiblePosition = linearLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                    }
            }

            // close the popup
            527 -> {
                popupWindow?.dismiss()
            }
            
            1997 -> {
                (data as? BaseErrorResponse.Error)?.run {
                    // The dialog is kept so onDestroyView can dismiss it; it is not shown while
                    // the fragment is inactive.
                    if (isFragmentActive()) dialog =
                        DialogUtil.showAPIErrorDialog(
                            pageContext,
                            this
                        )
                }
            }
            
            1999 -> {
                (data as? String)?.let {
                    Toast.makeText(pageContext, it, Toast.LENGTH_SHORT).show()
                }
            }
            
            406 -> {
                (data as? String)?.let {
                    Toast.makeText(pageContext, it, Toast.LENGTH_SHORT).show()
                }
            }
            
            else -> super.onDataUpdate(UpdateUiReason, 0, data, null)
        }
    }
    
    /**
     * Always enabled. The first press shows a toast and sets the flag; a press while the flag is
     * set finishes the activity. Both branches store true.
     */
    private val onBackPressedDispatcher =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isHintAlready = if (isHintAlready) {
                    requireActivity().finish()
                    true
                } else {
                    requireActivity().toast(getString(R.string.message_press_again_to_leave)).show()
                    true
                }
            }
        }
    
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with a new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedDispatcher
        )
    }
    
    override fun onResume() {
        super.onResume()
        // Resetting here means that after leaving and coming back, one back press again only
        // warns.
        isHintAlready = false
        presenter?.onViewResume()
        // Reason 502 goes to onDataUpdate on every resume.
        onDataUpdate(502, 0, 0, null)
    }
    
    override fun initController() {
        // An existing presenter is reused, so a recreated view keeps the same presenter and its
        // state.
        initPresenter(presenter ?: HomeFragmentPresenter(pageContext, this))
        userInfoController = UserInfoController.instance(pageContext)
    }
    
    override fun initView() {
        LogService.getInstance().screenView(HomeFragment::class.java.simpleName)
        initToolbar(
            R.color.white_ffffff, true, false, false, true, false, false, true, false, false,
            null, presenter as HomeFragmentPresenter
        )
        // Looked up from the root layout, not the binding. It shimmers until code 509 or
        // onDestroyView stops it.
        mShimmerViewContainer = getRootLayout()?.findViewById(R.id.shimmer_view_container)
        mShimmerViewContainer?.startShimmer()
        // Row clicks, search, retry and popup clicks all go to the presenter, which must already
        // exist at this point.
        adapter = HomeListAdapter(presenter)
        val linearLayoutManager = LinearLayoutManager(pageContext)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        binding.viewToolbar.imgSearch.setOnClickListener(presenter)
        binding.viewNetworkError.textTryAgain.setOnClickListener(presenter)
        presenter?.onViewCreate()
    }
    
    private fun initPopupWindow(imgPath: String) {
        // Built only once, so later calls with a different path still reuse the first popup and
        // its image.
        if (popupWindow == null && imgPath.isNotEmpty()) {
            popupWindowView =
                LayoutInflater.from(pageContext).inflate(R.layout.layout_popup_image_view, null)
            popupWindow = PopupWindow(
                popupWindowView,
            )
            // Full-screen size is set after construction, because the view-only constructor leaves
            // the size at zero.
            popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT

            popupWindowView?.findViewById<ImageView>(R.id.img_popup)?.apply {
                ImageLoaderHelper.getInstance()
                    .loadImageWithoutPlaceHolder(pageContext, imgPath, this@apply, true)

                // A tap on the image is handled by the presenter; closing the popup arrives as
                // code 527.
                setOnClickListener(presenter)
            }
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so layouts that depend on the configuration are recalculated.
        adapter?.notifyDataSetChanged()
    }
    
    private fun goToWebView(bundle: Bundle) {
        val intent = Intent(pageContext, WebViewActivity::class.java)
        // All of the bundle's keys become extras for WebViewActivity.
        intent.putExtras(bundle)
        pageContext.startActivity(intent)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        retainInstance
        mShimmerViewContainer?.stopShimmer()
        presenter?.onViewDestroy()
        // Closes any open error dialog so it does not outlive the fragment's view.
        dialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // The popup is closed on pause and appears again only when code 526 arrives.
        popupWindow?.dismiss()
    }
}
