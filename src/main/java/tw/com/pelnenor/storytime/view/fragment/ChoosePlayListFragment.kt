/*
 * Shows the user's playlists in a bottom-sheet panel and lets the user add a new one. onCreate
 * builds a StoryLibraryFragmentPresenter and reads the "tab", "title" and "images" arguments.
 * initView wires the create, close and sheet views to the presenter, and each playlist row is
 * wired to it as rows are built. The presenter reports back through UpdateUi with numeric reason
 * codes: 509 rebuilds the rows, 537 opens the naming dialog and 539 shows a success toast. The
 * dialog's confirm button sends the entered name and the stored images back to the presenter
 * through addNewPlaylist.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.ViewPlayListBinding
import tw.com.pelnenor.storytime.model.response.NewPlaylistResponse
import tw.com.pelnenor.storytime.presenter.StoryLibraryFragmentPresenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.custom.CustomDialog

class ChoosePlayListFragment : AppBaseFragment<StoryLibraryFragmentPresenter>() {

    private val binding by FragmentViewBindingDelegate(ViewPlayListBinding::class.java, this)
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private lateinit var playlistViewGroup: LinearLayout
    /**
     * -1 means no "tab" argument was given, and onResume only forwards the tab when the value
     * differs from -1.
     */
    private var highLightTab = -1
    private var playlistTitle: String = ""
    /**
     * Filled by findExtra from the "images" argument and sent unchanged with every addNewPlaylist
     * call.
     */
    private var playlistImages: List<String> = ArrayList()
    /**
     * Kept so the click listener can read the typed text and so onDestroy can dismiss a dialog
     * that is still open.
     */
    private var dialog: CustomDialog? = null

    private val onDialogClickListener =
        View.OnClickListener { view: View? ->
            if (view?.id == R.id.textRight) {
                var title = dialog?.inputText
                // An empty or null input falls back to the hint, and then to the default name if
                // the hint is null, so title is non-null before addNewPlaylist.
                if (TextUtils.isEmpty(title)) {
                    title = dialog?.inputHint ?: pageContext.getString(R.string.playlist_default_name)
                }
                (presenter as StoryLibraryFragmentPresenter).addNewPlaylist(title!!, playlistImages, true)
            }
        }

    override fun getLayout(): Int =
        R.layout.view_play_list

    override fun initController() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before the next lines hand it the arguments and before initView
        // registers it as the click listener.
        initPresenter(StoryLibraryFragmentPresenter(pageContext, this))
        getHighLightTab(arguments)
        findExtra(arguments)
        // The presenter parses the same arguments on its own.
        presenter?.findExtra(arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onViewDestroy()
        // A dialog still held is dismissed so it does not outlive the fragment.
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun initView() {
        // lateinit, so a 509 update arriving before initView would throw when it touches this
        // group.
        playlistViewGroup = requireView().findViewById(R.id.view_group_new_playlist)

        // Clicks on these views go to the presenter, which tells them apart by view id.
        binding.viewCreatePlaylist.setOnClickListener(presenter)
        val textPlaylistTitle = requireView().findViewById<TextView>(R.id.text_title)
        textPlaylistTitle.text = pageContext.getString(R.string.playlist)
        UiUtil.autoSizing(pageContext, textPlaylistTitle, R.array.auto_size_max_20)

        binding.imgCloseChooseView.setOnClickListener(presenter)
        binding.bottomSheetSelectPlayList.setOnClickListener(presenter)

        setBottomSheetBehavior()
        // Called after the sheet is set up, so playlist results from the presenter find the views
        // ready.
        presenter?.onViewCreate()
    }

    private fun setBottomSheetBehavior() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.viewChoosePlaylistPanel)
        // The sheet cannot be hidden and starts half expanded, so it becomes collapsed only by
        // dragging or by collapseController.
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // A collapse is sent as reason 569, which UpdateUi passes through its else
                    // branch to the base onDataUpdate.
                    UpdateUi(569, null)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun getHighLightTab(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.get("tab") != null) {
                // The value is cast to Int, so a "tab" of any other type throws here.
                highLightTab = bundle.get("tab") as Int
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (highLightTab != -1) {
            // Runs on every resume, so the base handler gets the tab again each time the fragment
            // returns.
            onDataUpdate(502, 0, highLightTab, null)
        }
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            539 -> Toast.makeText(pageContext, pageContext.getString(R.string.add_playlist_success), Toast.LENGTH_SHORT).show()
            537 -> if (context != null) {
                showInputDialog(pageContext, playlistTitle)
            }
            509 -> {
                // Data that is not a list leaves the current rows in place. An empty list clears
                // all rows and adds none.
                val isDataList = data is List<*>
                if (isDataList) {
                    //刷新前先清除
                    playlistViewGroup.removeAllViews()
                }
                // The cast is unchecked, so each element is assumed to be a NewPlaylistResponse
                // and a wrong type fails only inside the loop.
                val allPlaylist = if (isDataList) data as List<NewPlaylistResponse>? else null
                allPlaylist?.let {
                    if (allPlaylist.isNotEmpty()) {
                        for (playlist in allPlaylist) {
                            initCustomPlayList(playlist)
                        }
                    }
                }
            }
            // Reason 500 is handled the same way as a sheet collapse.
            500 -> UpdateUi(569, null)
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }


    private fun findExtra(bundle: Bundle?) {
        if (bundle != null) {
            // A title that is missing or not a String keeps the empty default, and showInputDialog
            // later replaces an empty title with the default name.
            if (bundle["title"] != null &&
                bundle["title"] is String) {
                playlistTitle = bundle["title"] as String
            }
            if (bundle["images"] != null &&
                bundle["images"] is List<*>) {
                // Only the List type is checked, not the type of its elements.
                playlistImages = bundle["images"] as List<String>
            }
        }
    }

    private fun initCustomPlayList(allPlaylist: NewPlaylistResponse) {
        // Inflated with a null parent, so the root's layout_ attributes are ignored when it is
        // added to the group.
        val layoutItemPlaylist = LayoutInflater.from(pageContext).inflate(R.layout.item_playlist, null)

        val viewPlaylist = layoutItemPlaylist.findViewById<View>(R.id.view_main)
        val textPlaylistName = layoutItemPlaylist.findViewById<TextView>(R.id.text_playlist_name)
        val viewPlayListGrid = layoutItemPlaylist.findViewById<View>(R.id.view_grid)
        val viewPlaySingleImg = layoutItemPlaylist.findViewById<View>(R.id.view_single_image)
        val imgLeftUp = layoutItemPlaylist.findViewById<ImageView>(R.id.img_grid1)
        val imgRightUp = layoutItemPlaylist.findViewById<ImageView>(R.id.img_grid2)
        val imgLeftDown = layoutItemPlaylist.findViewById<ImageView>(R.id.img_grid3)
        val imgRightDown = layoutItemPlaylist.findViewById<ImageView>(R.id.img_grid4)
        val imgSinglePlaylist = layoutItemPlaylist.findViewById<ImageView>(R.id.img_pic)

        val images = allPlaylist.cover
        if (images != null && images.isNotEmpty()) {
            // four or more covers are shown as a grid, otherwise only the first one
            if (4 <= images.size) {
                viewPlaySingleImg.visibility = View.INVISIBLE
                viewPlayListGrid.visibility = View.VISIBLE
                //左上角
                ImageLoaderHelper.getInstance().loadImage(context, images[0], R.drawable.place_holder_playlist,
                    imgLeftUp)
                //右上角
                ImageLoaderHelper.getInstance().loadImage(context, images[1], R.drawable.place_holder_playlist,
                    imgRightUp)
                //左下角
                ImageLoaderHelper.getInstance().loadImage(context, images[2], R.drawable.place_holder_playlist,
                    imgLeftDown)
                //右下角
                ImageLoaderHelper.getInstance().loadImage(context, images[3], R.drawable.place_holder_playlist,
                    imgRightDown)
            } else {
                viewPlaySingleImg.visibility = View.VISIBLE
                viewPlayListGrid.visibility = View.INVISIBLE
                ImageLoaderHelper.getInstance().loadImage(context, images[0], R.drawable.place_holder_playlist,
                    imgSinglePlaylist)
            }
        } else {
            viewPlaySingleImg.visibility = View.VISIBLE
            viewPlayListGrid.visibility = View.INVISIBLE
        }

        var title = allPlaylist.title ?: ""
        // For example, "RN-download-version-Bedtime" splits into "" and "Bedtime", so the row
        // shows "Bedtime". If the marker appears twice, only the text between the two markers is
        // kept.
        if (!TextUtils.isEmpty(title) && title.contains("RN-download-version-")) {
            val split = title.split("RN-download-version-")
            if (split.size > 1) {
                title = split[1]
            }
        }
        textPlaylistName.text = title
        // The presenter reads this tag on click, and it holds whatever updateTitle returns for the
        // stripped title.
        viewPlaylist.setTag(R.id.add, allPlaylist.updateTitle(title))
        viewPlaylist.setOnClickListener(presenter)
        playlistViewGroup.addView(layoutItemPlaylist)
    }

    private fun showInputDialog(context: Context, oldPlaylistName: String) {
        var oldPlaylistName = oldPlaylistName
        // This name is passed to the dialog as its third argument.
        if (TextUtils.isEmpty(oldPlaylistName)) {
            oldPlaylistName = pageContext.getString(R.string.playlist_default_name)
        }
        // When the fragment is not active no dialog opens, and the field keeps any earlier dialog.
        if (isFragmentActive) {
            dialog = DialogUtil.showInputDialog(context,
                pageContext.getString(R.string.playlist_add),
                oldPlaylistName,
                pageContext.getString(R.string.confirm),
                onDialogClickListener,
                pageContext.getString(R.string.cancel),
                null, null, false)
        }
    }

    fun isControllerExpanded(): Boolean {
        // Throws if called before initView has set bottomSheetBehavior.
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapseController() {
        // Fires the sheet callback, which sends reason 569 just as a drag to the collapsed state
        // does.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    companion object {
        val TAG: String = "ChoosePlayListFragment"

        /**
         * No arguments are set here, so unless the caller adds them the tab stays -1, the title
         * empty and the image list empty.
         */
        fun newInstance(): ChoosePlayListFragment {
            return ChoosePlayListFragment()
        }
    }
}
