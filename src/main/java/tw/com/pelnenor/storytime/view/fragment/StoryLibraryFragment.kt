/*
 * Shows the story library screen: fixed click targets at the top and one inflated row per custom
 * playlist below. The fragment only renders and forwards; every click goes to the shared
 * presenter, which calls back into UpdateUi with a reason code and data to rebuild the playlist
 * rows, toggle the login-empty layout, open the new-playlist input dialog, show or hide the VIP
 * popup, or switch page. initView must run before UpdateUi, since it assigns playlistViewGroup.
 * The popup and dialog are kept in fields so back presses and view destruction can close them.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.databinding.FragmentStoryLibraryBinding
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.custom.CustomDialog

class StoryLibraryFragment : AppBaseFragment<StoryLibraryFragmentPresenter>() {
    /**
     * Built lazily by initPopupWindow on first request and reused afterwards; while it is null,
     * onBackPressedAction treats the popup as not showing.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    /**
     * Holds the latest input dialog so the confirm listener can read its text and onDestroyView
     * can dismiss it.
     */
    private var dialog: CustomDialog? = null
    /**
     * Assigned in initView; the playlist branch of UpdateUi uses it, so that branch must not run
     * before initView or the lateinit access throws.
     */
    private lateinit var playlistViewGroup: LinearLayout
    private val binding: FragmentStoryLibraryBinding by FragmentViewBindingDelegate(
        FragmentStoryLibraryBinding::class.java,
        this
    )

    override fun initView() {
        // The toolbar shows the folder tab title and sends its events to the presenter; the
        // positional flags are read by the base class.
        initToolbar(
            0,
            false,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            false,
            getString(R.string.navigation_tab_folder),
            presenter as StoryLibraryFragmentPresenter
        )
        // The back arrow is hidden on this screen, though its click listener is still set.
        val imgBack: ImageView = requireView().findViewById(R.id.img_back)
        imgBack.apply {
            setOnClickListener(presenter)
            visibility = View.GONE
        }
        val textSort: TextView = requireView().findViewById(R.id.text_sort)
        textSort.apply {
            setOnClickListener(presenter)
        }
        playlistViewGroup = requireView().findViewById(R.id.view_group_custom_playlist)
        // The presenter is the one click listener for all these views, so it must tell them apart
        // by the clicked view.
        binding.viewRecord.setOnClickListener(presenter)
        binding.viewDownload.setOnClickListener(presenter)
        binding.viewCreatePlaylist.setOnClickListener(presenter)
        binding.viewEmpty.textEmptyLogin.setOnClickListener(presenter)
        val textTitle = requireView().findViewById<TextView>(R.id.text_title)
        UiUtil.autoSizing(pageContext, textTitle, R.array.auto_size_max_20)
        UiUtil.autoSizing(pageContext, textSort, R.array.auto_size_max_20)
        // Called after playlistViewGroup is assigned, so any UpdateUi callback it triggers can use
        // the group without the lateinit access failing.
        presenter?.onViewCreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDestroy()
        // Dismissing the kept dialog here stops it outliving the destroyed view.
        if (null != dialog) dialog?.dismiss()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_story_library
    }

    override fun initController() {
        initPresenter(StoryLibraryFragmentPresenter(pageContext, this))
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first, passes this fixed request to onDataUpdate.
        onDataUpdate(
            502,
            0,
            2,
            null
        )
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            509 -> {
                // Data that is not a list skips the rebuild but still switches to the main view
                // below.
                if(data is List<*>) {
                    // Clearing first means a repeated delivery of the same list leaves one row per
                    // playlist, not two.
                    playlistViewGroup.removeAllViews()
                    val list = (data as? ArrayList<*>)
                    if (!list.isNullOrEmpty()) {
                        // Rows are appended in list order, one per element.
                        list.forEach { playlist ->
                            initCustomPlayList(playlist as NewPlaylistResponse)
                        }
                    }
                }
                // This branch always ends by hiding the login-empty layout and showing the main
                // content; branch 541 does the reverse.
                binding.viewEmpty.layoutEmptyViewLogin.visibility = View.GONE
                binding.viewMain.visibility = View.VISIBLE
            }
            537 -> {
                // pageContext is only used while the fragment is still attached to a context.
                if (context != null) showInputDialog(pageContext)
            }
            526 -> {
                initPopupWindow()
                // The popup is sized to match its parent in both directions, so centering it with
                // zero offset covers the screen.
                popupWindow?.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
                LogService.getInstance().screenView("\u5347\u7d1aVIPPopup")
            }
            527 -> {
                // Does nothing when the popup was never built.
                popupWindow?.dismiss()
            }
            540 -> {
                // Only a Bundle is passed on as the page arguments; other data is ignored.
                if(data is Bundle) {
                    switchPage(
                        Constant.ScreenFeature.VIEW_USER_PLAYLIST,
                        data,
                        true
                    )
                }
            }
            541 -> {
                binding.viewEmpty.layoutEmptyViewLogin.visibility = View.VISIBLE
                binding.viewMain.visibility = View.GONE
            }
            else -> {
                // Unhandled reasons are passed on to the base class through onDataUpdate.
                super.onDataUpdate(updateUiReason, 0, data, null)
            }
        }
    }

    private fun initPopupWindow() {
        // Later calls reuse the same window and its listeners.
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(pageContext)
            popupWindowView = inflater.inflate(R.layout.view_popupwindow_vip, null)
            popupWindow = PopupWindow(popupWindowView).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val closeImg = popupWindowView?.findViewById<ImageView>(R.id.img_close) as ImageView
            val upgradeImg = popupWindowView?.findViewById<ImageView>(R.id.img_upgrade_vip) as ImageView
            // Both buttons report to the presenter, which decides whether to dismiss or upgrade.
            closeImg.setOnClickListener(presenter)
            upgradeImg.setOnClickListener(presenter)
        }
    }

    private fun initCustomPlayList(allPlaylist: NewPlaylistResponse) {
        val inflater = LayoutInflater.from(pageContext)
        val view: View = inflater.inflate(R.layout.item_playlist, null)
        val viewMain: View = view.findViewById(R.id.view_main)
        val textPlaylistName: TextView = view.findViewById(R.id.text_playlist_name)
        val viewGrid: View = view.findViewById(R.id.view_grid)
        val viewSingleImage: View = view.findViewById(R.id.view_single_image)
        val imgGrid1: ImageView = view.findViewById(R.id.img_grid1)
        val imgGrid2: ImageView = view.findViewById(R.id.img_grid2)
        val imgGrid3: ImageView = view.findViewById(R.id.img_grid3)
        val imgGrid4: ImageView = view.findViewById(R.id.img_grid4)
        val imgPic: ImageView = view.findViewById(R.id.img_pic)
        val cover = allPlaylist.cover
        if (!cover.isNullOrEmpty()) {
            // Four or more covers fill the 2x2 grid from the first four; with six covers, cover[4]
            // and cover[5] are not shown.
            if (4 <= cover.size) {
                viewSingleImage.visibility = View.INVISIBLE
                viewGrid.visibility = View.VISIBLE
                ImageLoaderHelper.getInstance().loadImage(
                    context,
                    cover[0],
                    R.drawable.place_holder_playlist,
                    imgGrid1
                )
                ImageLoaderHelper.getInstance().loadImage(
                    context,
                    cover[1],
                    R.drawable.place_holder_playlist,
                    imgGrid2
                )
                ImageLoaderHelper.getInstance().loadImage(
                    context,
                    cover[2],
                    R.drawable.place_holder_playlist,
                    imgGrid3
                )
                ImageLoaderHelper.getInstance().loadImage(
                    context,
                    cover[3],
                    R.drawable.place_holder_playlist,
                    imgGrid4
                )
            } else {
                // One to three covers show only the first; with three covers, cover[0] is loaded
                // and the other two are dropped.
                viewSingleImage.visibility = View.VISIBLE
                viewGrid.visibility = View.INVISIBLE
                ImageLoaderHelper.getInstance().loadImage(
                    context,
                    cover[0],
                    R.drawable.place_holder_playlist,
                    imgPic
                )
            }
        } else {
            // With no covers, imgPic is left as the layout set it, since no image is loaded.
            viewSingleImage.visibility = View.VISIBLE
            viewGrid.visibility = View.INVISIBLE
        }

        // Show only the part of the title after the download-version marker
        var title = allPlaylist.title ?: ""
        // split keeps only the segment between the first and second marker:
        // "xRN-download-version-My List" becomes "My List", and
        // "aRN-download-version-BRN-download-version-C" becomes "B".
        if(!TextUtils.isEmpty(title)
            && title.contains("RN-download-version-")
            && title.split("RN-download-version-").size > 1) {
                title = title.split("RN-download-version-")[1]
        }
        textPlaylistName.text = title
        viewMain.apply {
            // The tag carries the result of updateTitle with the trimmed title, so the presenter
            // receives it with the clicked view.
            tag = allPlaylist.updateTitle(title)
            setOnClickListener(presenter)
        }
        // The row was inflated without a parent, so it takes the group's default layout params
        // when added.
        playlistViewGroup.addView(view)
    }

    private fun showInputDialog(context: Context) {
        // When the fragment is not active nothing is shown, and the field keeps any earlier
        // dialog.
        if (isFragmentActive)
            dialog = DialogUtil.showInputDialog(
                context,
                getString(R.string.playlist_add),
                getString(R.string.playlist_default_name),
                getString(R.string.confirm),
                onDialogClickListener,
                getString(R.string.cancel),
                null,
                null,
                false
            )
    }

    /**
     * Only the right-hand button is handled here; clicks from any other view id are ignored.
     */
    private val onDialogClickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.textRight -> {
                var inputText = dialog?.inputText
                // Empty input falls back to the dialog's hint, or to the default playlist name
                // when there is no dialog or the hint is null.
                if (TextUtils.isEmpty(inputText)) inputText =
                    if (null != dialog) dialog?.inputHint ?: getString(R.string.playlist_default_name) else
                        getString(R.string.playlist_default_name)
                (presenter as StoryLibraryFragmentPresenter).addNewPlaylist(inputText!!, null, false)
            }
        }
    }

    override fun onBackPressedAction(): Boolean {
        // A showing popup consumes the back press; otherwise the base class decides.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
            return true
        }
        return super.onBackPressedAction()
    }
}
