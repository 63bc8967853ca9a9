/*
 * Shows the download page: a vertical list of downloaded playlists, plus album and story entries
 * whose taps go straight to the presenter. initView builds the list and then calls onViewCreate.
 * The presenter then pushes results back through UpdateUi, which shows messages as toasts and
 * fills the list.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.FragmentDownloadBinding
import tw.com.pelnenor.storytime.model.local.SimplePlaylistVO as PlaylistVO
import tw.com.pelnenor.storytime.presenter.DownloadFragmentPresenter
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.view.adapter.PlaylistAdapter

/**
 * 下載頁面
 */
class DownloadFragment : AppBaseFragment<DownloadFragmentPresenter>() {
    private val binding by FragmentViewBindingDelegate(FragmentDownloadBinding::class.java, this)
    /**
     * Nullable, so a reason 509 that arrives before initView leaves the list untouched.
     */
    private var adapter: PlaylistAdapter? = null
    private lateinit var recyclerView: RecyclerView

    override fun getLayout(): Int {
        return R.layout.fragment_download
    }

    override fun onResume() {
        super.onResume()
        presenter?.onViewResume()
        onDataUpdate(502)
    }

    /**
     * The presenter is released when the view is torn down, not when the fragment itself is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onViewDestroy()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // For these three reasons only a String payload becomes a short toast, and any other
            // payload is dropped.
            406,
            1997,
            1999 -> {
                (data as? String)?.let { Toast.makeText(pageContext, it, Toast.LENGTH_SHORT).show() }
            }

            500 -> onBackPressed()
            509 -> {
                @Suppress("UNCHECKED_CAST")
                (data as? List<PlaylistVO>)?.let {
                    adapter?.refreshDataList(it)
                    // The playlist heading is shown only when at least one playlist is present. An
                    // empty list is still passed to the adapter.
                    if (it.isNotEmpty()) {
                        binding.textPlaylistTitle.isVisible = true
                    } else {
                        binding.textPlaylistTitle.isVisible = false
                    }
                }
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    override fun initView() {
        initToolbar(
            0, false, true, true, false, false, false, false, false, false,
            getString(R.string.playlist_download), presenter as DownloadFragmentPresenter
        )
        // requireView throws if the layout has not been inflated yet, so initView must run after
        // the view exists.
        recyclerView = requireView().findViewById(R.id.recycler_view)
        adapter = PlaylistAdapter(getPresenter())
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // The presenter is the click listener for both entries, so both taps reach the same
        // callback.
        binding.viewDownloadAlbum.setOnClickListener(presenter)
        binding.viewDownloadStories.setOnClickListener(presenter)
        getPresenter()?.onViewCreate()
    }

    override fun initController() {
        initPresenter(DownloadFragmentPresenter(pageContext, this))
    }

}
