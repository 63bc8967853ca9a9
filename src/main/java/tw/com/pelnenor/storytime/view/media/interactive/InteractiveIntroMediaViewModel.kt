/*
 * Serves the intro screen of an interactive story: findExtra reads the story id from the screen's
 * arguments, onViewCreate checks the network and requests the story, and the callback stores the
 * story, its voiss version and one bundle per related story, then pushes them to the UI through
 * numeric updateUi codes. Clicks gate playback on voiss version, login state and the story's
 * policy, and report events to LogService. findExtra has to run before onViewCreate, because the
 * request is skipped while the id is still null.
 */
package tw.com.pelnenor.storytime.view.media.interactive

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.media.observer.MediaStateObserver
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.model.local.toStory
import tw.com.pelnenor.storytime.model.repository.SourceRepository
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.type.SourceType
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.viewModel.BaseMediaViewModel

@HiltViewModel(assistedFactory = InteractiveIntroMediaViewModel.Factory::class)
class InteractiveIntroMediaViewModel @AssistedInject constructor(
    @Assisted updateUi: IUpdateUi,
    mediaStateObserver: MediaStateObserver,
) : BaseMediaViewModel(updateUi, SourceType.INTERACTIVE, mediaStateObserver) {

    /**
     * Set only by findExtra. If it stays null, no request is ever made and isMatchCurrentPlaylist
     * compares against the string "null".
     */
    private var interactiveStoryId: Int? = null
    private var interactiveStory: InteractiveStoryVO? = null
    private var userInfoController: UserInfoController? = null
    /**
     * Starts at 1 and is replaced from each fetched story, falling back to 1 when the story has
     * none. isVoissVersionSupport accepts only values up to 1, so a story with version 2 makes the
     * play button send code 537.
     */
    private var voissVersion: Int = 1
    /**
     * Cleared at the start of each successful fetch so a retry does not duplicate entries. The
     * same list instance is handed to the UI with code 509.
     */
    private var bundleList: MutableList<Bundle> = mutableListOf()

    @AssistedFactory
    interface Factory {
        fun create(updateUi: IUpdateUi): InteractiveIntroMediaViewModel
    }

    override fun onViewCreate(context: Context) {
        userInfoController = UserInfoController.instance(context)

        // With no network the UI gets code 1998 and no request is sent. The try-again button
        // repeats exactly this check and request.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            updateUi(1998)
            return
        }

        interactiveStoryId?.let {
            API.InteractiveStory.getInteractiveStoryTask(
                it,
                getInteractiveStoryCallback
            )
        }
    }

    override fun onViewDestroy(context: Context) {}

    override fun onNetworkChange(isAvailable: Boolean) {}

    override fun isMatchCurrentPlaylist(): Boolean {
        val sourceParentType = SourceRepository.parentType
        val sourceParentId = SourceRepository.parentId
        // Matches only when the repository's current parent is an interactive source whose id
        // string equals this story's id.
        return (sourceParentType == SourceType.INTERACTIVE.value) && (sourceParentId == interactiveStoryId.toString())
    }

    private fun isVoissVersionSupport(): Boolean = voissVersion <= 1

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                updateUi(500)
            }

            R.id.text_try_again -> {
                if (!NetworkUtil.isNetworkAvailable(view.context)) {
                    updateUi(1998)
                    return
                }

                interactiveStoryId?.let {
                    API.InteractiveStory.getInteractiveStoryTask(
                        it,
                        getInteractiveStoryCallback
                    )
                }
            }

            R.id.img_play_interactive_story -> {
                // The checks run in order: version, then pausing any playing media, then login,
                // then policy. Media is paused even if login or policy then fails.
                if (isVoissVersionSupport()) {
                    pauseMedia()
                    if (checkIsLogin(view.context)) {
                        if (checkPolicyValid(view.context)) {
                            updateUi(
                                516,
                                interactiveStory
                            )
                            // Code 516 is sent even while the story is still null, but the play
                            // event is logged only once the story has loaded.
                            if (interactiveStory != null) {
                                LogService.getInstance().playInteractiveStory(
                                    interactiveStoryId,
                                    interactiveStory?.title
                                )
                            }
                        } else {
                            updateUi(526, true)
                        }
                    } else {
                        updateUi(523)
                        LogService.getInstance().loginShow(
                            interactiveStoryId.toString(),
                            interactiveStory?.title,
                            "互動故事_介紹頁"
                        )
                    }
                } else {
                    updateUi(537)
                }
            }

            R.id.img_question -> {
                updateUi(526, false)
            }

            R.id.img_play_preview_story -> {
                // The tag is expected to hold the RelatedStory bound from the bundles; clicks on a
                // view with any other tag are ignored.
                if (view.tag is InteractiveStoryVO.RelatedStory) {
                    if (checkIsLogin(view.context)) {
                        if (checkPolicyValid(view.context)) {
                            val relatedStory: InteractiveStoryVO.RelatedStory =
                                view.tag as InteractiveStoryVO.RelatedStory
                            onClickPlayMediaButton(relatedStory.id)
                        } else {
                            updateUi(526, true)
                        }
                    } else {
                        updateUi(523)
                        LogService.getInstance().loginShow(
                            interactiveStoryId.toString(),
                            interactiveStory?.title,
                            "互動故事_介紹頁"
                        )
                    }
                }
            }

            R.id.img_upgrade_vip -> {
                updateUi(527)
                // A null title is rendered as the text "null" in the referral string.
                val bundle = Bundle().apply {
                    putString("referral", "互動故事_介紹頁${interactiveStory?.title}")
                }
                updateUi(522, bundle)
            }

            R.id.img_close -> {
                updateUi(527)
            }
        }
    }

    fun findExtra(bundle: Bundle?) {
        if (bundle != null && bundle["id"] != null) {
            // The "id" extra must be stored as an Int; any other type makes this cast throw.
            interactiveStoryId = bundle["id"] as Int
            interactiveStoryId?.let { mParentId = it.toString() }
        }
    }

    private val getInteractiveStoryCallback = object : UiCallback.InteractiveStory.GetInteractiveStoryCallback{
        override fun onGetInteractiveStorySuccess(interactiveStoryVO: InteractiveStoryVO?) {
            // A null payload changes nothing, so any previously loaded story and lists stay in
            // place.
            interactiveStoryVO?.let { storyVO ->
                bundleList.clear()

                interactiveStory = storyVO
                voissVersion = interactiveStory?.voissVersion ?: 1

                updateUi(519, storyVO)
                val relatedStoryList: List<InteractiveStoryVO.RelatedStory>? = storyVO.relatedStories
                val displayMediaInfoList: MutableList<IncludeStoriesVO> = mutableListOf()
                if (!relatedStoryList.isNullOrEmpty()) {
                    for (relatedStory in relatedStoryList) {
                        val bundle = Bundle()
                        bundle.putInt("style", 4)
                        // Every related-story bundle uses style 4 and carries the story itself, so
                        // it must be Serializable for this cast to succeed.
                        bundle.putSerializable("data", relatedStory as Serializable)
                        bundleList.add(bundle)

                        val includeStoriesVO = relatedStory.toStory(SourceType.INTERACTIVE.value)
                        displayMediaInfoList.add(includeStoriesVO)
                    }
                    // Display items and code 509 are sent only for a non-empty list. A null or
                    // empty list leaves the earlier display items untouched.
                    setDisplayMediaItems(displayMediaInfoList)
                    updateUi(509, bundleList)
                }

                if (interactiveStory != null) {
                    LogService.getInstance()
                        .viewInteractiveStory(interactiveStory?.id?.toString(), interactiveStory?.title)
                }
            }
        }

        // Failures go to the UI unchanged under code 541; no state is reset.
        override fun onError(errorResponse: BaseErrorResponse.Error?) {
            updateUi(541, errorResponse)
        }
    }

    private fun checkIsLogin(context: Context): Boolean {
        val isLogin = UserInfoController.instance(context)?.isLogin
        return true == isLogin
    }

    private fun checkPolicyValid(context: Context): Boolean {
        // Policy 1 lets any logged-in user play. Policy 0 also requires a non-zero member policy:
        // for example, policy 0 with member policy 0 is rejected, while policy 0 with a null
        // controller passes, because 0 != null is true. A story that has not loaded fails both
        // tests.
        val isLogin = 1 == interactiveStory?.policy
        val isPreview = 0 == interactiveStory?.policy && 0 != UserInfoController.instance(context)?.getMemberPolicy()

        // Equivalent to isLogin || isPreview.
        return !(!isLogin && !isPreview)
    }
}
