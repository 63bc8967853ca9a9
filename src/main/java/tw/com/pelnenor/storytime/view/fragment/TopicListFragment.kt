/*
 * Shows a grid of topics with a loading shimmer, a network-error panel and an overlay search run
 * by NewSearchViewHolder. initView connects the grid, the retry button and the search holder to
 * the presenter, whose results come back through UpdateUi. A list swaps the shimmer for the grid,
 * code 1998 swaps the grid for the error panel, and code 405 requests microphone access; a granted
 * permission is passed on to the search holder. On each resume, code 502 goes to the base class
 * and the arguments are checked for a one-time auto search. Back presses close an open search
 * before falling through to the base class.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentTopicBinding
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.local.TopicVO
import tw.com.pelnenor.storytime.presenter.TopicListFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.WideScreenModeUtils
import tw.com.pelnenor.storytime.view.adapter.TopicListAdapter
import tw.com.pelnenor.storytime.view.media.search.NewSearchViewHolder

/**
 * 主題列表 Fragment
 */
@AndroidEntryPoint(AppBaseFragment::class)
class TopicListFragment : Hilt_TopicListFragment<TopicListFragmentPresenter>() {
    private val binding by FragmentViewBindingDelegate(FragmentTopicBinding::class.java, this)
    /**
     * Created on first access, which happens in initView, so it holds whatever presenter exists at
     * that moment.
     */
    private val adapter: TopicListAdapter by lazy { TopicListAdapter(presenter) }

    @Inject
    lateinit var mMediaStateObserver: MediaStateObserver

    override fun getLayout(): Int {
        return R.layout.fragment_topic
    }

    override fun initController() {
        initPresenter(TopicListFragmentPresenter(pageContext, this))
    }

    override fun initView() {
        // The binding delegate reads from the fragment's view, so nothing is wired when there is
        // no view.
        if (view == null) return

        binding.shimmerViewContainer.startShimmer()
        binding.recyclerView.layoutManager = GridLayoutManager(context, calcuSpanCount())
        binding.recyclerView.adapter = adapter
        binding.viewNetworkError.textTryAgain.setOnClickListener(presenter)

        // 初始化搜尋 ViewHolder
        newSearchViewHolder = NewSearchViewHolder(pageContext, view, presenter!!, this, mMediaStateObserver)
        // The holder is started only after it has the view, presenter and media observer it was
        // built with.
        newSearchViewHolder?.onCreate()

        presenter?.onViewCreate()
    }


    /**
     * Null until initView builds it. Every use goes through a safe call, so search actions before
     * then do nothing.
     */
    private var newSearchViewHolder: NewSearchViewHolder? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recomputes the column count when the screen configuration changes, without rebuilding
        // the adapter.
        super.onConfigurationChanged(newConfig)
        (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = calcuSpanCount()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permission: Array<String>, grantResult: IntArray) {
        super.onRequestPermissionsResult(requestCode, permission, grantResult)
        // The request code is ignored. getOrNull guards against a grant array shorter than the
        // permission array, and each granted RECORD_AUDIO entry calls onPermissionSuccess.
        if (permission.isNotEmpty()) {
            for ((i, s) in permission.withIndex()) {
                if (s == Manifest.permission.RECORD_AUDIO && grantResult.getOrNull(i) == PackageManager.PERMISSION_GRANTED) {
                    newSearchViewHolder?.onPermissionSuccess()
                }
            }
        }
    }

    private fun calcuSpanCount(): Int {
        // Computes the column count from the grid item width, passing 2 as the default.
        return WideScreenModeUtils.spanCountWithDefault(requireContext(), R.dimen.grid_list_item_width, 2)
    }

    override fun onResume() {
        super.onResume()
        // Code 502 with data 1 falls through UpdateUi to the base class. The argument check then
        // runs on every resume.
        onDataUpdate(502, 0, 1, null)
        findExtra(arguments)
    }

    /**
     * 資料重新整理
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // permission
            405 -> {
                // Request code 0; the answer arrives in onRequestPermissionsResult.
                permissionHelper.requestPermission(
                    0,
                    arrayOf(Manifest.permission.RECORD_AUDIO)
                )
            }
            // 主題列表
            509 -> {
                // The list is cast to TopicVO items unchecked. Non-list data leaves the shimmer
                // running and the grid unchanged.
                if (data is List<*>) {
                    binding.viewNetworkError.root.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    adapter.refreshDataList(data as List<TopicVO>)
                    binding.shimmerViewContainer.stopShimmer()
                    binding.shimmerViewContainer.visibility = View.GONE
                }
            }
            // 網路異常
            1998 -> {
                // The retry button wired in initView sends its click to the presenter.
                binding.viewNetworkError.root.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            else -> {
                super.onDataUpdate(updateUiReason, 0, data, null)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding.shimmerViewContainer.stopShimmer()
        presenter?.onViewDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The search holder is released in onDestroy rather than onDestroyView, so it outlives the
        // fragment's view.
        newSearchViewHolder?.onDestroy()
    }

    override fun onBackPressedAction(): Boolean {
        // An open search consumes the back press, so the page stays while the search closes.
        if (newSearchViewHolder?.isShowingSearchView == true) {
            newSearchViewHolder?.closeSearch()
            return true
        }
        return super.onBackPressedAction()
    }

    private fun showSearch() {
        newSearchViewHolder?.showSearch()
    }

    /**
     * Runs on every resume but acts once per request. The isAutoSearch flag is removed after it is
     * read, and a non-empty word is removed once searched. For example, isAutoSearch true with
     * word "cat" opens the search, fills in and runs "cat", then clears both keys. isAutoSearch
     * false only clears the flag.
     */
    private fun findExtra(bun: Bundle?) {
        if (bun != null && bun["isAutoSearch"] != null) {
            val isAutoSearch = bun["isAutoSearch"] as Boolean
            if (isAutoSearch) { // 若有要轉導的條件
                if (bun["word"] != null) { // 如果有帶入關鍵字
                    val word = bun["word"] as? String
                    if (!word.isNullOrEmpty()) {
                        showSearch() // 啟動有聲書搜尋
                        newSearchViewHolder?.doAutoInput(word)
                        // 自動執行搜尋
                        newSearchViewHolder?.doSearch(word)
                        // 防止重複進行搜尋
                        bun.remove("word")
                    } else {
                        showSearch() // 啟動有聲書搜尋，無輸入關鍵字
                    }
                } else {
                    showSearch()
                }
            }
            bun.remove("isAutoSearch") // 清除註記，避免重複觸發搜尋
        }
    }
}
