/*
 * Runs an interactive story screen in which the presenter drives what is shown. onCreate builds a
 * GameActivityPresenter from the injected service, then wires the toolbar, the image views and a
 * bottom drawer, and only then lets the presenter start. From then on the presenter calls UpdateUi
 * with an integer reason code, and the code picks the action: load character GIFs into three slots
 * with fades, swap the background and foreground, show alert dialogs or a toast, request the
 * record-audio permission, open or close the voice drawer, or finish. State shared across calls is
 * a fade flag for each character slot, the one held customDialog, and imgVoice, which is bound
 * when the drawer is first shown.
 */
package tw.com.pelnenor.storytime.view.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.media.service.QuestCampaignService
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO
import tw.com.pelnenor.storytime.presenter.GameActivityPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.AnimatorUtil
import tw.com.pelnenor.storytime.util.DialogUtil
import tw.com.pelnenor.storytime.util.helper.ImageLoaderHelper
import tw.com.pelnenor.storytime.util.helper.PermissionRequestHelper
import tw.com.pelnenor.storytime.view.custom.CustomDialog
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi
import tw.com.pelnenor.storytime.view.viewholder.BottomDrawerContainerViewHolder
import tw.com.pelnenor.storytime.view.viewholder.ToolBarViewHolder

@AndroidEntryPoint(BaseFragmentActivity::class)
class GameActivity : Hilt_GameActivity<GameActivityPresenter>(), IUpdateUi {
    /**
     * Holds the alert currently shown. Each alert path dismisses it before creating a new one, and
     * onDestroy dismisses it.
     */
    private var customDialog: CustomDialog? = null
    private var dialog: Dialog? = null
    private var imgBackground: ImageView? = null
    private var imgForeground: ImageView? = null
    private var imgCharacterLeft: ImageView? = null
    private var imgCharacterCenter: ImageView? = null
    private var imgCharacterRight: ImageView? = null
    private var imgVoice: ImageView? = null
    private var textHint: TextView? = null
    private var linearCharacter: LinearLayout? = null
    private var screenWeight: Int? = null
    /**
     * For each slot, true means the last fade was a fade-out. The fade-out methods skip while it
     * is true, so repeated empty paths do not restart the animation. The fade-in methods always
     * run and clear the flag.
     */
    private var isLeftCharacterFadeout = false
    private var isRightCharacterFadeout = false
    private var isCenterCharacterFadeout = false
    /**
     * The view_voice layout is inflated once in findView. The same instance is handed to the
     * drawer every time reason 548 shows it.
     */
    private lateinit var mBottomDrawerContentView: View

    @Inject
    lateinit var questCampaignService: QuestCampaignService
    private var toolBarViewHolder: ToolBarViewHolder? = null
    /**
     * The order matters. The presenter must exist before initToolbar and findView, which register
     * it as a click listener. onViewCreate runs last, after the extras are handed over and the
     * views are assigned, so UpdateUi calls it triggers find the view fields set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initController()
        // This is null when the extra is missing or is not a String. A null title is passed on to
        // the toolbar unchanged.
        val title: String? = intent.getExtras()?.get("title") as? String
        // The presenter doubles as the toolbar's click listener.
        initToolbar(title, getPresenter() as GameActivityPresenter)
        findView()
        getPresenter()?.findExtra(intent.getExtras())
        // Registered before onViewCreate, so a permission request made once the presenter starts
        // reports back to mPermissionListener.
        setPermissionListener(mPermissionListener)
        getPresenter()?.onViewCreate()
    }

    private fun initController() {
        initPresenter(GameActivityPresenter(this, this, questCampaignService))
    }

    /**
     * Of the toolbar items, only the title and the back image are made visible.
     */
    private fun initToolbar(title: String?, clickListener: View.OnClickListener) {
        val toolbar: View = findViewById<View>(R.id.view_toolbar)
        toolBarViewHolder = ToolBarViewHolder(toolbar, clickListener)
        toolBarViewHolder?.setImgLogoVisibility(false)
        toolBarViewHolder?.setTextTitleVisibility(true)
        toolBarViewHolder?.setImgBackVisibility(true)
        toolBarViewHolder?.setImgNotificationVisibility(false)
        toolBarViewHolder?.setImgShareVisibility(false)
        toolBarViewHolder?.setImgMoreVisibility(false)
        toolBarViewHolder?.setImgSearchVisibility(false)
        toolBarViewHolder?.setTextTitle(title)
    }

