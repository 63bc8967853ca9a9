/*
 * Runs the onboarding plan-picker screen: it shows subscription plans in a list, tracks which plan
 * the user has picked, and starts a paid purchase or a free subscription when the start button is
 * tapped. The presenter drives the screen through UpdateUi, sending reason codes that toggle the
 * progress bar, fill the plan list, handle the end of a purchase, show messages or leave the
 * screen. A single click listener handles plan items, the start button and the terms link, and all
 * of them share the selected plan in tempSelectPlan. The isAdd extra decides whether finishing
 * returns to the caller or restarts MainActivity in a fresh task.
 */
package tw.com.pelnenor.storytime.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.databinding.ActivityOnboardingPlanBinding
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.presenter.OnboardingSubscriptionsActivityPresenter
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.UiUtil
import tw.com.pelnenor.storytime.util.manager.PopupManager
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.adapter.SubscribePlanAdapter
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class OnboardingSubscriptionsActivity : BaseFragmentActivity<OnboardingSubscriptionsActivityPresenter>(),
    IUpdateUi {

    /**
     * The plan that the start button will act on. Code 509 sets it to the last promo plan in the
     * list, and a tap on a plan item replaces it. It stays null until one of these happens.
     */
    private var tempSelectPlan: PlanVO? = null
    private var isHintAlready = false  //2次點選退出才作有沒有作過提示
    private lateinit var binding: ActivityOnboardingPlanBinding
    private var viewStartListen: View? = null
    private var viewGradient: View? = null
    private var textTerm: TextView? = null
    private var adapter: SubscribePlanAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var viewEditLoading: View? = null
    /**
     * Read from the "isAdd" intent extra. When true, code 519 only finishes this screen; when
     * false, it clears the task and opens MainActivity.
     */
    private var isAdd: Boolean = false

    /***************************
     * Screen Life Cycle
     *************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before findView, because the findViewById calls there
        // search this layout.
        binding = ActivityOnboardingPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initPresenter(
            OnboardingSubscriptionsActivityPresenter(
                getPageContext(),
                application,
                this,
                this
            )
        )
        // isAdd is read before the presenter's onViewCreate, so any later code 519 already sees
        // the caller's value.
        findExtra(intent)
        findView()
        getPresenter()?.onViewCreate()
        LogService.getInstance()
            .screenView(OnboardingSubscriptionsActivity::class.java.simpleName!!)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the background drawable again makes it load with the resources for the new
        // configuration.
        binding.imgOnBoardingPlan.setImageResource(R.drawable.bg_onboarding_plan)
    }

    override fun getLayout(): Int {
        return R.layout.activity_onboarding_plan
    }

    private fun findExtra(intent: Intent?) {
        if (intent != null && intent.hasExtra("isAdd")) {
            isAdd = intent.getBooleanExtra("isAdd", false)
        }
    }

    override fun onResume() {
        super.onResume()
        getPresenter()?.onViewResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onViewDestroy()
    }

    /**
     * The first back press only shows a toast, sets the flag and returns true. Any later press
     * finishes the screen, because the flag is never reset.
     */
    override fun onBackPressedAction(): Boolean {
        return if (!isHintAlready) {
            Toast.makeText(
                getPageContext(),
                getString(R.string.message_press_again_to_leave),
                Toast.LENGTH_SHORT
            ).show()
            isHintAlready = true
            true
        } else {
            finish()
            false
        }
    }

    private fun findView() {
        viewEditLoading = findViewById(R.id.view_edit_loading)
        // The overlay starts hidden. Only code 526, when parentsRecord equals 2, shows it again.
        viewEditLoading?.visibility = View.GONE
        recyclerView = findViewById(R.id.recycler_view)
        viewGradient = findViewById(R.id.view_gradient)
        viewStartListen = findViewById(R.id.view_start_listen)
        textTerm = findViewById(R.id.text_term)
        textTerm?.text = Html.fromHtml("<u>" + getString(R.string.member_subscribe_policy) + "</u>")

        // One listener is given to the adapter, the start button and the terms text, and onClick
        // tells them apart by view id.
        adapter = SubscribePlanAdapter(onClickListener)
        val manager = LinearLayoutManager(this)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter

        viewStartListen?.setOnClickListener(onClickListener)
        textTerm?.setOnClickListener(onClickListener)
    }

    override fun UpdateUi(updateUiReason: Int, userData: Any?) {
        when (updateUiReason) {
            402 -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            403 -> {
                binding.progressBar.visibility = View.GONE
            }
            526 -> {
                // If userData is not a Boolean, this falls back to true, so the popup flag is
                // still set.
                val isPurchaseNewArrivalSaleProduct: Boolean = userData as? Boolean ?: true

                // When parentsRecord equals 2, the overlay is shown and its click listener is
                // cleared. Nothing in this class hides the overlay again afterwards.
                val isGuestUser = UserInfoController.instance(this)?.profile?.user?.parentsRecord == 2
                if (isGuestUser) {
                    viewEditLoading?.visibility = View.VISIBLE
                    viewEditLoading?.setOnClickListener(null)
                }
                if (isPurchaseNewArrivalSaleProduct) {
                    PopupManager.instance()?.setIsNeedShowPopup(tempSelectPlan?.imagePath)
                }
            }
            509 -> {
                if (userData is PlanResponse) {
                    var productData: List<PlanVO>? = userData.data
                    if (productData != null && !productData.isEmpty()) {
                        // The selection is cleared first, and later promo plans overwrite earlier
                        // ones. For plans [A, B promo, C promo], C ends up selected; with no promo
                        // plan, nothing is selected. A null or empty list leaves both the
                        // selection and the list unchanged.
                        tempSelectPlan = null
                        for (product in productData) {
                            if (product.isPromo) {
                                tempSelectPlan = product
                            }
                        }
                        // The adapter gets the selection before the new data, so the refreshed
                        // rows can draw it.
                        adapter?.setSelect(tempSelectPlan)
                        adapter?.refreshDataList(productData)
                    }
                }
            }
            519 -> {
                // Code 519 either returns to the screen that opened this one, or clears the back
                // stack and starts MainActivity as a new task.
                if (isAdd) {
                    finish()
                } else {
                    val intent = Intent(getPageContext(), MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            }
            406 -> {
                // Code 406 shows a toast only when userData is a String; any other payload is
                // ignored.
                if (userData is String) {
                    Toast.makeText(getPageContext(), userData, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private val onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.view_start_listen -> {
                    if (UiUtil.isCanClick()) {
                        // A plan with a non-empty productId starts the store purchase flow.
                        // Without one, a plan whose planCode is 4 creates a free subscription
                        // instead. Both paths log the same add-to-cart and checkout events, and
                        // with no plan selected the tap does nothing.
                        if (tempSelectPlan != null && !TextUtils.isEmpty(tempSelectPlan?.productId)) {
                            (getPresenter() as OnboardingSubscriptionsActivityPresenter).startPurchaseFlow(tempSelectPlan?.productId!!)
                            LogService.getInstance().addToCart(tempSelectPlan, "入口介紹_方案")
                            LogService.getInstance().beginCheckout(tempSelectPlan, "入口介紹_方案")
                        } else if (tempSelectPlan != null && tempSelectPlan?.planCode == 4) {
                            getPresenter()?.createFreeSubscribe()
                            LogService.getInstance().addToCart(tempSelectPlan, "入口介紹_方案")
                            LogService.getInstance().beginCheckout(tempSelectPlan, "入口介紹_方案")
                        }
                    }
                }
                R.id.view_plan_item -> {
                    if (v?.tag != null) {
                        // The item's tag carries its PlanVO. A tag of any other type sets the
                        // selection to null, and the full list is then redrawn.
                        tempSelectPlan = v.tag as? PlanVO
                        adapter?.setSelect(tempSelectPlan)
                        adapter?.notifyDataSetChanged()
                    }
                }
                R.id.text_term -> {
                    // This opens WebViewActivity, passing the policy title and the terms address
                    // under the "title" and "url" extras.
                    if (UiUtil.isCanClick()) {
                        val bundle: Bundle = Bundle()
                        bundle.putString("title", getString(R.string.member_subscribe_policy))
                        bundle.putString(
                            "url",
                            "https://terms.example/subscribe-terms/2"
                        )
                        val intent = Intent(getPageContext(), WebViewActivity::class.java)
                        intent.putExtras(bundle)
                        getPageContext().startActivity(intent)
                    }
                }
            }
        }
    }

}
