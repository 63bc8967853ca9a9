/*
 * Drives the now-playing panel, a bottom sheet that cross-fades between a mini player and a full
 * player, with a collapsible app bar that gives way to the playing list. onViewCreated sets up the
 * sheet behavior, the list adapter and the controls, and most controls forward to
 * NowPlayingMediaViewModel. initData starts a lifecycle-bound collection, and the internal update
 * methods redraw the repeat mode, speed, selection and story details. Other events arrive as
 * integer codes through UpdateUi, which shows or dismisses the VIP popup and the speed or timer
 * dialog held in the shared dialog field. bottomSheetBehavior is assigned in onViewCreated and
 * must exist before isControllerExpanded, collapseController or onBackPressedAction run.
 */
package tw.com.pelnenor.storytime.view.media.nowplaying

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import timber.log.Timber
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.NowPlayingFragmentBinding
import tw.com.pelnenor.storytime.media.state.PlayerRepeatMode
import tw.com.pelnenor.storytime.media.state.SleepType
import tw.com.pelnenor.storytime.media.state.isPlaying
import tw.com.pelnenor.storytime.model.local.IncludeStoriesVO
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.FragmentViewBindingDelegate
import tw.com.pelnenor.storytime.util.PopupWindowUtil
import tw.com.pelnenor.storytime.util.TimestampUtils
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.guideView.Guide
import tw.com.pelnenor.storytime.util.guideView.GuideBuilder
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.view.adapter.AlbumStoryListAdapter
import tw.com.pelnenor.storytime.view.custom.AppBarStateChangedListener
import tw.com.pelnenor.storytime.view.custom.LockableBottomSheetBehavior
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * Hilt entry point based on AppBaseFragment through Hilt_NowPlayingFragment; implementing
 * IUpdateUi lets code-based events reach UpdateUi.
 */