    private fun findView() {
        imgCharacterLeft = findViewById<ImageView>(R.id.img_character1)
        imgCharacterRight = findViewById<ImageView>(R.id.img_character2)
        imgCharacterCenter = findViewById<ImageView>(R.id.img_character3)
        imgBackground = findViewById<ImageView>(R.id.img_background)
        imgForeground = findViewById<ImageView>(R.id.img_centerForeground)
        textHint = findViewById<TextView>(R.id.text_speech_hint)
        // Back-image clicks go to the presenter rather than closing the screen here.
        findViewById<ImageView>(R.id.img_back).setOnClickListener(getPresenter())
        /** init BottomDrawerContainer  */
        val container: View = findViewById<View>(R.id.bottom_drawer_container)
        mBottomDrawerContainerViewHolder = BottomDrawerContainerViewHolder(container, getPresenter())

        val inflater: LayoutInflater = LayoutInflater.from(this)
        // It is inflated with no parent; showBottomDrawerContainer attaches it to the drawer
        // later.
        mBottomDrawerContentView = inflater.inflate(R.layout.view_voice, null)

        // Left and right start faded out with their flags set, so a first empty path for them is a
        // no-op. The center slot is not faded here and its flag stays false.
        fadeOutLeft(imgCharacterLeft)
        fadeOutRight(imgCharacterRight)
    }

    /**
     * The service is unbound before onViewDestroy. Any open dialogs are then dismissed so they do
     * not outlive the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onUnBindService(this)
        getPresenter()?.onViewDestroy()
        if (customDialog != null) customDialog!!.dismiss()
        if (dialog != null) dialog!!.dismiss()
    }


    override fun getLayout(): Int {
        return R.layout.activity_game
    }

    /**
     * A null or empty path fades the slot out. Any other path loads the GIF through Glide and then
     * fades in. The Glide load is skipped once the activity is destroyed, because Glide rejects
     * loads for a destroyed activity, but the fade-in still runs. Example: "" then "" gives one
     * fade-out, then nothing.
     */
    private fun showCharacterLeft(characterImgPath: String?) {
        if (!TextUtils.isEmpty(characterImgPath)) {
            if (imgCharacterLeft != null && !isDestroyed()) {
                val manager: RequestManager = Glide.with(this)
                val builder: RequestBuilder<GifDrawable> =
                    manager.asGif().load(characterImgPath)
                builder.into(imgCharacterLeft!!)
            }
            fadeInLeft(imgCharacterLeft)
        } else {
            fadeOutLeft(imgCharacterLeft)
        }
    }

    /**
     * After the default back handling, the media player is stopped through finishInteractiveStory.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishInteractiveStory()
    }

    protected override fun onResume() {
        super.onResume()
        // A screen-view event is logged on every resume, not only the first.
        LogService.getInstance().screenView("GameActivity")
    }

    /**
     * This shared exit is used by back presses, the confirm button of every alert, and reason 500.
     * It always stops the presenter's media player before finish().
     */
    private fun finishInteractiveStory() {
        getPresenter()?.stopMediaPlayer()
        finish()
    }

    /**
     * Granted tells the presenter true. Denied shows an alert whose confirm ends the story.
     * Rationale and never-ask-again do nothing here.
     */
    private val mPermissionListener: PermissionRequestHelper.OnPermissionListener =
        object : PermissionRequestHelper.OnPermissionListener {
            override fun onGranted(requestCode: Int, permissions: Array<String>) {
                getPresenter()?.isPermissionGranted(true)
            }

            override fun onDenied(requestCode: Int, permissions: Array<String>) {
                showPermissionDeniedDialog()
            }

            override fun onShowRationale(requestCode: Int, permissions: Array<String>) {}
            override fun onNeverAskAgain(requestCode: Int, permissions: Array<String>) {}
        }

    /**
     * This one listener serves the timeout, network and permission alerts, so confirming any of
     * them closes the story.
     */
    private val errorCheckDialogClickListener = View.OnClickListener {
        finishInteractiveStory()
    }

    /**
     * Works like showCharacterLeft but with the right slot's flag. The fade-out for this slot
     * lasts 1000 ms instead of 200 ms.
     */
    private fun showCharacterRight(characterImgPath: String?) {
        if (!TextUtils.isEmpty(characterImgPath)) {
            if (imgCharacterRight != null && !isDestroyed()) {
                val manager: RequestManager = Glide.with(this)
                val builder: RequestBuilder<GifDrawable> =
                    manager.asGif().load(characterImgPath)
                builder.into(imgCharacterRight!!)
            }
            fadeInRight(imgCharacterRight)
        } else {
            fadeOutRight(imgCharacterRight)
        }
    }

