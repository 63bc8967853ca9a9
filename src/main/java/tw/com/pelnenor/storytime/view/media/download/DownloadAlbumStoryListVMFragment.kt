/*
 * Shows one downloaded album either as a list of its stories or as an introduction panel, chosen
 * by the "type" argument, and refreshes parts of the screen when numeric update codes arrive.
 * initData reads the type first. initView then binds the views, builds the adapter with the view
 * model as its click listener, switches the visible panel and fills the list from the "data"
 * argument. onDataUpdate hands every update to UpdateUi, which routes each code to the adapter or
 * to the intro text views.
 */
package tw.com.pelnenor.storytime.view.media.download

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.SimpleAlbumVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment

class DownloadAlbumStoryListVMFragment(private val viewModel: DownloadAlbumMediaViewModel) :
    AppBaseFragment<Presenter?>() {

    private var viewStoryList: View? = null
    private var viewStoryIntro: View? = null
    private var textIntro: TextView? = null
    private var textAuthor: TextView? = null
    private var mDataType = 0
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: AlbumStoryListAdapter? = null
    private var textTotal: TextView? = null
    private var textTotalTime: TextView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_download_album_story_list
    }

    override fun initData() {
        super.initData()
        // Defaults to 0, the list view, when the argument is absent; a missing arguments bundle
        // throws instead.
        mDataType = requireArguments().getInt("type", 0)
    }

    override fun initView() {
        viewStoryList = mMainLayout?.findViewById(R.id.view_story_list)
        viewStoryIntro = mMainLayout?.findViewById(R.id.view_story_intro)
        textIntro = mMainLayout?.findViewById(R.id.text_intro)
        textAuthor = mMainLayout?.findViewById(R.id.text_author)
        textTotal = mMainLayout?.findViewById(R.id.text_total)
        textTotalTime = mMainLayout?.findViewById(R.id.text_total_time)
        mRecyclerView = mMainLayout?.findViewById(R.id.recycler_view)
        // The view model must implement View.OnClickListener, or this cast throws
        // ClassCastException when the view is built.
        mAdapter = AlbumStoryListAdapter(viewModel as View.OnClickListener)
        mAdapter?.isShowPic(true)
        val linearLayoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = linearLayoutManager
        mRecyclerView?.adapter = mAdapter
        switchLayout()
        // Runs after the adapter is created so refreshDataList has a target.
        findExtra(arguments)
    }

    private fun findExtra(bundle: Bundle?) {
        bundle?.get("data")?.let { data ->
            if (data is List<*>) {
                // An empty or non-list value leaves the adapter and both total labels untouched.
                if (data.isNotEmpty()) {
                    mAdapter?.refreshDataList(data as List<IncludeStoriesVO>?)
                    textTotal?.text = getString(
                        R.string.playlist_story_size,
                        data.size
                    )
                    // Durations are summed across the list; for example, stories with durations
                    // 120 and 300 and one without attributes give 420.
                    textTotalTime?.text =
                        "/" + UiUtil.parseTimeInChinese(calculateTotalDuration(data as List<IncludeStoriesVO>))
                }
            }
        }
    }

    override fun initController() {
    }

    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, s: String?) {
        UpdateUi(requestCode, data)
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            504 -> {
                // The selected story is marked by a string value, and every visible row is
                // redrawn.
                mAdapter?.setSelectStoryItem(data as String?)
                mAdapter?.notifyDataSetChanged()
            }

            506 -> {
                // Finds the first row whose id equals the given story's id and redraws only that
                // row; without a match, -1 is passed on.
                var position = -1
                val story = data as? IncludeStoriesVO

                mAdapter?.getDataList()?.let { dataList ->
                    for (i in dataList.indices) {
                        val id = dataList[i].id
                        if (id == story?.id) {
                            position = i
                            break
                        }
                    }

                    mAdapter?.notifyItemChanged(position)
                }
            }

            // Any other data type is ignored for this code.
            512 -> if (data is SimpleAlbumVO) {
                val albumVO = data
                textIntro?.text = albumVO.introduction
                textAuthor?.text = albumVO.authors
            }

            // Codes not handled here go to the superclass with request ID 0 and no message.
            518 -> mAdapter?.notifyDataSetChanged()
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    private fun switchLayout() {
        // Type values other than 0 and 1 keep the visibility set in the layout.
        when (mDataType) {
            0 -> {
                viewStoryList?.visibility = View.VISIBLE
                viewStoryIntro?.visibility = View.GONE
            }

            1 -> {
                viewStoryList?.visibility = View.GONE
                viewStoryIntro?.visibility = View.VISIBLE
            }
        }
    }

    private fun calculateTotalDuration(dataList: List<IncludeStoriesVO>): Int {
        // A story with null attributes or a null duration adds 0 to the total.
        return dataList.sumOf { includeStoriesVO -> includeStoriesVO.attributes?.duration ?: 0 }
    }
}
