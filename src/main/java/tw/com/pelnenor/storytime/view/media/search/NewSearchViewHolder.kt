/*
 * Runs a search screen inside a given root view: it binds the input field, the cancel, clear and
 * mic buttons, a terms panel, a results panel and a bottom drawer, and hands the work to a
 * NewSearchViewHolderPresenter. That presenter gets this object as its IUpdateUi and reports back
 * through UpdateUi with integer reason codes. Codes handled here switch panels, feed the result
 * and terms holders, show toasts or the listening drawer, and every other code is passed on to
 * parentUpdateUi. onCreate must run first, since findViews assigns the lateinit views. Button and
 * sub-holder clicks all go to the presenter, cast to View.OnClickListener.
 */
package tw.com.pelnenor.storytime.view.media.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.view.viewholder.BottomDrawerContainerViewHolder
import tw.com.pelnenor.storytime.view.viewholder.SearchResultViewHolder
import tw.com.pelnenor.storytime.view.viewholder.SearchTermsViewHolder

/**
 * mediaStateObserver is not stored; it is only handed to the presenter when the presenter is
 * built.
 */
class NewSearchViewHolder(
    val context: Context,
    private val rootView: View?,
    val onClickListener: View.OnClickListener,
    val parentUpdateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver
) : IUpdateUi {
    /**
     * Set to true by showSearchResult and showSearchTerms, and reset only by closeSearch;
     * isShowingSearchView reads it.
     */
    private var isShowing = false
    /**
     * Set to true when code 516 arrives with a Bundle, or through setIsShowingNewPage; nothing in
     * this class sets it back to false on its own.
     */
    private var isShowingNewPage = false
    /**
     * These lateinit views are assigned only in findViews; reading one before onCreate, or after
     * onCreate with a null rootView, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewSearchTerms: View
    private lateinit var viewSearchResult: View
    private lateinit var textCancel: TextView
    private lateinit var imgClear: ImageView
    private var searchResultViewHolder: SearchResultViewHolder? = null
    private var searchTermsViewHolder: SearchTermsViewHolder? = null
    private lateinit var editInputSearch: EditText
    private lateinit var imgMic: ImageView
    private lateinit var mBottomDrawerContainerViewHolder: BottomDrawerContainerViewHolder
    private lateinit var mBottomDrawerContentView: View
    /**
     * Built in the field initializer, so the presenter exists before any view is bound; any
     * UpdateUi callback before onCreate would hit unbound views.
     */
    private var presenter: NewSearchViewHolderPresenter = NewSearchViewHolderPresenter(context, this, mediaStateObserver)
    fun onCreate() {
        // Views are bound before presenter.onViewCreate, so codes sent back from that call find
        // their views assigned.
        findViews(rootView)
        presenter.onViewCreate()
    }

    fun requestFocus() {
        editInputSearch.requestFocus()
        if (context != null) {
            UiUtil.showKeyboard(context)
        }
    }

    fun onPermissionSuccess() {
        presenter?.onPermissionSuccess()
    }

    fun onDestroy() {
        // The presenter is told first, then closeSearch hides both panels, clears the input and
        // dismisses the drawer.
        presenter.onViewDestroy()
        closeSearch()
    }

    fun showSearch() {
        showSearchTerms()
        requestFocus()
    }

    fun startListen() {
        presenter.starListen()
    }

    fun closeSearch() {
        isShowing = false
        viewSearchResult.visibility = View.GONE
        viewSearchTerms.visibility = View.GONE
        // Setting null text empties the field, which fires onTextWatcher and hides the clear icon.
        editInputSearch.setText(null)
        editInputSearch.clearFocus()
        textCancel.visibility = View.GONE
        dismissBottomDrawer()
    }

    val isShowingSearchView: Boolean
        get() = isShowing

    fun isShowingNewPage(): Boolean {
        return isShowingNewPage
    }

    fun setIsShowingNewPage(isShow: Boolean) {
        isShowingNewPage = isShow
    }

    fun doAutoInput(wording: String) {
        // Only fills the field, firing the text watcher; it does not start a search.
        editInputSearch.setText(wording)
    }

    fun doSearch(wording: String) {
        // The second argument is a fixed source label; right after the call, code 535 is sent to
        // this object, which shows the terms panel until code 509 brings results.
        presenter.doSearch(wording, "自行輸入")
        UpdateUi(535, null)
    }

    /**
     * Only the IME search action is consumed (returns true). Non-empty text starts doSearch; empty
     * text sends code 406 with the empty-search error string to the parent instead.
     */
    private val onEditActionListener: OnEditorActionListener = object : OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val s = editInputSearch.text.toString()
                if (!TextUtils.isEmpty(s)) {
                    doSearch(s)
                } else {
                    parentUpdateUi.UpdateUi(406, context?.getString(R.string.error_search_empty))
                }
                return true
            }
            return false
        }
    }
    private val onTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Reads the field itself rather than s; the clear icon is visible exactly when the
            // field has text.
            if (!TextUtils.isEmpty(editInputSearch.text.toString())) {
                imgClear.visibility = View.VISIBLE
            } else {
                imgClear.visibility = View.GONE
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    /**
     * Only gaining focus acts: it shows the terms panel, raises the keyboard and logs a search
     * click with a fixed label.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            showSearchTerms()
            requestFocus()
            LogService.getInstance().clickSearch("分類列表")
        }
    }

    private fun findViews(rootView: View?) {
        // With a null rootView nothing is bound, and every later view access fails.
        rootView?.let {
            viewSearchResult = it.findViewById(R.id.view_search_result)
            viewSearchTerms = it.findViewById(R.id.view_search_terms)
            textCancel = it.findViewById(R.id.text_cancel)
            imgClear = it.findViewById(R.id.img_clear)
            imgMic = it.findViewById(R.id.img_mic)
            textCancel.setOnClickListener(presenter as View.OnClickListener?)
            imgClear.setOnClickListener(presenter as View.OnClickListener?)
            imgMic.setOnClickListener(presenter as View.OnClickListener?)
            editInputSearch = it.findViewById(R.id.edit_input)
            editInputSearch.setOnEditorActionListener(onEditActionListener)
            editInputSearch.addTextChangedListener(onTextWatcher)
            editInputSearch.setOnFocusChangeListener(onFocusChangeListener)
            searchResultViewHolder = SearchResultViewHolder(context, presenter as View.OnClickListener, this)
            searchResultViewHolder?.findViews(viewSearchResult)
            searchTermsViewHolder = SearchTermsViewHolder(context, presenter as View.OnClickListener)
            searchTermsViewHolder?.findViews(viewSearchTerms)
            val bottomDrawerContainerView = it.findViewById<View>(R.id.bottom_drawer_container)
            mBottomDrawerContainerViewHolder = BottomDrawerContainerViewHolder(bottomDrawerContainerView, presenter as View.OnClickListener)
            // The speech-listening layout is inflated once, with no parent, and reused each time
            // code 400 opens the drawer.
            mBottomDrawerContentView = LayoutInflater.from(context)
                .inflate(R.layout.view_speech_listening, null)
        }
    }

    private fun dismissBottomDrawer() {
        mBottomDrawerContainerViewHolder.dismiss()
    }

    private fun showBottomDrawerContainer(containerView: View) {
        // The early return keeps a repeated code 400 from detaching and re-adding the content
        // while the drawer is up.
        if (mBottomDrawerContainerViewHolder.isShowing) {
            return
        }
        val viewContent = containerView.findViewById<View>(R.id.bottom_drawer_content)
        viewContent.setOnClickListener(null)
        // Any earlier child is removed before the listening layout is added, so the drawer holds
        // one content view; touches outside the drawer do not dismiss it.
        mBottomDrawerContainerViewHolder.removeAllViews()
        mBottomDrawerContainerViewHolder.addView(containerView)
        mBottomDrawerContainerViewHolder.containerView = containerView
        mBottomDrawerContainerViewHolder.contentView = viewContent
        mBottomDrawerContainerViewHolder.isCancelableTouchOutside = false
        val mic: LottieAnimationView = viewContent.findViewById<View>(R.id.animation_view) as LottieAnimationView
        // The animation is loaded from an asset file and restarted on each showing.
        mic.setAnimation("icon_search_sound.json")
        mic.playAnimation()
        mBottomDrawerContainerViewHolder.show()
    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        // Each branch checks the type of data before casting, except 504, which casts straight to
        // String?.
        when (updateUiReason) {
            400 -> {
                showBottomDrawerContainer(mBottomDrawerContentView)
            }
            401 -> {
                dismissBottomDrawer()
            }
            // Codes 1997 and 1999 show a short toast only when data is a String; other payloads
            // are ignored.
            1997, 1999 -> if (data is String) {
                Toast.makeText(context, data as String?, Toast.LENGTH_SHORT).show()
            }
            535 -> {
                showSearchTerms()
            }
            509 -> {
                // Results switch the screen to the results panel before they are handed to the
                // holder; data that is not a List leaves the screen unchanged.
                if (data is List<*>) {
                    showSearchResult()
                    searchResultViewHolder?.showResult(data as MutableList<Bundle>)
                }
            }
            526 -> searchResultViewHolder?.showPopup()
            527 -> searchResultViewHolder?.dismissPopup()
            506 -> searchResultViewHolder?.updateItem()
            518 -> searchResultViewHolder?.refreshView()
            // Only a Bundle payload marks a new page and is passed up; other payloads are dropped.
            516 -> if (data is Bundle) {
                isShowingNewPage = true
                parentUpdateUi.UpdateUi(updateUiReason, data)
            }
            542 -> {
                if (data is List<*>) {
                    // Load-more pages are appended to the result holder without switching panels.
                    searchResultViewHolder?.addLoadMoreData(data as MutableList<Bundle>)
                }
            }
            576 -> presenter.doLoadMoreSearch()
            508 -> closeSearch()
            504 -> searchResultViewHolder?.updateSelect(data as String?)
            501 -> {
                editInputSearch.setText(null)
                editInputSearch.clearFocus()
            }
            404 -> {
                editInputSearch.clearFocus()
                UiUtil.closeKeyboard(context, editInputSearch)
            }
            551 -> {
                // The terms panel is shown again with history only when the terms holder says its
                // view is showing; otherwise the panel is hidden.
                if (searchTermsViewHolder?.isShowTermsView() == true) {
                    viewSearchTerms.visibility = View.VISIBLE
                    searchTermsViewHolder?.showHistory()
                } else {
                    viewSearchTerms.visibility = View.GONE
                }
            }
            577 -> if (data is List<*>) {
                searchTermsViewHolder?.showKeyword(data as MutableList<String>?)
            }
            552 -> if (data is String) {
                doAutoInput(data)
            }
            541 -> {
                // The failure is logged with the presenter's current search wording before the
                // empty-state text, if any, is shown.
                LogService.getInstance().searchFailed(presenter.mSearchWording)
                if (data is String) {
                    searchTermsViewHolder?.showEmpty(data)
                }
            }
            else -> parentUpdateUi.UpdateUi(updateUiReason, data)
        }
    }

    /**
     * Unlike showSearchTerms, this leaves textCancel as it is and requests no keywords.
     */
    private fun showSearchResult() {
        isShowing = true
        viewSearchTerms.visibility = View.GONE
        viewSearchResult.visibility = View.VISIBLE
    }

    private fun showSearchTerms() {
        isShowing = true
        textCancel.visibility = View.VISIBLE
        viewSearchResult.visibility = View.GONE
        viewSearchTerms.visibility = View.VISIBLE
        // Asks the presenter for keywords; keyword lists are displayed when code 577 arrives.
        // History is refreshed and any empty-state view from code 541 is cleared.
        presenter?.getKeyword()
        searchTermsViewHolder?.showHistory()
        searchTermsViewHolder?.dismissEmpty()
    }
}