    /**
     * Works like showCharacterLeft with the center slot's flag and a 1000 ms fade-out.
     */
    private fun showCharacterCenter(characterImgPath: String?) {
        if (!TextUtils.isEmpty(characterImgPath)) {
            if (imgCharacterCenter != null && !isDestroyed()) {
                val manager: RequestManager = Glide.with(this)
                val builder: RequestBuilder<GifDrawable> =
                    manager.asGif().load(characterImgPath)
                builder.into(imgCharacterCenter!!)
            }
            fadeInCenter(imgCharacterCenter)
        } else {
            fadeOutCenter(imgCharacterCenter)
        }
    }

    private fun dismissBottomDrawer() {
        mBottomDrawerContainerViewHolder.dismiss()
    }

    /**
     * If the drawer is already showing, it returns at once, so a repeated 548 does not re-add the
     * view. Otherwise the drawer's children are replaced with the given view, touches outside it
     * are made non-cancelling, the voice image is bound to the presenter, and then the drawer is
     * shown.
     */
    private fun showBottomDrawerContainer(containerView: View) {
        if (mBottomDrawerContainerViewHolder.isShowing) return
        val bottomDrawerContent: View = containerView.findViewById<View>(R.id.bottom_drawer_content)
        // View.setOnClickListener marks the view clickable even with a null listener. Taps on the
        // content are therefore consumed there and do not reach the container behind it.
        bottomDrawerContent.setOnClickListener(null) // prevent click event

        mBottomDrawerContainerViewHolder.removeAllViews()
        mBottomDrawerContainerViewHolder.addView(containerView)
        mBottomDrawerContainerViewHolder.containerView = containerView
        mBottomDrawerContainerViewHolder.contentView = bottomDrawerContent
        // With outside touches disabled, this activity closes the drawer through reason 550.
        mBottomDrawerContainerViewHolder.isCancelableTouchOutside = false

        // imgVoice stays null until this first runs. After that it always points into the single
        // inflated content view.
        imgVoice = bottomDrawerContent.findViewById<ImageView>(R.id.img_voice)
        imgVoice?.setOnClickListener(getPresenter())
        mBottomDrawerContainerViewHolder.show()
    }

    /**
     * This holder is assigned in findView. Drawer code that runs before findView would hit an
     * uninitialized lateinit property.
     */
    private lateinit var mBottomDrawerContainerViewHolder: BottomDrawerContainerViewHolder

