/*
 * Edits the parent's list of children and the album tags chosen for each child. On view creation
 * it fetches the children, which fills the kids list, and then fetches all album tags. Kids are
 * then added with combineTags and removed with removeChild in kids only, until postUpdateKids
 * sends the whole list. The server's reply then replaces kids again.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.view.View

import java.util.ArrayList

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.model.request.KidsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.KidResponse
import tw.com.pelnenor.storytime.model.response.TagsResponse
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class EditFamilyPresenter(context: Context, updateUi: IUpdateUi) : BasePresenter(context, updateUi) {
    /**
     * Local working copy of the children. Both the fetch and update callbacks refill it from the
     * server's response.
     */
    private var kids: ArrayList<KidVO> = arrayListOf()

    override fun onViewCreate() {
        super.onViewCreate()
        API.Kid.getKids(getKidsCallback)
    }

    fun reshowChildList() {
        updateUi(519, kids)
    }

    fun refreshTags() {
        API.Kid.getAllAlbumTags(getAlbumTagsCallback)
    }

    //列表移除值暫存
    fun removeChild(kidVO: KidVO) {
        //把暫存值先列表化
        val tempList = arrayListOf<KidVO>()
        if (kids.isNotEmpty()) {
            for (child in kids) {
                //判斷暫存值id從原來列表辨別讓不符合的放入List裡
                if (child.id != kidVO.id) {
                    tempList.add(child)
                }
            }
            //從原來列表清除元素再把tempList裝進去
            kids.clear()
            kids.addAll(tempList)
        }
    }

    //將Kid與它挑選的Tag id list組合
    fun combineTags(kid: KidVO?, albumTags: ArrayList<Int?>) {
        // Null tag ids stay at the IntArray default of 0. For example, [3, null, 8] becomes [3, 0,
        // 8].
        val tagIds = IntArray(albumTags.size)
        for (i in albumTags.indices) {
            if (albumTags[i] != null) {
                tagIds[i] = albumTags[i]!!
            }
        }
        // A null kid is ignored, so the computed tag ids are discarded.
        kid?.let {
            it.albumTags = tagIds
            kids.add(it)
        }
    }

    //送出制式輸入值
    fun postUpdateKids() {
        updateUi(402)
        val request = KidsRequest()
        // The record value depends only on whether any children remain: 2 when some do, 1 when the
        // list is empty.
        if (kids.isNotEmpty()) {
            request.parentsRecord = 2
        } else {
            request.parentsRecord = 1
        }
        request.data = kids
        API.Kid.updateKids(request, updateKidsCallback)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.view_not_parent -> {
                // This request sets record 1 and assigns no data. Its reply still goes through
                // updateKidsCallback, which replaces kids.
                val request = KidsRequest()
                request.parentsRecord = 1
                API.Kid.updateKids(request, updateKidsCallback)
            }
            R.id.view_add_child -> {
                updateUi(542)
                updateUi(506)
            }
            R.id.img_back -> {
                updateUi(500)
            }
        }
    }

    private val getKidsCallback = object : UiCallback.Kid.GetKidsCallback {
        override fun onGetKidsSuccess(kidResponse: KidResponse?) {
            kids.clear()
            // A null or empty response leaves kids empty, but the UI still gets 519 with that null
            // or empty data.
            if (!kidResponse?.data.isNullOrEmpty()) {
                kids.addAll(kidResponse?.data!!)
            }
            updateUi(519, kidResponse?.data) //從server回來的值(有id)
            API.Kid.getAllAlbumTags(getAlbumTagsCallback)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(403)
            // Tags are fetched on the error path as well, so the tag list loads even if fetching
            // the children fails.
            API.Kid.getAllAlbumTags(getAlbumTagsCallback)
        }

    }

    private val getAlbumTagsCallback = object : UiCallback.Kid.GetAlbumTagsCallback {
        override fun onGetAlbumTagsSuccess(tags: TagsResponse?) {
            updateUi(509, tags)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(403)
        }
    }

    private val updateKidsCallback = object : UiCallback.Kid.UpdateKidCallback {
        override fun onUpdateKidSuccess(kidResponse: KidResponse?) {
            kids.clear()
            if (!kidResponse?.data.isNullOrEmpty()) {
                kids.addAll(kidResponse?.data!!)
            }
            //successful 告知activity 更新值後從server回來的值
            updateUi(519, kidResponse?.data) //從server回來的值(有id)
            updateUi(403)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            // The error message may be null, since both the error and its message are nullable
            // here.
            updateUi(1997, errorResponse?.message)
            updateUi(403)
        }
    }
}
