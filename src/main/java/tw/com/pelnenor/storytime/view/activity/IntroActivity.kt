/*
 * Shows a three-page swipeable introduction with login and register buttons. onCreate calls
 * findViews, which wires the click handlers and builds the ViewPager adapter with one
 * IntroViewFragment per page, each given a "type" argument. Selecting a page updates three
 * indicator images and forwards the page index to the fragments through notifyFragment. Clicking
 * login or register calls notifyFragment, logs an event and starts the matching activity, while
 * UpdateUi shows or hides the Lottie progress animation or opens PersonalActivity.
 */
package tw.com.pelnenor.storytime.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.presenter.Presenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.adapter.SimpleViewPagerAdapter
import tw.com.pelnenor.storytime.view.fragment.IntroViewFragment
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

/**
 * 初次打開APP此界面教導activityPage
 */
class IntroActivity : BaseFragmentActivity<Presenter>(), IUpdateUi {

    private var mPager: ViewPager? = null

    private var mIndicator1: ImageView? = null
    private var mIndicator2: ImageView? = null
    private var mIndicator3: ImageView? = null
    private var mViewLogin: View? = null
    private var mViewRegister: View? = null
    private var mLottieProgressBar: LottieAnimationView? = null

    private var userInfoController: UserInfoController? = null

    private var simpleViewPagerAdapter: SimpleViewPagerAdapter? = null
    /**
     * Initial values that setupViewPager replaces before they are read; the two arrays are read
     * pairwise by index, so they must stay the same length.
     */
    private var titleArray = intArrayOf(R.string.intro1, R.string.intro2, R.string.intro3)
    private var typeArray = intArrayOf(0, 1, 2)

    override fun getLayout(): Int = R.layout.activity_introduction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViews()
        userInfoController = UserInfoController.instance(this)
        LogService.getInstance().screenView("IntroActivity")
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen sends reason 531 to the adapter's fragments, the same call both
        // buttons make before starting another activity.
        simpleViewPagerAdapter?.notifyFragment(531, 0, 0, null)
    }

    private fun findViews() {
        mPager = findViewById(R.id.view_pager_image)
        mIndicator1 = findViewById(R.id.img_indicator1)
        mIndicator2 = findViewById(R.id.img_indicator2)
        mIndicator3 = findViewById(R.id.img_indicator3)
        mViewLogin = findViewById(R.id.view_login)
        mViewRegister = findViewById(R.id.view_register)
        mViewLogin?.setOnClickListener(onClickListener)
        mViewRegister?.setOnClickListener(onClickListener)
        val textLogin = findViewById<TextView>(R.id.text_login)
        val textRegister = findViewById<TextView>(R.id.text_register)
        UiUtil.autoSizing(pageContext, textLogin, R.array.auto_size_max_20_min_6)
        UiUtil.autoSizing(pageContext, textRegister, R.array.auto_size_max_20_min_6)

        mLottieProgressBar = findViewById(R.id.view_lottie_progress_bar)
        // The animation is loaded from the asset loadingProgress.json here but only plays when
        // UpdateUi receives reason 402.
        mLottieProgressBar?.setAnimation("loadingProgress.json")

        // If the layout has no view_pager_image view, no adapter is built and the indicators are
        // never set.
        mPager?.let { setupViewPager(it) }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        simpleViewPagerAdapter = SimpleViewPagerAdapter(supportFragmentManager)
        simpleViewPagerAdapter?.clearFragment()
        titleArray = intArrayOf(R.string.intro2, R.string.intro3, R.string.intro4)
        typeArray = intArrayOf(1, 2, 3)
        // With three pages, a limit of 3 keeps every page's fragment alive while swiping.
        viewPager.offscreenPageLimit = 3
        // Each index pairs titleArray[i] with typeArray[i]; for example, i = 0 builds a fragment
        // with type 1 whose title comes from R.string.intro2.
        for (i in typeArray.indices) {
            val fragment = IntroViewFragment()
            val title = resources.getString(titleArray[i])
            val bundle = Bundle()
            bundle.putInt("type", typeArray[i])
            fragment.arguments = bundle
            simpleViewPagerAdapter?.addFragment(fragment, title)
        }
        viewPager.adapter = simpleViewPagerAdapter
        viewPager.currentItem = 0
        viewPager.addOnPageChangeListener(mOnPageChangeListener)
        // The listener is added only after currentItem is set, so the first indicator has to be
        // selected here by hand.
        setIndicator(0)
    }

    private val mOnPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        override fun onPageSelected(page: Int) {
            setIndicator(page)
            // The newly selected page index goes in the third argument of reason 516.
            simpleViewPagerAdapter?.notifyFragment(516, 0, page, null)
        }

        override fun onPageScrollStateChanged(arg0: Int) {

        }
    }

    /**
     * Pages 0 to 2 select exactly one matching indicator, page 3 clears all three, and any other
     * value leaves them unchanged.
     */
    private fun setIndicator(page: Int) {
        when (page) {
            0 -> {
                mIndicator1?.isSelected = true
                mIndicator2?.isSelected = false
                mIndicator3?.isSelected = false
            }
            1 -> {
                mIndicator1?.isSelected = false
                mIndicator2?.isSelected = true
                mIndicator3?.isSelected = false
            }
            2 -> {
                mIndicator1?.isSelected = false
                mIndicator2?.isSelected = false
                mIndicator3?.isSelected = true
            }
            3 -> {
                mIndicator1?.isSelected = false
                mIndicator2?.isSelected = false
                mIndicator3?.isSelected = false
            }
        }
    }

    /**
     * 登入/註冊按鈕點擊
     */
    private val onClickListener = View.OnClickListener { v ->
        when (v?.id) {
            // Login sends reason 531 before logging; register logs first. Both then start their
            // own activity without finishing this one.
            R.id.view_login -> {
                simpleViewPagerAdapter?.notifyFragment(531, 0, 0, null)
                LogService.getInstance().loginShow(null, null, "入口介紹")
                startActivity(Intent(this@IntroActivity, LoginActivity::class.java))
            }
            R.id.view_register -> {
                LogService.getInstance().signup("mail")
                simpleViewPagerAdapter?.notifyFragment(531, 0, 0, null)
                startActivity(Intent(this@IntroActivity, RegisterActivity::class.java))
            }
        }
    }

    /**
     * Reasons 402 and 403 show and hide the progress animation as a pair, 543 opens
     * PersonalActivity with the VIEW_PERSONAL_CHILD page extra, and any other reason is ignored.
     */
    override fun UpdateUi(updateUiReason: Int, data: Any?) {
        when (updateUiReason) {
            402 -> {
                mLottieProgressBar?.playAnimation()
                mLottieProgressBar?.visibility = View.VISIBLE
            }
            403 -> {
                mLottieProgressBar?.cancelAnimation()
                mLottieProgressBar?.visibility = View.GONE
            }
            543 -> {
                val intent = Intent(this, PersonalActivity::class.java)
                intent.putExtra("page", Constant.ScreenFeature.VIEW_PERSONAL_CHILD)
                startActivity(intent)
            }
        }
    }
}
