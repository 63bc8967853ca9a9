/*
 * Shows the intro screen of an interactive story: cover and start images, title, summary,
 * introduction, author and a list of related items. A view model, built through a Hilt factory
 * that receives this fragment, is the click listener for the play button, the toolbar question
 * icon, the retry text and the popup buttons, so user input goes to it. Results come back through
 * UpdateUi as a numeric reason code with an optional payload. Each branch of UpdateUi updates
 * views, shows or hides a popup or dialog, or starts GameActivity. The fragment arguments are read
 * twice: by findExtra for the title, and by the view model in onViewCreated.
 */
package tw.com.pelnenor.storytime.view.media.interactive

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.Serializable
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentInteractiveBinding
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.activity.GameActivity
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

@AndroidEntryPoint(AppBaseFragment::class)
class InteractiveFragment : Hilt_InteractiveFragment<Presenter>() {
    private val binding by FragmentViewBindingDelegate(FragmentInteractiveBinding::class.java, this)

    override fun getLayout() = R.layout.fragment_interactive

    /**
     * The creation extras carry a callback, so the view model's Factory is called with this
     * fragment and no plain no-argument constructor is needed.
     */
    private val interactiveViewModel: InteractiveIntroMediaViewModel by viewModels(extrasProducer = {
        defaultViewModelCreationExtras.withCreationCallback<InteractiveIntroMediaViewModel.Factory> { factory ->
            factory.create(this)
        }
    })

    private var adapter: BundleListAdapter? = null
    private var pageTitle: String? = null
    /**
     * Each popup and its view are built on first use and then reused, so later shows keep the same
     * listeners.
     */
    private var popupWindow: PopupWindow? = null
    private  var popupWindowView: View ?= null
    private var popupVipWindow: PopupWindow? = null
    private  var popupVipWindowView: View ?= null
    private var dialog: Dialog? = null
    private var customDialog: CustomDialog? = null
    /**
     * Set only when the loaded story has at least one character.
     */
    private var interactiveStory: InteractiveStoryVO? = null


    /**
     * The title is read from the arguments before initToolbar so the toolbar has text before any
     * data loads; reason 519 later redraws it with the loaded title.
     */
    override fun initView() {
        if (view == null) {
            return
        }
        findExtra(arguments)

        initToolbar(
            R.color.white_ffffff, false, true, true, false, false, false, false, true, false,
            pageTitle,
            interactiveViewModel
        )

        // The view model is passed to the adapter, and each row uses the related-item layout.
        adapter = BundleListAdapter(interactiveViewModel).apply {
            setLayoutRes(R.layout.item_interactive_related)
        }
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        binding.imgPlayInteractiveStory.setOnClickListener(interactiveViewModel)
        binding.viewToolbar.imgQuestion.setOnClickListener(interactiveViewModel)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets the same arguments the fragment parsed, then starts its own work
        // with the context.
        interactiveViewModel.findExtra(arguments)
        interactiveViewModel.onViewCreate(requireContext())
    }

    override fun initController() {}

