/*
 * Loads one gallery's albums, turns them into UI updates, and turns taps on album items into
 * navigation and click logging. findExtra must run before onViewCreate, because galleryID is set
 * only from the bundle's "id" value, which may be a String or an Int. A successful response first
 * sends the gallery data under code 511, then one bundle per album under code 509. It also stores
 * the gallery title that later click logs read.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.GalleryAlbumResponse
import tw.com.pelnenor.storytime.model.response.NewAlbumResponse
import tw.com.pelnenor.storytime.model.response.ageGrouping
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class GalleryAlbumFragmentPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    private var galleryID: Int? = null
    private var mGalleryTitle: String? = null

    fun findExtra(bundle: Bundle?) {
        bundle?.run {
            if (get("id") is String) {
                get("id").let {
                    // The string must hold a plain integer; for example "42" gives 42.
                    galleryID = it.toString().toInt()
                }
            } else if (get("id") is Int) {
                get("id").let {
                    galleryID = it as Int
                }
            }
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // With no id from findExtra, no request is made and the screen gets no data.
        galleryID?.let {
            API.Home.getGalleryAlbum(it, getGalleryAlbumCallback)
        }
    }

    private val getGalleryAlbumCallback = object : UiCallback.Home.GetGalleryAlbumCallback {
        override fun onGetGalleryAlbumSuccess(galleryAlbumResponse: GalleryAlbumResponse?) {
            galleryAlbumResponse?. let{
                updateUi(511, it.data)

                ArrayList<Bundle>().run {
                    it.data?.albums?.forEach { album ->
                        Bundle().run {
                            putSerializable("data", album)
                            // The title is set inside the loop, so it stays unset when the album
                            // list is null or empty.
                            mGalleryTitle = it.data?.title
                            putSerializable("extra", it.data)
                            putInt("style", 7)
                            this
                        }.also {
                            this.add(it)
                        }
                    }
                    this
                }.also {
                    // The list is still sent when empty, for example when the response has no
                    // albums.
                    updateUi(509, it)
                }
            }
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> updateUi(500)

            R.id.view_item -> {
                // Offline taps only send code 1998 and return before any navigation or logging.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    updateUi(1998)
                    return
                }
                // Taps on items whose tag is not a NewAlbumResponse do nothing.
                if (view.tag is NewAlbumResponse) {
                    (view.tag as NewAlbumResponse).run {
                        goToAlbum(id, title)
                        // A null id skips logging here, and goToAlbum also does nothing for it.
                        id?. let {
                            LogService.getInstance().clickAlbum(it.toString(),
                                title,
                                mGalleryTitle,
                                authors,
                                ageGrouping(minimumAge, maximumAge),
                                position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Bundles the album id and title for the album screen and sends them under code 516, with
     * isAdd set to true.
     */
    private fun goToAlbum(albumID: Int?, title: String?) {
        albumID?.let {
            Bundle().run {
                putInt("id", it)
                putSerializable("page", Constant.ScreenFeature.VIEW_ALBUM)
                putString("title", title)
                putBoolean("isAdd", true)
                this
            }.also {
                updateUi(516, it)
            }
        }
    }
}
