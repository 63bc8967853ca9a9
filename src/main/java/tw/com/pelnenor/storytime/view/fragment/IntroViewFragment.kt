/*
 * Shows either a trial page with four sample-sound buttons or one of three illustrated intro
 * pages, chosen by the "type" argument that initData reads before initView uses it. All sound
 * buttons share one click listener. It checks the network and a loading flag, stops whatever is
 * playing, records the chosen button in currentPlayAudioType, shows that button's progress bar and
 * launches a block on a main-dispatcher coroutine scope. playAudio starts a player from the
 * beginning and attaches the shared completion listener, which clears the playing state through
 * resetAudioStatus. onDestroy dismisses any dialog, cancels the scope's job and releases all four
 * players.
 */
package tw.com.pelnenor.storytime.view.fragment

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.NetworkUtil
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.view.custom.CustomDialog

class IntroViewFragment() : AppBaseFragment<Presenter>() {

    private var mTextTitle: TextView? = null
    private var mTextInfo: TextView? = null
    private var mImgCard: ImageView? = null
    private var mTopHeaderBg: View? = null
    private var mImgBg: ImageView? = null
    private var viewTrial: View? = null
    private var viewIntro: View? = null
    private var viewTrialSound1: View? = null
    private var viewTrialSound2: View? = null
    private var viewTrialSound3: View? = null
    private var viewTrialSound4: View? = null
    /**
     * Spinners for sound buttons 1 to 4; the click listener makes the matching one visible when
     * loading starts.
     */
    internal var progress1: ProgressBar? = null
    internal var progress2: ProgressBar? = null
    internal var progress3: ProgressBar? = null
    internal var progress4: ProgressBar? = null
    /**
     * Players for sound buttons 1 to 4, numbered to match currentPlayAudioType; each stays null
     * until assigned, and every use here goes through a null check.
     */
    internal var mediaPlayer1: MediaPlayer? = null
    internal var mediaPlayer2: MediaPlayer? = null
    internal var mediaPlayer3: MediaPlayer? = null
    internal var mediaPlayer4: MediaPlayer? = null
    /**
     * Per-player flags, one per sound button; nothing in this class reads or writes them.
     */
    var isMediaPlayer1Set = false
    var isMediaPlayer2Set = false
    var isMediaPlayer3Set = false
    var isMediaPlayer4Set = false
    /**
     * Set to true when a sound starts loading; while it is true, every sound click that passes the
     * network check returns without doing anything.
     */
    var isMediaLoading = false

    /**
     * 0 selects the trial page and 1 to 3 select an intro page; any other value leaves both pages
     * at their layout visibility.
     */
    private var type = 0
    /**
     * Index 1 to 4 of the sound currently active, or null when none is; resetAudioStatus is the
     * only place it returns to null.
     */
    private var currentPlayAudioType: Int? = null

    /**
     * Kept so that onDestroy can dismiss a network alert that is still showing.
     */
    private var customDialog: CustomDialog? = null

    /**
     * Cancelling this job in onDestroy cancels every block launched on coroutineScope, so none
     * outlives the fragment.
     */
    private var job: Job = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun initData() {
        super.initData()
        // requireArguments throws if the fragment was created without arguments; a missing "type"
        // key falls back to the trial page.
        type = requireArguments().getInt("type", 0)
    }