    /**
     * Codes not matched below go to the base class's onDataUpdate with 0 and null as its extra
     * arguments.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            500 -> {
                onBackPressed()
            }
            526 -> {
                // true shows the VIP popup, false the question popup
                if(data is Boolean) {
                    // Both popups are dismissed first, so only one of them can be on screen after
                    // the switch.
                    popupWindow?.dismiss()
                    popupVipWindow?.dismiss()

                    if(data){
                        initVIPPopupWindow()
                        popupVipWindow?.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)

                    }else{
                        initQuestionPopupWindow()
                        popupWindow?.showAtLocation(binding.root, Gravity.NO_GRAVITY, 0, 0)
                    }

                }
            }
            537 ->{
                context?.let {
                    // The result is kept in customDialog; the last argument is passed as false.
                    customDialog = DialogUtil.showAlert(
                        requireContext(),
                        context?.getString(R.string.not_support),
                        context?.getString(R.string.update_app_version),
                        getString(R.string.confirm),
                        null, null, null, null, false
                    )
                }
            }
            // Closes whichever popup is showing; calling dismiss on one that is hidden or never
            // built does nothing, because of the null-safe call.
            527 -> {
                popupWindow?.dismiss()
                popupVipWindow?.dismiss()
            }
            541 ->{
                // Shows the empty/error view with the retry text wired to the view model; reason
                // 519 hides this view again once data arrives.
                binding.viewEmpty.textErrorTitle.setText(context?.getString(R.string.error_load))
                binding.viewEmpty.textErrorMsg.setText(context?.getString(R.string.error_load_retry))
                binding.viewEmpty.root.visibility = View.VISIBLE
                binding.viewEmpty.textTryAgain.setOnClickListener(interactiveViewModel)
            }
            1997 -> {
                // The dialog is only shown while the fragment is active, and only the latest one
                // is stored, which onDestroy dismisses.
                if (data is BaseErrorResponse.Error && isFragmentActive()) {
                    dialog = DialogUtil.showAPIErrorDialog(
                        pageContext,
                        data
                    )
                }
            }
            1998 -> {
                if (isFragmentActive()) {
                    dialog = DialogUtil.showNetworkErrorDialog(pageContext)

                }
            }
            509 ->{
                // An empty list or non-list payload leaves the current rows unchanged.
                if(data is List<*> && data.isNotEmpty()) {
                    adapter?.refreshDataList(data as List<Bundle>)
                }
            }
            519 ->{
                if (data is InteractiveStoryVO) {
                    binding.viewEmpty.root.visibility = View.GONE

                    val vo = data as InteractiveStoryVO

                    val coverPath = vo.coverPath

                    // The cover always goes through the loader with a placeholder, while the start
                    // picture below is loaded only when imagePath is not null; otherwise the start
                    // picture is left as it was.
                    if (binding.imgIntroBanner != null) {
                        ImageLoaderHelper.getInstance().loadImage(
                            context,
                            coverPath,
                            R.drawable.place_holder_album,
                            binding.imgIntroBanner
                        )
                    }

                    vo.imagePath?.let {
                        ImageLoaderHelper.getInstance().loadImage(
                            context,
                            it,
                            R.drawable.place_holder_album,
                            binding.imgStartPic
                        )
                    }

                    // The preview heading is shown only when there is at least one related story,
                    // for example a list of two shows it and an empty list hides it.
                    if (vo.relatedStories == null || vo.relatedStories.isEmpty()) {
                        binding.textPreview.visibility = View.GONE
                    } else {
                        binding.textPreview.visibility = View.VISIBLE
                    }

                    binding.textStartStoryName.setText(vo.title)
                    binding.textSummary.setText(vo.summary)
                    binding.textIntro.setText(vo.introduction)
                    binding.textAuthor.setText(vo.author)
                    // Storing the loaded title here means reason 516 passes it to GameActivity
                    // instead of the argument title.
                    pageTitle = vo.title

                    initToolbar(
                        R.color.white_ffffff, false, true, true, false, false, false, false, true, false,
                        pageTitle,
                        interactiveViewModel
                    )
                    if (vo.characters != null && vo.characters.isNotEmpty()) {
                        interactiveStory = vo
                    }
                }
            }
            516 -> {
               if (data is InteractiveStoryVO){
                   // GameActivity receives the current pageTitle under "title" and the whole story
                   // object under "data", so the story class must be Serializable.
                   val intent = Intent(context, GameActivity::class.java);
                   intent.putExtra("title", pageTitle);
                   intent.putExtra("data", data as Serializable);
                   startActivity(intent);
                    }
            }

            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the dialog stored by reasons 1997 and 1998 is dismissed here; the view model is
        // then told the view is going away.
        dialog?.dismiss()
        interactiveViewModel.onViewDestroy(requireContext())
    }

    private fun findExtra(bundle: Bundle?) {
        if (bundle != null) {
            // pageTitle is only replaced when the bundle exists and has a "title" entry, so a
            // missing key keeps any earlier value.
            if (bundle.get("title") != null) {
                pageTitle = bundle.get("title") as String
            }
        }
    }

    /**
     * Builds the question popup once, full width and height, from its own layout inflated without
     * a parent.
     */
    private fun initQuestionPopupWindow() {

        if (popupWindow == null) {
            val inflater =
                LayoutInflater.from(pageContext)
            popupWindowView = inflater.inflate(R.layout.view_popupwindow_question, null)
            popupWindow = PopupWindow(popupWindowView)
            popupWindow!!.width = MATCH_PARENT
            popupWindow?.height = MATCH_PARENT

            val imgClose = popupWindowView?.findViewById<View>(R.id.img_close) as ImageView
            val imgRecording = popupWindowView?.findViewById<View>(R.id.img_recording) as? ImageView
            // The recording icon is animated as a GIF only if the layout has that view and the
            // fragment is still attached to a context.
            if (imgRecording != null && context != null) {
                Glide.with(context as Context)
                    .asGif()
                    .load(R.raw.icon_recording_android)
                    .into(imgRecording);
            }
            // Closing goes through the view model, not directly to dismiss, so the popup stays
            // until UpdateUi is called.
            imgClose.setOnClickListener(interactiveViewModel)
        }
    }

    /**
     * Builds the VIP popup once in the same full-screen way, with close and upgrade buttons that
     * both report clicks to the view model.
     */
    private fun initVIPPopupWindow() {

        if (popupVipWindow == null) {
            val inflater =
                LayoutInflater.from(pageContext)
            popupVipWindowView = inflater.inflate(R.layout.view_popupwindow_vip, null)
            popupVipWindow = PopupWindow(popupVipWindowView)
            popupVipWindow!!.width = MATCH_PARENT
            popupVipWindow?.height = MATCH_PARENT

            val imgClose = popupVipWindowView?.findViewById<View>(R.id.img_close) as ImageView
            val imgUpgradeVip = popupVipWindowView?.findViewById<View>(R.id.img_upgrade_vip) as ImageView
            imgClose.setOnClickListener(interactiveViewModel)
            imgUpgradeVip.setOnClickListener(interactiveViewModel)

        }
    }


}
