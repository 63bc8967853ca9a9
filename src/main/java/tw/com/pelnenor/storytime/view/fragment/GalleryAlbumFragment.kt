/*
 * Shows one gallery album: a header with the album's title, introduction, cover image and a
 * blurred copy of the cover behind it, over a grid of bundles. onCreate creates the presenter
 * first, then builds the views, then hands the fragment arguments to the presenter before starting
 * it. After that the presenter drives the screen by calling UpdateUi with a numeric reason and a
 * payload. The grid's column count is worked out when the views are built and again on every
 * configuration change.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentGalleryAlbumBinding
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.presenter.GalleryAlbumFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.BundleListAdapter
import tw.com.pelnenor.storytime.view.adapter.SpaceItemDecoration
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class GalleryAlbumFragment : AppBaseFragment<GalleryAlbumFragmentPresenter>(), IUpdateUi {

    private val binding by FragmentViewBindingDelegate(FragmentGalleryAlbumBinding::class.java, this)

    private lateinit var textIntro: TextView
    private lateinit var textTitle: TextView
    private lateinit var imgPic: ImageView
    private lateinit var imgPicBackground: ImageView
    private lateinit var viewGradient: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BundleListAdapter

    /**
     * Starts empty and is given to the adapter in initView, so the grid has a list to show before
     * any presenter data arrives.
     */
    private var bundleList: MutableList<Bundle> = mutableListOf()

    // Number of grid columns that fit the current screen width, at least 2.
    private val calcuSpanCount: Int
        get() = WideScreenModeUtils.spanCountWithDefault(requireContext(), R.dimen.grid_list_item_width, 2)


    override
    fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Must come before initView, which passes the presenter to the back button and the
        // adapter; done later, both would receive null.
        initPresenter(GalleryAlbumFragmentPresenter(pageContext, this))

        initView()

        // The arguments go in before onViewCreate so the presenter has its extras when it starts.
        presenter?.findExtra(arguments)
        presenter?.onViewCreate()
    }

    override
    fun onResume() {
        super.onResume()

        presenter?.onViewResume()

        // Runs on every resume, after the presenter's own resume hook, passing reason 502 with
        // zero values and a null payload.
        onDataUpdate(502, 0, 0, null)
    }

    override
    /**
     * Reasons 500, 509 and 511 are handled here; every other reason goes to the base onDataUpdate
     * with the payload and zero in the second argument.
     */
    fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            500 -> {
                onBackPressed()
            }
            509 -> {
                // Only the List type is checked; its elements are cast to Bundle without a check.
                if (data is List<*>) {
                    adapter.refreshDataList(data as List<Bundle>?)
                }
            }
            511 -> {
                // The cover and the blurred background load from the same path. The cover gets a
                // placeholder, the background gets 0 in that place, and the toolbar then takes the
                // album title.
                if (data is GalleryAlbumResponse.GalleryAlbum) {
                    val title:String = data.title
                    val introduction:String = data.introduction
                    val imagePath:String? = data.imagePath

                    textIntro.text = introduction
                    textTitle.text = title
                    ImageLoaderHelper.getInstance().loadImage(context, imagePath, R.drawable.place_holder_album, imgPic)
                    ImageLoaderHelper.getInstance().loadImageWithBlur(context, imagePath, 0, imgPicBackground)

                    initToolbar(
                            0, false, true, true, false, false, false, false, false, false,
                            title, presenter as GalleryAlbumFragmentPresenter
                    )
                }
            }
            else -> super.onDataUpdate(
                    updateUiReason,
                    0,
                    data,
                    null
            )
        }
    }

    override
    fun getLayout(): Int {
        return R.layout.fragment_gallery_album
    }

    override
    fun initController() {

    }

    override
    fun initView() {
        // With no view yet, none of the lateinit fields are set and the method returns.
        view ?: return

        textIntro = requireView().findViewById(R.id.text_intro)
        textTitle = requireView().findViewById(R.id.text_title)
        imgPic = requireView().findViewById(R.id.img_pic)
        imgPicBackground = requireView().findViewById(R.id.img_pic_background)
        viewGradient = requireView().findViewById(R.id.view_gradient)
        // Back clicks go to the presenter, which must implement the click listener.
        binding.imgBack.setOnClickListener(presenter)

        recyclerView = requireView().findViewById(R.id.recycler_view)
        adapter = BundleListAdapter(presenter)
        adapter.setLayoutRes(R.layout.item_home_cd)
        // The column count is read once here; onConfigurationChanged updates it later on the same
        // manager.
        val gridLayoutManager = GridLayoutManager(pageContext, calcuSpanCount)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        val space = pageContext.resources.getDimensionPixelOffset(R.dimen.recycler_space_10)

        recyclerView.layoutManager = gridLayoutManager
        // Adds the same horizontal space on the left and right of each item, and none above or
        // below.
        recyclerView.addItemDecoration(
                SpaceItemDecoration(
                        mSpacingLeft = space,
                        mSpacingTop = 0,
                        mSpacingRight = space,
                        mSpacingBottom = 0
                )
        )
        recyclerView.adapter = adapter

        adapter.refreshDataList(bundleList)

        // Set gradient.
        val gradientDrawable: GradientDrawable = GradientDrawable().apply {
            // Color 0 is transparent, so with the default top-to-bottom direction the view fades
            // from clear at the top to white at the bottom.
            colors = intArrayOf(
                    0,
                    ContextCompat.getColor(requireContext(), R.color.white_ffffff)
            )
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }

        viewGradient.background = gradientDrawable

        // Auto-size the title text.
        UiUtil.autoSizing(
                pageContext,
                textTitle,
                R.array.auto_size_max_20
        )
    }

    override
    fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (recyclerView.layoutManager as? GridLayoutManager)?.apply {
            spanCount = calcuSpanCount
        }
    }
}