    /**
     * The players are released but their fields are not cleared, so resetAudioStatus and playAudio
     * must not run on them after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        customDialog?.dismiss()
        job.cancel()
        mediaPlayer1?.release()
        mediaPlayer2?.release()
        mediaPlayer3?.release()
        mediaPlayer4?.release()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_introduction
    }

    override fun initController() {


    }

    override fun initView() {

        //find view
        mTopHeaderBg = mMainLayout.findViewById(R.id.top_header)
        mTextTitle = mMainLayout.findViewById(R.id.text_title)
        mTextInfo = mMainLayout.findViewById(R.id.text_intro)
        mImgCard = mMainLayout.findViewById(R.id.img_card)
        mImgBg = mMainLayout.findViewById(R.id.img_bg)
        viewTrial = mMainLayout.findViewById(R.id.view_trial)
        viewIntro = mMainLayout.findViewById(R.id.view_intro)
        viewTrialSound1 = mMainLayout.findViewById(R.id.view_trial_sound1)
        viewTrialSound2 = mMainLayout.findViewById(R.id.view_trial_sound2)
        viewTrialSound3 = mMainLayout.findViewById(R.id.view_trial_sound3)
        viewTrialSound4 = mMainLayout.findViewById(R.id.view_trial_sound4)
        progress1 = mMainLayout.findViewById(R.id.progress1)
        progress2 = mMainLayout.findViewById(R.id.progress2)
        progress3 = mMainLayout.findViewById(R.id.progress3)
        progress4 = mMainLayout.findViewById(R.id.progress4)


        // Each intro case shows viewIntro and then loads its own header colour, background image,
        // card image, title and body text.
        when (type) {
            0 -> {
                viewTrial?.visibility = View.VISIBLE
                viewIntro?.visibility = View.INVISIBLE
            }

            1 -> {
                viewTrial?.visibility = View.INVISIBLE
                viewIntro?.visibility = View.VISIBLE
                // The colour lookup needs a context, so the header keeps its layout colour if the
                // fragment is detached.
                if(context!=null){
                    mTopHeaderBg?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.intro1))
                }

                mImgBg?.setImageResource(R.drawable.bg_intro1)
                mImgCard?.setImageResource(R.drawable.intro1)
                mTextTitle?.text = getString(R.string.intro1_title)
                mTextInfo?.text = getString(R.string.intro1_info)

            }

            2 -> {
                viewTrial?.visibility = View.INVISIBLE
                viewIntro?.visibility = View.VISIBLE
                if(context!=null){
                    mTopHeaderBg?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.intro2))
                }

                mImgBg?.setImageResource(R.drawable.bg_intro2)
                mImgCard?.setImageResource(R.drawable.intro2)
                mTextTitle?.text = getString(R.string.intro2_title)
                mTextInfo?.text = getString(R.string.intro2_info)

            }

            3 -> {
                viewTrial?.visibility = View.INVISIBLE
                viewIntro?.visibility = View.VISIBLE
                if(context!=null){
                    mTopHeaderBg?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.intro3))
                }

                mImgBg?.setImageResource(R.drawable.bg_intro3)
                mImgCard?.setImageResource(R.drawable.intro3)
                mTextTitle?.text = getString(R.string.intro3_title)
                mTextInfo?.text = getString(R.string.intro3_info)

            }
        }


        // Each of the four buttons uses the same listener, which tells them apart by view id.
        viewTrialSound1?.setOnClickListener(onClickListener)

        viewTrialSound2?.setOnClickListener(onClickListener)
        viewTrialSound3?.setOnClickListener(onClickListener)

        viewTrialSound4?.setOnClickListener(onClickListener)


        // Sets auto-size limits for both pages' text views whatever the type, so switching pages
        // needs no further sizing.
        if (context != null) {
            UiUtil.autoSizing(requireContext(), mTextTitle, R.array.auto_size_max_26)
            UiUtil.autoSizing(requireContext(), mTextInfo, R.array.auto_size_max_17)

            val mTextTrialTitle = mMainLayout.findViewById<TextView>(R.id.text_trial_title)
            val mTextTrialInfo = mMainLayout.findViewById<TextView>(R.id.text_trial_intro)

            UiUtil.autoSizing(requireContext(), mTextTrialTitle, R.array.auto_size_max_26)
            UiUtil.autoSizing(requireContext(), mTextTrialInfo, R.array.auto_size_max_17)
        }


        //重設手機尺寸
        val wwSizeClass = UiUtil.getHeightComputeWindowSizeClasses(requireActivity())
        // When the window height class is EXPANDED, the header height comes from dimens70;
        // otherwise it comes from dimens20.
        if (wwSizeClass == UiUtil.WindowSizeClass.EXPANDED) {
            val headerHeight_Tablet: Int = resources.getDimension(R.dimen.dimens70).toInt()
            // The cast requires the header to be a direct child of a ConstraintLayout.
            val mTopHeaderBgLayoutParams: ViewGroup.LayoutParams = mTopHeaderBg?.layoutParams as ConstraintLayout.LayoutParams
            mTopHeaderBgLayoutParams.height = headerHeight_Tablet
            mTopHeaderBg?.layoutParams = mTopHeaderBgLayoutParams
        } else {
            val headerHeight_Phone: Int = resources.getDimension(R.dimen.dimens20).toInt()
            val mTopHeaderBgLayoutParams: ViewGroup.LayoutParams = mTopHeaderBg?.layoutParams as ConstraintLayout.LayoutParams
            mTopHeaderBgLayoutParams.height = headerHeight_Phone
            mTopHeaderBg?.layoutParams = mTopHeaderBgLayoutParams
        }

    }


    /**
     * All four branches follow the same steps and differ only in their index, progress bar and
     * launched block.
     */
    private val onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null) {
                return
            }
            when (v.id) {
                R.id.view_trial_sound1 -> {

                    // The network check comes before the loading check, so the alert appears even
                    // while another sound is loading.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        showNetworkError()
                        return
                    }
                    // Drops the click while a sound is still loading, so a second launch cannot
                    // begin before the first one finishes.
                    if (isMediaLoading) {
                        return
                    }

                    // A selected button counts as the one playing, so a click on it only stops
                    // playback and starts nothing.
                    if (v.isSelected) {

                        sendSkipTrialSoundGATracking()
                        resetAudioStatus()

                    } else {

                        // For example, with sound 2 playing, a click on sound 1 pauses player 2
                        // and deselects button 2 before index 1 is recorded.
                        if (currentPlayAudioType != null) {
                            sendSkipTrialSoundGATracking()
                            resetAudioStatus()
                        }

                        // Set after the reset because resetAudioStatus clears the index to null.
                        currentPlayAudioType = 1

                        progress1?.visibility = View.VISIBLE

                        isMediaLoading = true

                        // The block receives this fragment and the clicked view, and it starts on
                        // the main thread.
                        coroutineScope.launch(block = IntroViewFragmentOnClickListenerOnClickClosure1x1(this@IntroViewFragment, v))
                    }


                }

                R.id.view_trial_sound2 -> {

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        showNetworkError()
                        return
                    }
                    if (isMediaLoading) {
                        return
                    }

                    if (v.isSelected) {

                        sendSkipTrialSoundGATracking()
                        resetAudioStatus()

                    } else {

                        if (currentPlayAudioType != null) {
                            sendSkipTrialSoundGATracking()
                            resetAudioStatus()
                        }

                        currentPlayAudioType = 2

                        progress2?.visibility = View.VISIBLE

                        isMediaLoading = true

                        coroutineScope.launch(block = IntroViewFragmentOnClickListenerOnClickClosure1x2(this@IntroViewFragment, v))
                    }

                }

                R.id.view_trial_sound3 -> {


                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        showNetworkError()
                        return
                    }
                    if (isMediaLoading) {
                        return
                    }

                    if (v.isSelected) {

                        sendSkipTrialSoundGATracking()
                        resetAudioStatus()

                    } else {

                        if (currentPlayAudioType != null) {
                            sendSkipTrialSoundGATracking()
                            resetAudioStatus()
                        }

                        currentPlayAudioType = 3

                        progress3?.visibility = View.VISIBLE

                        isMediaLoading = true

                        coroutineScope.launch(block = IntroViewFragmentOnClickListenerOnClickClosure1x3(this@IntroViewFragment, v))
                    }


                }

                R.id.view_trial_sound4 -> {

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        showNetworkError()
                        return
                    }
                    if (isMediaLoading) {
                        return
                    }

                    if (v.isSelected) {

                        sendSkipTrialSoundGATracking()
                        resetAudioStatus()

                    } else {

                        if (currentPlayAudioType != null) {
                            sendSkipTrialSoundGATracking()
                            resetAudioStatus()
                        }

                        currentPlayAudioType = 4

                        progress4?.visibility = View.VISIBLE

                        isMediaLoading = true

                        coroutineScope.launch(block = IntroViewFragmentOnClickListenerOnClickClosure1x4(this@IntroViewFragment, v))
                    }


                }

            }
        }
    }

    /**
     * Playback always begins at position 0 without looping, so a sound that was paused part-way
     * through starts again from the start.
     */
    internal fun playAudio(mediaPlayer: MediaPlayer?) {

        // Errors from start are printed and ignored, so the listener and tracking calls below
        // still run if the player is in the wrong state.
        try {
            mediaPlayer?.isLooping = false
            mediaPlayer?.seekTo(0)
            mediaPlayer?.start()

        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Attached on every play; when the sound ends, the shared listener clears the playing
        // state.
        mediaPlayer?.setOnCompletionListener(onMediaCompleteLister)

        // Runs even when mediaPlayer is null or start threw.
        sendPlayTrialSoundGATracking()

    }

    /**
     * Skipped when the fragment is detached, because the dialog needs a context.
     */
    private fun showNetworkError() {
        if (context != null) {
            customDialog = DialogUtil.showAlert(requireContext(), null, getString(R.string.error_network_connect),
                getString(R.string.confirm), null, null, null, null,
                false
            )
        }
    }


    /**
     * Pauses any player that is playing, deselects only the active button and clears the index; a
     * later playAudio seeks back to 0.
     */
    private fun resetAudioStatus() {

        //close media sound
        if (mediaPlayer1 != null && mediaPlayer1!!.isPlaying) {
            mediaPlayer1?.pause()
        }

        if (mediaPlayer2 != null && mediaPlayer2!!.isPlaying) {
            mediaPlayer2?.pause()
        }

        if (mediaPlayer3 != null && mediaPlayer3!!.isPlaying) {
            mediaPlayer3?.pause()
        }

        if (mediaPlayer4 != null && mediaPlayer4!!.isPlaying) {
            mediaPlayer4?.pause()
        }



        //reset play button icons
        if (currentPlayAudioType != null && currentPlayAudioType == 1) {

            viewTrialSound1?.isSelected=false

        } else if (currentPlayAudioType != null && currentPlayAudioType == 2) {

            viewTrialSound2?.isSelected=false

        } else if (currentPlayAudioType != null && currentPlayAudioType == 3) {

            viewTrialSound3?.isSelected=false

        } else if (currentPlayAudioType != null && currentPlayAudioType == 4) {

            viewTrialSound4?.isSelected=false

        }

        // After this, the completion listener and UpdateUi reason 531 find nothing active; the
        // completion listener then does nothing.
        currentPlayAudioType = null


    }


    /**
     * Fires when a sound plays to its end; if a reset has already cleared the index, it does
     * nothing.
     */
    private val onMediaCompleteLister = MediaPlayer.OnCompletionListener { mp ->

        if (currentPlayAudioType != null) {

            sendEndTrialSoundGATracking()

            resetAudioStatus()
            // Pauses the finished player explicitly, as well as any player resetAudioStatus found
            // still playing.
            mp.pause()
        }

    }

    /**
     * Maps the active index 1 to 4 to a fixed album name; null or any other value gives an empty
     * string.
     */
    private fun getSendAlbumName(): String {

        return if (currentPlayAudioType != null && currentPlayAudioType == 1) {

            "小行星"

        } else if (currentPlayAudioType != null && currentPlayAudioType == 2) {

            "達克比全系列"

        } else if (currentPlayAudioType != null && currentPlayAudioType == 3) {

            "神奇柑仔店"

        } else if (currentPlayAudioType != null && currentPlayAudioType == 4) {

            "我們班的新同學"

        } else {
            ""
        }


    }

    /**
     * Routes every data update through UpdateUi, passing the request code as the reason; the
     * request ID and string are dropped.
     */
    override fun onDataUpdate(requestCode: Int, requestID: Int, data: Any?, s: String?) {

        UpdateUi(requestCode, data)

    }

    override fun UpdateUi(updateUiReason: Int, data: Any?) {

        // Reason 531 stops the active sound in the same way a click on a selected button does.
        if (updateUiReason == 531) {

            sendSkipTrialSoundGATracking()

            resetAudioStatus()

        } else {
            // Other reasons go to the base class's onDataUpdate with request ID 0, not to this
            // class's override, so the call does not loop back into UpdateUi.
            super.onDataUpdate(updateUiReason, 0, data, null)
        }

    }


    /**
     * Called from playAudio after each start attempt.
     */
    private fun sendPlayTrialSoundGATracking() {

        //TODO ga

    }


    /**
     * Called from the completion listener when a sound plays to its end.
     */
    private fun sendEndTrialSoundGATracking() {

        //TODO ga

    }


    /**
     * Called whenever playback is stopped before its end: by a click on the selected button, by a
     * switch to another sound, or by reason 531.
     */
    private fun sendSkipTrialSoundGATracking() {

        //TODO ga

    }

}