@AndroidEntryPoint(AppBaseFragment::class)
class NowPlayingFragment: Hilt_NowPlayingFragment<Presenter>(), IUpdateUi{
    internal val binding by FragmentViewBindingDelegate(NowPlayingFragmentBinding::class.java, this)
    /**
     * Scoped to this fragment; the creation extras carry a Hilt creation callback,
     * NowPlayingFragmentViewModelClosure2x1, which receives this fragment.
     */
    internal val viewModel by viewModels<NowPlayingMediaViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback(NowPlayingFragmentViewModelClosure2x1(this))
        }
    )

    /**
     * Behavior of bottomSheetNowPlayingFragmentLayout, assigned in setBottomSheetBehavior from
     * onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Adapter of the playing list, built in onViewCreated from the view model with pictures on; it
     * is null before that, hence the safe calls elsewhere.
     */
    internal var albumStoryListAdapter: AlbumStoryListAdapter? = null

    /**
     * Set true by app bar state 1 and false by state 2 in mAppBarStateChangeListener.
     */
    private var isAppBarShowing: Boolean = false
    /**
     * True while the playing list is open with the app bar collapsed; collapseController uses it
     * to close the list before it collapses the sheet.
     */
    private var isNowPlayingShowing: Boolean = false
    /**
     * Most recent speed or timer dialog; each selector replaces it, and UpdateUi codes 560, 590
     * and 592 dismiss whichever one is current.
     */
    internal var dialog: BottomSheetDialog? = null
    /**
     * VIP popup built once by initPopupWindow and reused; popupWindowView holds its inflated
     * content.
     */
    private var popupWindow: PopupWindow? = null
    private var popupWindowView: View? = null
    /**
     * Highlight overlay of the current onboarding step; each step overwrites it, so a dismiss call
     * reaches only the latest guide.
     */
    private var guide: Guide? = null
    private var onBoardingPopupWindow: PopupWindow? = null
    private var onBoardingPopupWindow2: PopupWindow? = null
    private var onBoardingPopupWindow3: PopupWindow? = null
    private var onBoardingPopupWindow4: PopupWindow? = null
    /**
     * Description text of the most recently opened timer dialog, filled by setTimerSelectorTitle.
     */
    private var timerDescription: TextView? = null

    /**
     * A single callback instance, created on first use, is added to the behavior of every speed
     * and timer dialog.
     */
    private val dialogBtmSheetCallback by lazy { NowPlayingFragmentDialogBtmSheetCallbackClosure2x1(this) }

    /**
     * Order matters: setBottomSheetBehavior runs first because click handlers and setAppBarExpend
     * use bottomSheetBehavior, and viewModel.onViewCreate runs last, after the adapter and every
     * listener are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetBehavior()
        binding.appBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener)

        // The view model is the adapter's data source, and isShowPic(true) is applied before the
        // adapter is attached to the RecyclerView.
        albumStoryListAdapter = AlbumStoryListAdapter(viewModel).apply { isShowPic(true) }
        val recyclerView: RecyclerView = binding.layoutNowPlayingList.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = albumStoryListAdapter

        // Both play/pause buttons send the current item's id, which is null when no item is
        // loaded.
        binding.layoutNowPlayingSmall.imgNowPlayingPlayOrPause.setOnClickListener {
            viewModel.onClickPlayMediaButton(viewModel.mCurMediaItem.value?.id)
        }
        binding.layoutNowPlayingLarge.imgNowPlayingLargePlayOrPause.setOnClickListener {
            viewModel.onClickPlayMediaButton(viewModel.mCurMediaItem.value?.id)
        }
        binding.layoutNowPlayingLarge.imgNowPlayingLargePlayPrevious.setOnClickListener {
            viewModel.skipToPreviousMediaItem()
        }
        binding.layoutNowPlayingLarge.imgNowPlayingLargePlayNext.setOnClickListener {
            viewModel.skipToNextMediaItem()
        }
        binding.layoutNowPlayingLarge.imgNowPlayingLargeRepeat.setOnClickListener {
            viewModel.setNextRepeatMode()
        }
        binding.layoutNowPlayingLarge.viewNowPlayingLargeSpeed.setOnClickListener {
            showSpeedSelector()
        }
        binding.layoutNowPlayingLarge.imgNowPlayingLargeTimer.setOnClickListener {
            // The timer icon's selected state decides whether the dialog offers the close option.
            showTimerSelector(binding.layoutNowPlayingLarge.imgNowPlayingLargeTimer.isSelected)
        }
        binding.layoutNowPlayingSmall.imgNowPlayingCancel.setOnClickListener {
            // UpdateUi has no case for code 531, so this tap is passed on to super.onDataUpdate.
            UpdateUi(531, null)
        }
        // Tapping the mini player expands the sheet; the sheet callback then hides the mini
        // section and shows the back and more buttons.
        binding.layoutNowPlayingSmall.sectionNowPlayingSmall.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Opening the playing list collapses the app bar and locks sheet dragging; the close
        // button below reverses both and clears the flag.
        binding.layoutNowPlayingLarge.imgNowPlayingLargePlayinglist.setOnClickListener {
            isNowPlayingShowing = true
            setAppBarExpend(false)
        }
        binding.layoutNowPlayingList.imgPlayingListClose.setOnClickListener {
            isNowPlayingShowing = false
            setAppBarExpend(true)
        }
        // The view model is the click listener here and for the dialog and popup buttons below, so
        // it must implement View.OnClickListener.
        binding.layoutNowPlayingLarge.imgNowPlayingLargeBack.setOnClickListener(viewModel)
        binding.layoutNowPlayingLarge.imgNowPlayingLargeMore.setOnClickListener(viewModel)
        binding.layoutNowPlayingLarge.nowPlayingLargeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeking happens only when the drag ends, so moving the thumb does not seek on every
            // step; a null seekBar seeks to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.seekToProgress(seekBar?.progress ?: 0)
            }
        })
        viewModel.onViewCreate(requireContext())
    }

    override fun initData() {
        super.initData()
        // The outer coroutine lives in the view lifecycle scope and ends when the view is
        // destroyed; repeatOnLifecycle runs NowPlayingFragmentInitDataClosure1x1 each time the
        // fragment reaches STARTED and cancels it when the fragment drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            this@NowPlayingFragment.repeatOnLifecycle(Lifecycle.State.STARTED, NowPlayingFragmentInitDataClosure1x1(this@NowPlayingFragment))
        }
    }

    override fun getLayout(): Int {
        return R.layout.now_playing_fragment
    }
    override fun initController() {
    }
    override fun initView(){
    }

    /**
     * Maps each repeat mode to its icon; any other value leaves the current icon unchanged.
     */
    internal fun updateRepeatMode(repeatMode: PlayerRepeatMode){
        when (repeatMode) {
            PlayerRepeatMode.REPEAT_MODE_NONE -> {
                binding.layoutNowPlayingLarge.imgNowPlayingLargeRepeat.setImageResource(R.drawable.ic_svg_player_loop_off)
            }
            PlayerRepeatMode.REPEAT_MODE_ONE -> {
                binding.layoutNowPlayingLarge.imgNowPlayingLargeRepeat.setImageResource(R.drawable.ic_svg_player_loop_single)
            }
            PlayerRepeatMode.REPEAT_MODE_ALL -> {
                binding.layoutNowPlayingLarge.imgNowPlayingLargeRepeat.setImageResource(R.drawable.ic_svg_player_loop_all)
            }
            else -> {
            }
        }
    }

    /**
     * Highlighting a row and selecting both play/pause buttons needs isPlaying() and
     * isMatchCurrentPlaylist() to be true together; otherwise the selection is cleared and both
     * buttons are unselected, even while audio from elsewhere is playing.
     */
    internal fun updateSelectMediaItem(){
        // Update now playing story list
        if (viewModel.mPlayerState.value.isPlaying() && viewModel.isMatchCurrentPlaylist()){
            // A null current item passes null and clears the highlight; a non-null item must be an
            // IncludeStoriesVO for the cast to succeed.
            updateNowPlayingListSelect((viewModel.mCurMediaItem.value as IncludeStoriesVO?))

            binding.layoutNowPlayingSmall.imgNowPlayingPlayOrPause.isSelected = true
            binding.layoutNowPlayingLarge.imgNowPlayingLargePlayOrPause.isSelected = true
        }else{
            updateNowPlayingListSelect(null)

            binding.layoutNowPlayingSmall.imgNowPlayingPlayOrPause.isSelected = false
            binding.layoutNowPlayingLarge.imgNowPlayingLargePlayOrPause.isSelected = false
        }
    }

    /**
     * Exact float matches pick the icon: 0.8, 0.9, 1.0, 1.1 and 1.2 each have one, and any other
     * speed, for example 1.5, falls back to the 1x icon.
     */
    internal fun updatePlayerSpeed(speed: Float){
        if (speed == 0.9f){
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_09)
        }
        else if (speed == 0.8f){
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_08)
        }
        else if (speed == 1.0f){
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_1)
        }
        else if (speed == 1.1f){
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_11)
        }
        else if (speed == 1.2f){
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_12)
        }
        else{
            binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed.setImageResource(R.drawable.ic_svg_player_speed_1)
        }
    }

    /**
     * Single onboarding tip for the mini player with highlight style 0, no padding and no corner;
     * both the tip's dismiss and its tap also dismiss the guide.
     */
    private fun miniPlayerOnBoarding(view: View){
        val builder = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetGraphStyle(0)
            .setHighTargetPadding(0)
            .setHighTargetCorner(0)
        onBoardingPopupWindow = PopupWindowUtil.setKangPopupWindow(
            requireContext(),
            requireContext().getString(R.string.on_boarding_sort3),
            Gravity.BOTTOM,
            Gravity.CENTER,
            showUpTipView = true,
            showDownTipView = false,
            onDismissListener = { guide?.dismiss() },
            onBoardingPopupWindowClickListener
        )
        val viewTemp = LayoutInflater.from(context).inflate(R.layout.component_popup_window, null)
        val pos = PopupWindowUtil.calculatePopWindowPos(view, viewTemp, Gravity.TOP)
        // The popup goes above the target at the y from calculatePopWindowPos, raised by dimens40,
        // or by a fixed fallback when the context is gone.
        onBoardingPopupWindow?.showAtLocation(view, Gravity.TOP, 0, pos[1] - (context?.resources?.getDimensionPixelOffset(R.dimen.dimens40) ?: 170))
        // The guide is created and shown after the popup and replaces any earlier guide in the
        // shared field.
        guide = builder.createGuide()
        guide?.show(activity)
    }

    /**
     * First of a three-step chain: dismissing this tip opens nowPlayingOnBoarding2 on the speed
     * icon, and dismissing that one opens nowPlayingOnBoarding3 on the timer icon.
     */
    private fun nowPlayingOnBoarding1(view: View){
        val builder = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetGraphStyle(1)
            .setHighTargetPadding(5)
        onBoardingPopupWindow2 = PopupWindowUtil.setKangPopupWindow(
            requireContext(),
            requireContext().getString(R.string.on_boarding_sort4),
            Gravity.BOTTOM,
            Gravity.CENTER,
            showUpTipView = true,
            showDownTipView = false,
            onDismissListener = {
                guide?.dismiss()
                nowPlayingOnBoarding2(binding.layoutNowPlayingLarge.imgNowPlayingLargeSpeed)},
            onBoardingPopupWindowClickListener2
        )
        val viewTemp = LayoutInflater.from(context).inflate(R.layout.component_popup_window, null)
        val pos = PopupWindowUtil.calculatePopWindowPos(view, viewTemp, Gravity.TOP)
        // Unlike the other steps, this popup is also shifted left by dimens40, and it is raised by
        // dimens35.
        onBoardingPopupWindow2?.showAtLocation(view, Gravity.TOP, 0 - (context?.resources?.getDimensionPixelOffset(R.dimen.dimens40) ?: 140), pos[1] - (context?.resources?.getDimensionPixelOffset(R.dimen.dimens35) ?: 170))
        guide = builder.createGuide()
        guide?.show(activity)
    }

    /**
     * Second step; both its tap listener and its dismiss listener move on to the timer step.
     */
    private fun nowPlayingOnBoarding2(view: View){
        val builder = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetGraphStyle(1)
            .setHighTargetPadding(5)
        onBoardingPopupWindow3 = PopupWindowUtil.setKangPopupWindow(
            requireContext(),
            requireContext().getString(R.string.on_boarding_sort5),
            Gravity.BOTTOM,
            Gravity.CENTER,
            showUpTipView = true,
            showDownTipView = false,
            onDismissListener = {
                guide?.dismiss()
                nowPlayingOnBoarding3(binding.layoutNowPlayingLarge.imgNowPlayingLargeTimer)},
            onBoardingPopupWindowClickListener3
        )
        val viewTemp = LayoutInflater.from(context).inflate(R.layout.component_popup_window, null)
        val pos = PopupWindowUtil.calculatePopWindowPos(view, viewTemp, Gravity.TOP)
        onBoardingPopupWindow3?.showAtLocation(view, Gravity.TOP, 0, pos[1] - (context?.resources?.getDimensionPixelOffset(R.dimen.dimens35) ?: 170))
        guide = builder.createGuide()
        guide?.show(activity)
    }

    /**
     * Final step; it chains to nothing, and its popup is shifted right by dimens44.
     */
    private fun nowPlayingOnBoarding3(view: View){
        val builder = GuideBuilder()
            .setTargetView(view)
            .setAlpha(150)
            .setHighTargetGraphStyle(1)
            .setHighTargetPadding(5)
        onBoardingPopupWindow4 = PopupWindowUtil.setKangPopupWindow(
            requireContext(),
            requireContext().getString(R.string.on_boarding_sort6),
            Gravity.BOTTOM,
            Gravity.CENTER,
            showUpTipView = true,
            showDownTipView = false,
            onDismissListener = { guide?.dismiss() },
            onBoardingPopupWindowClickListener4
        )
        val viewTemp = LayoutInflater.from(context).inflate(R.layout.component_popup_window, null)
        val pos = PopupWindowUtil.calculatePopWindowPos(view, viewTemp, Gravity.TOP)
        onBoardingPopupWindow4?.showAtLocation(view, Gravity.TOP, (context?.resources?.getDimensionPixelOffset(R.dimen.dimens44) ?: 140), pos[1] - (context?.resources?.getDimensionPixelOffset(R.dimen.dimens35) ?: 170))
        guide = builder.createGuide()
        guide?.show(activity)
    }

    /**
     * Tip taps dismiss the guide and that tip's popup; listeners 2 and 3 then open the next step
     * themselves.
     */
    private val onBoardingPopupWindowClickListener = View.OnClickListener {
        guide?.dismiss()
        onBoardingPopupWindow?.dismiss()
    }

    private val onBoardingPopupWindowClickListener2 = View.OnClickListener {
        guide?.dismiss()
        onBoardingPopupWindow2?.dismiss()
        nowPlayingOnBoarding2(binding.layoutNowPlayingLarge.viewNowPlayingLargeSpeed)
    }

    private val onBoardingPopupWindowClickListener3 = View.OnClickListener {
        guide?.dismiss()
        onBoardingPopupWindow3?.dismiss()
        nowPlayingOnBoarding3(binding.layoutNowPlayingLarge.imgNowPlayingLargeTimer)
    }

    private val onBoardingPopupWindowClickListener4 = View.OnClickListener {
        guide?.dismiss()
        onBoardingPopupWindow4?.dismiss()
    }

    /**
     * Records app bar visibility from the listener's integer states: 1 sets isAppBarShowing, 2
     * clears it, and any other state is ignored.
     */
    private val mAppBarStateChangeListener: AppBarStateChangedListener<AppBarLayout> = object : AppBarStateChangedListener<AppBarLayout>() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
            when (state){
                1 -> this@NowPlayingFragment.isAppBarShowing = true

                2 -> this@NowPlayingFragment.isAppBarShowing = false

                else -> {}
            }
        }
    }

    /**
     * Selection is keyed by the story id as a string, and null clears it; the full redraw updates
     * both the previously selected row and the new one.
     */
    private fun updateNowPlayingListSelect(metadata: IncludeStoriesVO?) {
        if (metadata != null) {
            albumStoryListAdapter?.setSelectStoryItem(metadata.id.toString())
        }else{
            albumStoryListAdapter?.setSelectStoryItem(null)
        }
        albumStoryListAdapter?.notifyDataSetChanged()
    }

    /**
     * Collapsing the app bar for the playing list also stops the sheet from being dragged and
     * turns off the list's nested scrolling, so list scrolls are not passed to the coordinating
     * parents; expanding restores both.
     */
    private fun setAppBarExpend(isShowExpend: Boolean){
        if (isShowExpend){
            binding.appBarLayout.setExpanded(true, true)
            bottomSheetBehavior.isDraggable = true
            binding.layoutNowPlayingList.recyclerView.isNestedScrollingEnabled = true
        }else{
            binding.appBarLayout.setExpanded(false, true)
            bottomSheetBehavior.isDraggable = false
            binding.layoutNowPlayingList.recyclerView.isNestedScrollingEnabled = false
        }
    }

    /**
     * Builds a fresh dialog on every call and stores it in dialog; the five speed rows go to the
     * view model, and STATE_EXPANDED is set after show so the sheet opens fully rather than at its
     * peek height.
     */
    private fun showSpeedSelector() {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.view_speed, null)
        dialog = BottomSheetDialog(requireContext())
        dialog?.behavior?.addBottomSheetCallback(dialogBtmSheetCallback)
        dialog?.setContentView(viewDialog)

        val view_faster = viewDialog.findViewById<View>(R.id.view_faster)
        val view_fast = viewDialog.findViewById<View>(R.id.view_fast)
        val view_normal = viewDialog.findViewById<View>(R.id.view_normal)
        val view_slow = viewDialog.findViewById<View>(R.id.view_slow)
        val view_slower = viewDialog.findViewById<View>(R.id.view_slower)

        view_faster.setOnClickListener(viewModel)
        view_fast.setOnClickListener(viewModel)
        view_normal.setOnClickListener(viewModel)
        view_slow.setOnClickListener(viewModel)
        view_slower.setOnClickListener(viewModel)

        dialog?.show()
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns early unless attached, because getString needs a context. SleepType None and Current
     * are checked before the seconds; other types show whole minutes by integer division, so 125 s
     * gives 2 and 59 s gives 0, while 0 or less clears the text.
     */
    private fun setTimerSelectorTitle(second: Int) {
        if (!this.isAdded) return
        when {
            viewModel.mSleepType.value == SleepType.None -> timerDescription?.text = ""
            viewModel.mSleepType.value == SleepType.Current -> timerDescription?.text = getString(R.string.timer_left_cur_story)
            second > 0 -> {
                val min = second / 60
                timerDescription?.text = getString(R.string.timer_left_min, min.toString())
            }
            else -> timerDescription?.text = ""
        }
    }
    /**
     * Each call builds a new dialog, replaces the dialog field and points timerDescription at the
     * new text view before filling it from the view model's current countdown.
     */
    private fun showTimerSelector(isSelect: Boolean) {
        val inflater = LayoutInflater.from(context)
        val viewDialog = inflater.inflate(R.layout.view_timer, null)
        dialog = BottomSheetDialog(requireContext())
        dialog?.behavior?.addBottomSheetCallback(dialogBtmSheetCallback)
        dialog?.setContentView(viewDialog)

        timerDescription = viewDialog.findViewById(R.id.text_desc)
        setTimerSelectorTitle(viewModel.mSleepCountdownSecondTime.value)

        val text_timer_story = viewDialog.findViewById<View>(R.id.text_timer_story)
        val text_timer_15 = viewDialog.findViewById<View>(R.id.text_timer_15)
        val text_timer_30 = viewDialog.findViewById<View>(R.id.text_timer_30)
        val text_timer_45 = viewDialog.findViewById<View>(R.id.text_timer_45)
        val text_timer_60 = viewDialog.findViewById<View>(R.id.text_timer_60)
        val text_timer_close = viewDialog.findViewById<View>(R.id.text_timer_close)

        text_timer_story.setOnClickListener(viewModel)
        text_timer_15.setOnClickListener(viewModel)
        text_timer_30.setOnClickListener(viewModel)
        text_timer_45.setOnClickListener(viewModel)
        text_timer_60.setOnClickListener(viewModel)
        text_timer_close.setOnClickListener(viewModel)

        // The close option appears only when the timer icon is selected; otherwise it takes no
        // space.
        if (isSelect) text_timer_close.visibility = View.VISIBLE
        else text_timer_close.visibility = View.GONE

        dialog?.show()
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The full section starts transparent and the two sections cross-fade with the slide offset:
     * at 0.25 the mini one is 0.75 opaque and the full one 0.25, and at 1 only the full one shows.
     * isHideable false keeps the sheet from being swiped away.
     */
    private fun setBottomSheetBehavior() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetNowPlayingFragmentLayout)
        bottomSheetBehavior.isHideable = false
        binding.layoutNowPlayingLarge.sectionNowPlayingLarge.alpha = 0f
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Both callbacks return early unless isFragmentActive() is true, so the binding is
                // not touched otherwise.
                if (!isFragmentActive()) return
                binding.layoutNowPlayingSmall.sectionNowPlayingSmall.alpha = 1 - slideOffset
                binding.layoutNowPlayingLarge.sectionNowPlayingLarge.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (!isFragmentActive()) return
                Timber.d("onStateChanged: $newState")
                when (newState) {
                    // Dragging makes the mini section visible again so it can fade back in, since
                    // reaching EXPANDED set it to GONE.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        binding.layoutNowPlayingSmall.sectionNowPlayingSmall.visibility = View.VISIBLE
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.layoutNowPlayingSmall.sectionNowPlayingSmall.visibility = View.GONE
                        binding.layoutNowPlayingLarge.imgNowPlayingLargeBack.visibility = View.VISIBLE
                        binding.layoutNowPlayingLarge.imgNowPlayingLargeMore.visibility = View.VISIBLE
                        // Both settled states reopen the app bar and re-enable dragging and nested
                        // scrolling.
                        setAppBarExpend(true)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.layoutNowPlayingSmall.sectionNowPlayingSmall.visibility = View.VISIBLE
                        binding.layoutNowPlayingLarge.imgNowPlayingLargeBack.visibility = View.GONE
                        binding.layoutNowPlayingLarge.imgNowPlayingLargeMore.visibility = View.GONE
                        setAppBarExpend(true)
                    }

                }
            }
        })
    }

    /**
     * Fills both players from one story: the album image with place_holder_album as the
     * placeholder, the name, the album title and the duration, with a missing duration shown as 0
     * seconds. The mini player's two texts are then auto-sized with the given size arrays.
     */
    internal fun initView(story: IncludeStoriesVO) {
        ImageLoaderHelper.getInstance().loadImage(
            requireContext(), "${story.albumImgPath}",
            R.drawable.place_holder_album, binding.layoutNowPlayingSmall.imgNowPlayingPic
        )

        ImageLoaderHelper.getInstance().loadImage(
            requireContext(), "${story.albumImgPath}",
            R.drawable.place_holder_album, binding.layoutNowPlayingLarge.imgNowPlayingLargePic
        )

        binding.layoutNowPlayingSmall.textNowPlayingStoryName.text = story.attributes?.name
        binding.layoutNowPlayingSmall.textNowPlayingAlbumName.text = story.albumTitle

        binding.layoutNowPlayingLarge.textNowPlayingLargeStoryName.text = story.attributes?.name
        binding.layoutNowPlayingLarge.textNowPlayingLargeAlbumInfo.text = story.albumTitle
        binding.layoutNowPlayingLarge.textDuration.text = TimestampUtils.secondToDurationFormat(requireContext(), story.attributes?.duration?.toLong() ?: 0L)
        UiUtil.autoSizing(getPageContext(), binding.layoutNowPlayingSmall.textNowPlayingStoryName, R.array.auto_size_max_16_min_14)
        UiUtil.autoSizing(getPageContext(), binding.layoutNowPlayingSmall.textNowPlayingAlbumName, R.array.auto_size_max_12_min_9)
    }

    /**
     * Ignored unless isFragmentActive(). Handled codes show or dismiss the VIP popup, refresh list
     * rows, dismiss the current dialog, lock or unlock swiping, or send 401 to
     * onBackPressedAction; any other code goes to super.onDataUpdate with 0 and null as the extra
     * arguments.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        if (!isFragmentActive())
            return
        when (updateUiReason) {
            401 -> onBackPressedAction()
            // The popup appears only when data is a String, which initPopupWindow uses as the
            // upgrade button's tag; a screen view is logged every time it is shown.
            526 -> {
                if (data is String) {
                    initPopupWindow(data)
                    popupWindow?.showAtLocation(requireView(), Gravity.CENTER, 0, 0)
                    LogService.getInstance().screenView("升級VIPPopup")
                }
            }
            527 -> popupWindow?.dismiss()
            506 -> {
                // Returns when there is no adapter; otherwise refreshes only the first row whose
                // id equals the given story's id.
                val list = albumStoryListAdapter?.getDataList() ?: return
                if (data is IncludeStoriesVO){
                    val index = list.indexOfFirst { it.id == data.id }
                    albumStoryListAdapter?.notifyItemChanged(index)
                }
            }
            518 -> albumStoryListAdapter?.notifyDataSetChanged()
            592 -> dialog?.dismiss()
            560 -> dialog?.dismiss()
            590 -> {
                Toast.makeText(context, getString(R.string.timer_set), Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            // Swipe locking uses the LockableBottomSheetBehavior of bottomSheetNowPlaying, not
            // bottomSheetBehavior; the cast throws if that view carries a different behavior.
            561 -> (binding.bottomSheetNowPlaying.layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
                (it as LockableBottomSheetBehavior<*>).swipeEnabled = false
            }

            562 -> (binding.bottomSheetNowPlaying.layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
                (it as LockableBottomSheetBehavior<*>).swipeEnabled = true
            }
            else -> super.onDataUpdate(updateUiReason, 0, data, null)
        }
    }

    /**
     * Reads bottomSheetBehavior, so onViewCreated must have run first.
     */
    fun isControllerExpanded(): Boolean {
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * isForce collapses everything at once; otherwise each call undoes one level, closing the
     * playing list if it is open and collapsing the sheet only on the next call.
     */
    fun collapseController(isForce: Boolean) {
        if (isForce) {
            setAppBarExpend(true)
            isNowPlayingShowing = false
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.layoutNowPlayingSmall.sectionNowPlayingSmall.visibility = View.VISIBLE
            return
        }

        if (isNowPlayingShowing){
            setAppBarExpend(true)
            isNowPlayingShowing = false
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.layoutNowPlayingSmall.sectionNowPlayingSmall.visibility = View.VISIBLE
        }
    }


    /**
     * Consumes back while the sheet is expanded: with the playing list open, the first press
     * closes the list and the second collapses the sheet. When the sheet is collapsed, the base
     * class handles the press.
     */
    override fun onBackPressedAction(): Boolean {
        var isHandle = true
        if (isControllerExpanded()) {
            collapseController(false)
        } else {
            isHandle = false
        }
        return if (isHandle) isHandle else super.onBackPressedAction()
    }

    /**
     * The window is built only while popupWindow is null, sized to fill the screen, and its close
     * and upgrade buttons both report clicks to the view model.
     */
    private fun initPopupWindow(referral: String?) {
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(getPageContext())
            popupWindowView = inflater.inflate(R.layout.view_popupwindow_vip, null)
            popupWindow = PopupWindow(popupWindowView)
            popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val img_close = popupWindowView?.findViewById<ImageView>(R.id.img_close) as ImageView
            val img_upgrade_vip = popupWindowView?.findViewById<ImageView>(R.id.img_upgrade_vip) as ImageView
            img_close.setOnClickListener(viewModel)
            // The referral string is stored as the upgrade button's tag, and that button's clicks
            // go to the view model.
            img_upgrade_vip.tag = referral
            img_upgrade_vip.setOnClickListener(viewModel)
        }
    }
}
