/*
 * Loads a paged list of albums for one of three sources (a kid, a topic or an album search) and
 * hands each page to the view as bundles. findExtra sets the type, id and search term, and
 * onViewCreate requests the first page at once. If no type is set by then, queryData sends 541 and
 * loads nothing. doLoadMore asks for each following page. The three callbacks share nextPage and
 * isLoadFinish with queryData: a later page is appended or marks the end, and a failure rolls the
 * page number back. Clicks on an item open the album screen and log the click.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import timber.log.Timber

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.local.IncludeAlbumVO
import tw.com.pelnenor.storytime.model.response.AlbumListResponse
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.KidAlbumListResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.TopicResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class MoreListWithPaginationFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {

    /**
     * Selects which endpoint queryData calls; NONE is not handled by any branch and falls through
     * to the else branch.
     */
    enum class MoreType(val value: Int) {
        NONE(0),
        KID(1),
        TOPIC(2),
        ALBUM(3)
    }

    private var type: MoreType? = null
    private var id: Int? = null
    private var searchTerm: String? = null
    /**
     * Page most recently requested, starting at 1; raised before each load-more request and
     * lowered again when that request fails, so the callbacks can tell the first page (1) from a
     * later one.
     */
    private var nextPage: Int = 1
    /**
     * Used only for topic requests; kid and album requests pass 20 directly.
     */
    private var pageSize: Int = 20
    /**
     * Set once a later page comes back empty; from then on queryData returns before making any
     * request.
     */
    private var isLoadFinish = false

    /**
     * Handles album search results: each album becomes a bundle with key data and style 1.
     */
    private val getAlbumsDataCallback = object : UiCallback.Album.GetAlbumsDataCallback {
        override fun onGetAlbumsDataSuccess(albums: AlbumListResponse?) {
            // Above page 1, a non-empty result is appended, and a null or empty result marks the
            // list finished without any UI update; on page 1 an empty result sends nothing at all.
            if (nextPage > 1) {
                if (albums?.data != null && albums.data?.isNotEmpty() == true) {
                    val datas = ArrayList<Bundle>()
                    albums.data?.forEach {
                        val bundle = Bundle().apply {
                            putSerializable("data", it)
                            putInt("style", 1)
                        }
                        datas.add(bundle)
                    }
                    // append the next page
                    updateUi(542, datas)
                    return
                }
                isLoadFinish = true
                Timber.d("Load more End")
            } else if (albums?.data != null && albums.data?.isNotEmpty() == true) {
                val datas = ArrayList<Bundle>()
                albums.data?.forEach {
                    val bundle = Bundle().apply {
                        putSerializable("data", it)
                        putInt("style", 1)
                    }
                    datas.add(bundle)
                }
                // first page loaded
                updateUi(509, datas)
            }
        }

        override fun onError(errorMessage: String?) {
            // Step the counter back so the next doLoadMore requests the same page again:
            // doLoadMore raises 2 to 3, the call fails, nextPage returns to 2, and the next
            // doLoadMore asks for 3 again; page 1 is left as is.
            if (nextPage > 1) nextPage--
            updateUi(541)
        }
    }

    /**
     * Same page handling as the album callback, but reads the albums nested in the topic data and
     * tags each bundle with style 7.
     */
    private val getTopicDataV2Callback = object : UiCallback.TopicV2.GetTopicDataV2Callback {
        override fun onGetTopicDataV2Success(topicResponse: TopicResponse?) {
            if (nextPage > 1) {
                if (topicResponse?.data?.albums != null && topicResponse.data?.albums?.isNotEmpty() == true) {
                    val datas = ArrayList<Bundle>()
                    topicResponse.data?.albums?.forEach {
                        val bundle = Bundle().apply {
                            putSerializable("data", it)
                            putInt("style", 7)
                        }
                        datas.add(bundle)
                    }
                    updateUi(542, datas)
                    return
                }
                isLoadFinish = true
                Timber.d("Load more End")
            } else if (topicResponse?.data?.albums != null && topicResponse.data?.albums?.isNotEmpty() == true) {
                val datas = ArrayList<Bundle>()
                topicResponse.data?.albums?.forEach {
                    val bundle = Bundle().apply {
                        putSerializable("data", it)
                        putInt("style", 7)
                    }
                    datas.add(bundle)
                }
                updateUi(509, datas)
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            if (nextPage > 1) nextPage--
            updateUi(541)
        }
    }

    /**
     * Kid albums follow the same first-page and later-page rules, also with style 7; the list is
     * read once into a local, so one isNotEmpty test covers every null case.
     */
    private val getKidAlbumsDataCallback = object : UiCallback.Kid.GetKidAlbumCallback {
        override fun onGetKidAlbumSuccess(kidAlbums: KidAlbumListResponse?) {
            val albums = kidAlbums?.data?.albums
            if (nextPage > 1) {
                if (albums?.isNotEmpty() == true) {
                    val datas = ArrayList<Bundle>()
                    albums.forEach {
                        val bundle = Bundle().apply {
                            putSerializable("data", it)
                            putInt("style", 7)
                        }
                        datas.add(bundle)
                    }
                    updateUi(542, datas)
                    return
                }
                isLoadFinish = true
                Timber.d("Load more End")
            } else if (albums?.isNotEmpty() == true) {
                val datas = ArrayList<Bundle>()
                albums.forEach {
                    val bundle = Bundle().apply {
                        putSerializable("data", it)
                        putInt("style", 7)
                    }
                    datas.add(bundle)
                }
                updateUi(509, datas)
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            if (nextPage > 1) nextPage--
            updateUi(541)
        }
    }

    /**
     * The first page is requested as soon as the view is created, so findExtra has to run before
     * this for a load to happen.
     */
    override fun onViewCreate() {
        super.onViewCreate()
        doLoadFirstPage()
    }

    /**
     * Reads the list source from the arguments; a null bundle leaves every field unchanged.
     */
    fun findExtra(bundle: Bundle?) {
        bundle?.let {
            // API 33 and later use the typed getSerializable; older versions use the untyped call
            // with a safe cast, so a value of the wrong type yields null.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("type", MoreType::class.java)
            } else {
                it.getSerializable("type") as? MoreType
            }
            // Bundle.getInt gives 0 when the key is missing, so id is non-null after any non-null
            // bundle.
            id = it.getInt("id")
            // searchTerm is only overwritten when the key exists, so an earlier term survives a
            // bundle without one.
            if (it["search_term"] != null) {
                searchTerm = it["search_term"] as? String
            }
        }
    }

    /**
     * Pre-increments nextPage so the request carries the new number and the callbacks treat it as
     * a later page.
     */
    fun doLoadMore() {
        queryData(++nextPage)
    }

    /**
     * Resets to page 1, so the callbacks treat this request as the first page.
     */
    private fun doLoadFirstPage() {
        nextPage = 1
        queryData(nextPage)
    }

    /**
     * The parameter shadows the field, and callers pass the field's current value.
     */
    private fun queryData(nextPage: Int) {
        Timber.d("queryData nextPage: $nextPage")
        Timber.d("queryData type: $type")
        Timber.d("queryData id: $id")
        // Once isLoadFinish is set, no request is made and no UI update is sent.
        if (isLoadFinish) return
        when (type) {
            MoreType.KID -> {
                // Without an id, the kid and topic branches do nothing and send no error update.
                id?.let {
                    API.Kid.getKidAlbum(it, nextPage, 20, getKidAlbumsDataCallback)
                }
            }
            MoreType.TOPIC -> {
                id?.let {
                    API.TopicV2.getTopicDataV2(it, nextPage, pageSize, getTopicDataV2Callback)
                }
            }
            MoreType.ALBUM -> {
                // The search filter is sent only when searchTerm is non-empty, so an empty or null
                // term lists albums without a filter.
                val filters = HashMap<String, String?>().apply {
                    if (!TextUtils.isEmpty(searchTerm)) {
                        put("filter[search]", searchTerm)
                    }
                }
                val pages: MutableMap<String, Int?> = HashMap<String, Int?>().apply {
                    // page[number] is left out only for page 0; paging here starts at 1.
                    if (nextPage != 0) {
                        put("page[number]", nextPage)
                    }
                }
                val sizes: MutableMap<String, Int?> = HashMap<String, Int?>().apply {
                    put("page[size]", 20)
                }
                API.Album.getAlbumsData(filters as Map<String, String>, pages as Map<String, Int>, sizes as Map<String, Int>, getAlbumsDataCallback)
            }
            else -> {
                // A null type or NONE reports 541 without issuing a request.
                updateUi(541)
                return
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.view_item -> {
                // Both tag types open the same album screen with title, id, tab 0 and isAdd; they
                // differ only in where the fields come from and in what is logged.
                if (view.tag is NewAlbumResponse) {
                    val response = view.tag as NewAlbumResponse
                    val bundle = Bundle().apply {
                        putString("title", response.title)
                        // Without an id, the bundle has no id and no click is logged, but the
                        // screen is still requested.
                        response.id?.let { i: Int ->
                            putInt("id", i)
                        }
                        putInt("tab", 0)
                        putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
                        putBoolean("isAdd", true)
                    }
                    updateUi(516, bundle)
                    response.id?.let {
                        LogService.getInstance().clickAlbum(
                            it.toString(),
                            response.title,
                            "\u5c08\u8f2f\u5217\u8868",
                            response.authors,
                            ageGrouping(response.minimumAge, response.maximumAge),
                            response.position
                        )
                    }
                } else if (view.tag is IncludeAlbumVO) {
                    val vo = view.tag as IncludeAlbumVO
                    val bundle = Bundle().apply {
                        putString("title", vo.attributes?.title)
                        vo.id?.let { it1 ->
                            putInt("id", it1)
                        }
                        putInt("tab", 0)
                        putSerializable(
                            "page",
                            Constant.ScreenFeature.VIEW_ALBUM
                        )
                        putBoolean("isAdd", true)
                    }
                    updateUi(516, bundle)
                    // Unlike the NewAlbumResponse path, no age group is logged for these items.
                    vo.id?.let { it1 ->
                        LogService.getInstance().clickAlbum(
                            it1.toString(),
                            vo.attributes?.title,
                            "\u5c08\u8f2f\u5217\u8868",
                            vo.attributes?.authorName,
                            null,
                            vo.position
                        )
                    }
                }
            }
            R.id.img_back -> updateUi(500)
        }
    }
}