    /**
     * Unknown codes fall into the empty else branch. For most codes, data of the wrong type is
     * dropped silently; for example, 546 with an Int does nothing. Code 405 ignores data and
     * requests RECORD_AUDIO with request code 0, and the result reaches mPermissionListener.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            // left character
            546 -> if (data is String) {
                showCharacterLeft(data as String?)
            }

            // right character
            547 -> if (data is String) {
                showCharacterRight(data as String?)
            }

            // center character
            553 -> if (data is String) {
                showCharacterCenter(data as String?)
            }

            // background image
            554 -> {
                if (data is String) {
                    val ImgBackground: String? = data as String?
                    if (imgBackground != null && !TextUtils.isEmpty(ImgBackground)) {
                        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(
                            this,
                            ImgBackground,
                            imgBackground!!,
                            true
                        )
                    }
                }
            }

            // foreground image
            555 -> {
                if (data is String) {
                    val ImgForeground: String? = data as String?
                    if (imgForeground != null && !TextUtils.isEmpty(ImgForeground)) {
                        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(
                            this,
                            ImgForeground,
                            imgForeground!!,
                            true
                        )
                    }
                }
            }

            // permanent background and foreground of the story
            519 -> if (data is InteractiveStoryVO) {
                // Here the story object sets both layers at once. Each layer is checked on its
                // own, so an empty foregroundPath still lets the background load.
                if (imgBackground != null) {
                    val vo: InteractiveStoryVO = data
                    if (!TextUtils.isEmpty(vo.backgroundPath)) {
                        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(
                            this,
                            vo.backgroundPath,
                            imgBackground!!,
                            true
                        )
                    }
                }
                if (imgForeground != null) {
                    val vo: InteractiveStoryVO = data
                    if (!TextUtils.isEmpty(vo.foregroundPath)) {
                        ImageLoaderHelper.getInstance().loadImageWithoutPlaceHolder(
                            this,
                            vo.foregroundPath,
                            imgForeground!!,
                            true
                        )
                    }
                }
            }

            // time out
            1997 -> {
                // The default texts come from resources, and a String in data replaces only the
                // content. The previous alert is dismissed first. No new one is shown while
                // finishing, so customDialog then keeps the dismissed instance.
                var timeOutTitle: String? = getString(R.string.error_system)
                var timeOutContent: String = getString(R.string.error_retry)
                if (data is String) timeOutContent = data
                customDialog?.dismiss()
                if (!isFinishing) customDialog = DialogUtil.showAlert(
                    this,
                    timeOutTitle,
                    timeOutContent,
                    getString(R.string.confirm),
                    errorCheckDialogClickListener,
                    null,
                    null,
                    null,
                    false
                )
            }

            // no internet connection
            1998 -> {
                // This follows the same steps as the timeout case, with network-specific default
                // title and message.
                var errTitle: String? = getString(R.string.error_network_connect)
                var errContent: String = getString(R.string.message_open_network)
                if (data is String) errContent = data
                customDialog?.dismiss()
                if (!isFinishing) customDialog = DialogUtil.showAlert(
                    this,
                    errTitle,
                    errContent,
                    getString(R.string.confirm),
                    errorCheckDialogClickListener,
                    null,
                    null,
                    null,
                    false
                )
            }

            // plain message
            406 -> if (data is String) {
                Toast.makeText(this, data, Toast.LENGTH_SHORT).show()
            }

            // record audio permission
            405 -> requestPermission(
                0,
                arrayOf("android.permission.RECORD_AUDIO")
            )

            // voice hint
            548 -> {
                // On the first 548, imgVoice is still null because the drawer binds it afterwards,
                // so the icon load is skipped and the layout's own image is shown.
                if (imgVoice != null) {
                    ImageLoaderHelper.getInstance().loadImageWithDrawable(
                        this,
                        R.drawable.ic_svg_voice,
                        imgVoice!!
                    )
                }
                // The hint is visible only in this idle voice state. Codes 549 and 550 hide it.
                textHint?.setVisibility(View.VISIBLE)
                showBottomDrawerContainer(mBottomDrawerContentView)
            }

            // recording
            549 -> {
                // The idle icon is swapped for the recording GIF, and the load is skipped once the
                // activity is destroyed.
                if (imgVoice != null && !isDestroyed()) {
                    val manager: RequestManager = Glide.with(this)
                    val builder: RequestBuilder<GifDrawable> =
                        manager.asGif().load(R.raw.icon_recording_android)
                    builder.into(imgVoice!!)
                }
                textHint?.setVisibility(View.GONE)
            }

            // dismiss bottom drawer
            550 -> {
                // The hint is hidden along with the drawer so it does not linger over the scene.
                textHint?.setVisibility(View.GONE)
                dismissBottomDrawer()
            }

            // finish
            500 -> {
                // The guard prevents a second finish when the activity is already closing.
                if (!isFinishing && !isDestroyed()) {
                    finishInteractiveStory()
                }
            }

            else -> {}
        }
    }

    private fun fadeInLeft(imageView: ImageView?) {
        if (imageView != null) {
            // Every fade-in lasts 200 ms and clears the slot's flag, even if the view is already
            // fully visible.
            AnimatorUtil.getFadeInAnimator(imageView, 200.toLong()).start()
            isLeftCharacterFadeout = false
        }
    }

    private fun fadeOutLeft(imageView: ImageView?) {
        // The flag guard makes repeated fade-out calls start only one animation until a fade-in
        // resets it.
        if (imageView != null && !isLeftCharacterFadeout) {
            AnimatorUtil.getFadeOutAnimator(imageView, 200.toLong()).start()
            isLeftCharacterFadeout = true
        }
    }

    private fun fadeInRight(imageView: ImageView?) {
        if (imageView != null) {
            AnimatorUtil.getFadeInAnimator(imageView, 200.toLong()).start()
            isRightCharacterFadeout = false
        }
    }

    private fun fadeOutRight(imageView: ImageView?) {
        if (imageView != null && !isRightCharacterFadeout) {
            AnimatorUtil.getFadeOutAnimator(imageView, 1000.toLong()).start()
            isRightCharacterFadeout = true
        }
    }

    private fun fadeInCenter(imageView: ImageView?) {
        if (imageView != null) {
            AnimatorUtil.getFadeInAnimator(imageView, 200.toLong()).start()
            isCenterCharacterFadeout = false
        }
    }

    private fun fadeOutCenter(imageView: ImageView?) {
        if (imageView != null && !isCenterCharacterFadeout) {
            AnimatorUtil.getFadeOutAnimator(imageView, 1000.toLong()).start()
            isCenterCharacterFadeout = true
        }
    }

    /**
     * This is the denied-permission alert. Like the network and timeout alerts, it replaces any
     * previous alert and ends the story on confirm.
     */
    private fun showPermissionDeniedDialog() {
        customDialog?.dismiss()
        if (!isFinishing()) customDialog = DialogUtil.showAlert(
            this,
            getString(R.string.error_get_permission),
            getString(R.string.error_permission),
            getString(R.string.confirm),
            errorCheckDialogClickListener,
            null,
            null,
            null,
            false
        )
    }
}
