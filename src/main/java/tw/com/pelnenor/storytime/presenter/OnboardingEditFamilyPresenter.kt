/*
 * Collects the children's details for onboarding and sends them to the server in one update
 * request. Each call to combineChildData adds one child to the in-memory kids list, and
 * postUpdateKids sends that whole list. The "not a parent" click sends an update with no child
 * data. Both requests share updateKidsCallback, which empties the list whatever the outcome. Album
 * tags are fetched on every resume, or on demand, and reach the UI with code 509. A user-info
 * listener added in onViewCreate removes itself after its first update or logout event.
 */
package tw.com.pelnenor.storytime.presenter

import android.content.Context
import android.view.View

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.KidVO
import tw.com.pelnenor.storytime.model.local.UserVO
import tw.com.pelnenor.storytime.model.request.KidsRequest
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.KidResponse
import tw.com.pelnenor.storytime.model.response.TagsResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class OnboardingEditFamilyPresenter(context: Context, updateUi: IUpdateUi) :
    BasePresenter(context, updateUi) {

    // 紀錄資料用
    private val kids = ArrayList<KidVO>()

    /**
     * Both the success and error paths clear kids, so the next submission starts from an empty
     * list, and both end by sending 403.
     */
    private val updateKidsCallback = object : UiCallback.Kid.UpdateKidCallback {
        override fun onUpdateKidSuccess(kidResponse: KidResponse?) {
            kids.clear()
            UserInfoController.instance(context)?.refreshUserProfile()
            updateUi(403)
        }

        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            kids.clear()
            // A null errorResponse has a null code, so it takes the else branch and sends 1997
            // with a null message.
            if (errorResponse?.code == "1001") {
                updateUi(537, errorResponse?.code)
            } else {
                updateUi(1997, errorResponse?.message)
            }
            updateUi(403)
        }
    }

    private val getAlbumTagsCallback = object : UiCallback.Kid.GetAlbumTagsCallback {
        override fun onGetAlbumTagsSuccess(tags: TagsResponse?) {
            //更新UI標籤選取內容
            updateUi(509,tags)
        }

        // A failed tag fetch sends nothing to the UI.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {

        }

    }
    /**
     * Sends the same request that onViewResume makes.
     */
    fun refreshTags(){
        API.Kid.getAlbumTags(getAlbumTagsCallback)
    }
    /**
     * Only appends to kids; nothing is sent until postUpdateKids, and the same child added twice
     * is kept twice.
     */
    fun combineChildData(
        childName: String?,
        childGender: Int?,
        childBirthYear: Int?,
        childBirthMonth: Int?,
        albumTags: Array<Int?>
    ) {
        val kid = KidVO()
        kid.name = childName
        kid.gender = childGender
        kid.birthYear = childBirthYear
        kid.birthMonth = childBirthMonth
        // Null tags become 0 and every position is kept, so [3, null, 5] becomes [3, 0, 5]; the
        // index is not used.
        val nullToZeroList: IntArray = albumTags.mapIndexed { index,temp ->
             temp?:0
        }.toIntArray()
        kid.albumTags = nullToZeroList
        kids.add(kid)
    }


    /**
     * Sends every child added so far, or an empty list if none were added. kids is cleared only in
     * the callback, so calling this again before the reply would send the same entries again.
     */
    fun postUpdateKids() {
        updateUi(402)
        val kidsRequest = KidsRequest()
        // This path sets parentsRecord to 2; the not-parent click sets it to 1.
        kidsRequest.parentsRecord = 2
        kidsRequest.data = kids
        API.Kid.updateKids(kidsRequest, updateKidsCallback)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        UserInfoController.instance(context)?.addStatusListener(mUserInfoStatusListener)
    }

    override fun onViewResume() {
        super.onViewResume()
        API.Kid.getAlbumTags(getAlbumTagsCallback)
    }

    override fun onViewDestroy() {
        UserInfoController.instance(context)?.removeStatusListener(mUserInfoStatusListener)
        super.onViewDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            //輸入孩子的相關資訊，送出後會update
            R.id.view_add_child -> {
                if (UiUtil.isCanClick()) {
                    // Sends only the UI codes 542 and 506; no request is made here.
                    updateUi(542)
                    updateUi(506)
                }
            }
            //紀錄我不是家長，透過update送出
            R.id.view_not_parent -> {
                if (UiUtil.isCanClick()) {
                    // This request sets only parentsRecord and carries no data; it does not touch
                    // kids.
                    val kidsRequest = KidsRequest()
                    kidsRequest.parentsRecord = 1
                    API.Kid.updateKids(kidsRequest, updateKidsCallback)
                    LogService.getInstance().onBoardingFamily("我不是家長")
                }
            }
        }
    }

    // User Info Controller
    private val mUserInfoStatusListener: UserInfoController.IStatusListen =
        object : UserInfoController.IStatusListen {
            // Removing itself means only the first update or logout reaches the UI. onViewDestroy
            // removes the listener again.
            override fun onUserInfoUpdate(vo: UserVO?) {
                updateUi(579)
                // remove listener.
                UserInfoController.instance(context)?.removeStatusListener(this)
            }

            override fun onLogout() {
                updateUi(578)
                // remove listener.
                UserInfoController.instance(context)?.removeStatusListener(this)
            }

            // Login events and errors are ignored.
            override fun onLogin() {
            }

            override fun onLoginError(errorMsg: String?) {
            }

            override fun onLogoutError(errorMsg: String?) {
            }
        }
}
