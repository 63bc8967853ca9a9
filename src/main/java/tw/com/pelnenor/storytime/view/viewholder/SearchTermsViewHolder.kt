/*
 * Shows the search screen's suggested keywords, stored search history and empty-result message
 * inside a layout supplied by the caller. findViews must run before any other method because every
 * view field is lateinit. It also attaches a SearchHistoryListAdapter with a LinearLayoutManager
 * and hides the keyword section. Keyword chips and history rows report clicks to the same
 * onClickListener. History is read from HistoryUtil on each call and is shown in reverse of its
 * stored order.
 */
package tw.com.pelnenor.storytime.view.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.util.HistoryUtil
import tw.com.pelnenor.storytime.view.adapter.SearchHistoryListAdapter
import tw.com.pelnenor.storytime.view.custom.FlowLayout

class SearchTermsViewHolder(
    val context: Context,
    val onClickListener: View.OnClickListener
) {

    /**
     * These fields are set only in findViews, so calling a show or dismiss method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewSearchKeyword: View
    private lateinit var viewSearchHistory: View
    private lateinit var textEmpty: TextView
    private lateinit var keywordFlowLayout: FlowLayout
    private lateinit var recyclerViewSearchHistory: RecyclerView

    /**
     * Stays null until findViews runs, which is why showHistory reaches it through safe calls.
     */
    private var searchHistoryListAdapter: SearchHistoryListAdapter? = null

    fun findViews(layoutView: View) {
        viewSearchKeyword = layoutView.findViewById(R.id.layer_search_keyword)
        viewSearchHistory = layoutView.findViewById(R.id.layer_search_history)
        textEmpty = layoutView.findViewById(R.id.text_empty_search)
        recyclerViewSearchHistory = layoutView.findViewById(R.id.recycler_view_search_history)
        keywordFlowLayout = layoutView.findViewById(R.id.view_flow_layout2)

        searchHistoryListAdapter = SearchHistoryListAdapter(onClickListener)
        val manager = LinearLayoutManager(context)
        recyclerViewSearchHistory.layoutManager = manager
        recyclerViewSearchHistory.adapter = searchHistoryListAdapter
        // The keyword section starts hidden and only appears once showKeyword gets a non-empty
        // list.
        viewSearchKeyword.visibility = View.GONE
    }

    /**
     * This reads HistoryUtil directly, not the adapter, so it reflects stored history even before
     * showHistory has run.
     */
    fun isShowTermsView() = !HistoryUtil.getSearchHistoryList().isNullOrEmpty()

    fun dismissEmpty() {
        textEmpty.text = ""
        textEmpty.visibility = View.GONE
    }

    fun showKeyword(keywords: MutableList<String>?) {
        if (keywords.isNullOrEmpty()) {
            viewSearchKeyword.visibility = View.GONE
            return
        }

        // Old chips are removed first, so each call replaces them. For example, ["a","b"] followed
        // by ["c"] leaves one chip.
        keywordFlowLayout.removeAllViews()
        keywords.forEach {
            val viewKeyword =
                    LayoutInflater.from(context).inflate(R.layout.item_keyword, null)
            val text = viewKeyword.findViewById<TextView>(R.id.text_keyword)
            text.text = it
            // The tag carries the keyword so the shared listener can tell which chip was clicked.
            text.tag = it
            text.setOnClickListener(onClickListener)
            keywordFlowLayout.addView(viewKeyword)
        }
        viewSearchKeyword.visibility = View.VISIBLE
    }

    fun showHistory() {
        val list = HistoryUtil.getSearchHistoryList()
        if (list == null || list.isEmpty()) {
            // The adapter is cleared as well as hidden, so stale rows don't return when the
            // section is shown again.
            searchHistoryListAdapter?.clearData()
            viewSearchHistory.visibility = View.GONE
            return
        }

        // A reversed copy is passed in, so the last stored entry comes first. Stored [x, y, z]
        // displays as z, y, x.
        searchHistoryListAdapter?.refreshDataList(list.reversed())
        viewSearchHistory.visibility = View.VISIBLE
    }

    fun showEmpty(data: String) {
        // The search text is inserted into the formatted empty-result string resource.
        textEmpty.text = context.getString(R.string.category_search_result_empty, data)
        textEmpty.visibility = View.VISIBLE
    }
}
