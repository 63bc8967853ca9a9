/*
 * Loads one list for a "more" screen, newest albums or interactive stories, chosen by the `type`
 * that `findExtra` restores from a Bundle. Every resume repeats the request. The callback wraps
 * each returned item in its own Bundle under "data" with a numeric "style", and hands the whole
 * list to the view with one `updateUi(509, ...)`. `findExtra` has to run before `onViewResume`,
 * because a null `type` makes resume load nothing. `onClick` turns back-button and item taps into
 * `updateUi` calls that carry navigation arguments.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.local.HomeVO
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.InteractiveStoryListResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumListResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class HomeMoreListFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    /**
     * Written only by `findExtra` and read on each resume. It stays null until a bundle with a
     * "type" entry is supplied.
     */
    var type : HomeVO.HomeViewType? = null

    /**
     * A null bundle resets `type` to null, which clears any earlier value. The safe cast on the
     * older-SDK branch also yields null when the stored value is not a `HomeViewType`, instead of
     * throwing.
     */
    fun findExtra(savedInstanceState: Bundle?) {
        type = if (savedInstanceState != null) {
            // API 33 and above use the class-typed `getSerializable` overload. Older versions fall
            // back to the untyped call.
            if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getSerializable("type", HomeVO.HomeViewType::class.java)
            } else {
                savedInstanceState.getSerializable("type") as? HomeVO.HomeViewType
            }
        } else {
            null
        }
    }

    override fun onViewResume() {
        super.onViewResume()
        // With no type, resume sends no request and the view gets no update.
        type?.let {
            getTargetDataList(it)
        }
    }

    private fun getTargetDataList(type: HomeVO.HomeViewType) {
        when (type) {
            HomeVO.HomeViewType.NEWEST -> {
                API.Album.getNewestAlbum(getNewestAlbumCallback)
            }
            HomeVO.HomeViewType.INTERACTIVE -> {
                API.InteractiveStory.getInteractiveStoryList(getInteractiveStoryListCallback)
            }
            else -> {
                // Any type other than NEWEST or INTERACTIVE skips the network and sends the same
                // code the error callbacks send.
                updateUi(541)
            }
        }
    }

    private val getNewestAlbumCallback: UiCallback.Album.GetNewestAlbumCallback =
        object : UiCallback.Album.GetNewestAlbumCallback {
            override fun onGetNewestAlbumSuccess(albums: NewAlbumListResponse?) {
                // A null response, or one with null or empty data, produces no `updateUi` call at
                // all, so the view receives neither 509 nor 541.
                if (albums != null) {
                    if (albums.data != null && albums.data!!.isNotEmpty()) {
                        val dataList = ArrayList<Bundle>()
                        // Each album becomes one Bundle, so three albums give a list of three
                        // Bundles, each with style 7, sent in a single update.
                        for (album: NewAlbumResponse in albums.data!!) {
                            val args = Bundle()
                            args.putSerializable("data", album)
                            args.putInt("style", 7)
                            dataList.add(args)
                        }
                        this@HomeMoreListFragmentPresenter.updateUi(509, dataList)
                    }
                }
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                this@HomeMoreListFragmentPresenter.updateUi(541)
            }
        }

    private val getInteractiveStoryListCallback: UiCallback.InteractiveStory.GetInteractiveStoryListCallback =
        object : UiCallback.InteractiveStory.GetInteractiveStoryListCallback {
            override fun onGetInteractiveStoryListSuccess(interactiveStoryListResponse: InteractiveStoryListResponse?) {
                if (interactiveStoryListResponse != null) {
                    // Follows the same empty-data rule as the album callback: nothing is sent when
                    // there are no stories.
                    if (interactiveStoryListResponse.data != null && interactiveStoryListResponse.data!!.isNotEmpty()) {
                        val dataList = ArrayList<Bundle>()
                        for (interactiveStoryVO: InteractiveStoryVO in interactiveStoryListResponse.data!!) {
                            val args = Bundle()
                            args.putSerializable("data", interactiveStoryVO)
                            // Interactive stories are tagged with style 3, which separates them
                            // from the albums' style 7 in the shared list shape.
                            args.putInt("style", 3)
                            dataList.add(args)
                        }
                        this@HomeMoreListFragmentPresenter.updateUi(509, dataList)
                    }
                }
            }

            override fun onError(error: BaseErrorResponse.Error?) {
                this@HomeMoreListFragmentPresenter.updateUi(541)
            }
        }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.img_back -> {
                updateUi(500)
            }

            // The interactive-story tag stored under `R.id.interactiveStory` is checked first. The
            // view's plain tag is tried as an album only when that check fails. A view with
            // neither tag does nothing.
            R.id.view_item -> {
                if (view.getTag(R.id.interactiveStory) is InteractiveStoryVO) {
                    val interactiveStoryVO: InteractiveStoryVO = view.getTag(R.id.interactiveStory) as InteractiveStoryVO
                    val args = Bundle()
                    args.putInt("tab", 0)
                    args.putSerializable("page", Constant.ScreenFeature.VIEW_INTERACTIVE)
                    args.putString("title", interactiveStoryVO.title)
                    // "id" is added only when it is non-null, so the receiver may find the key
                    // missing.
                    interactiveStoryVO.id?.let { args.putInt("id", it) }
                    updateUi(516, args)
                } else if (view.tag is NewAlbumResponse) {
                    val album: NewAlbumResponse =
                        view.tag as NewAlbumResponse
                    val args = Bundle()
                    args.putString("title", album.title)
                    album.id?.let { args.putInt("id", it) }
                    args.putInt("tab", 0)
                    args.putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
                    updateUi(516, args)

                    // Event tracking
                    album.id?.let {
                        // Tracking fires only for albums with a non-null id, which is sent as a
                        // string together with the album's age range from `ageGrouping`.
                        LogService.getInstance().clickAlbum(
                            it.toString(),
                            album.title,
                            "專輯列表",
                            album.authors,
                            ageGrouping(album.minimumAge, album.maximumAge),
                            album.position
                        )
                    }
                }
            }
        }
    }
}
