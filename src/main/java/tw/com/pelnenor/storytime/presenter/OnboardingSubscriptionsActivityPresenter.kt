/*
 * Runs the onboarding subscription screen: it loads the plans, feeds their product ids to the
 * billing helper, starts Google Play purchases and moves on once a purchase or free plan is in
 * place. onViewCreate must run first, because it assigns billingClientLifecycle and adds the
 * LiveData observers that every other path relies on. A successful plans response creates the
 * billing client and sets the product ids it should query. The first emission of product details
 * enables startPurchaseFlow. purchaseObserver reacts to purchases and uses
 * foolProofWhenViewIsTurnToMain so that 519 is sent only once. The free-plan path skips billing,
 * calls the API, and sends 519 about three seconds after success.
 */
package tw.com.pelnenor.storytime.presenter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.util.Timer
import java.util.TimerTask

import tw.com.pelnenor.storytime.R
import tw.com.pelnenor.storytime.api.API
import tw.com.pelnenor.storytime.api.UiCallback
import tw.com.pelnenor.storytime.model.local.PlanVO
import tw.com.pelnenor.storytime.model.response.BaseErrorResponse
import tw.com.pelnenor.storytime.model.response.PlanResponse
import tw.com.pelnenor.storytime.model.response.SubscriptionResponse
import tw.com.pelnenor.storytime.tracking.LogService
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle
import tw.com.pelnenor.storytime.util.manager.UserInfoController
import tw.com.pelnenor.storytime.view.activity.OnboardingSubscriptionsActivity
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi

class OnboardingSubscriptionsActivityPresenter(
    context: Context, application: Application, activity: Activity,
    updateUi: IUpdateUi
) : BasePresenter(context, updateUi) {
    private val application: Application
    private val activity: Activity
    private var userInfoController: UserInfoController? = null
    /**
     * Assigned in onViewCreate; createFreeSubscribe or startPurchaseFlow reach it before then only
     * by throwing UninitializedPropertyAccessException.
     */
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    //確認再刷google pay是否已有購買，此頁面只跳出一次，所以使用此參數控制
    private var foolProofWhenViewIsTurnToMain = false
    /**
     * Set true by the first emission of product details, whatever it holds, and never reset, so
     * the map may still be null or lack the requested product.
     */
    private var isCanLaunchBilling = false
    private var subscribePurchaseList: List<Purchase>? = null
    private lateinit var purchaseObserver: Observer<List<Purchase>>

    fun getActivity(): Activity {
        return activity
    }

    fun getApplication(): Application {
        return application
    }

    init {
        this.application = application
        this.activity = activity
        // Stops observing as soon as any purchase arrives. For an unacknowledged purchase it sends
        // 526 and then 519 after 3000 ms; for an acknowledged one it sends 519 at once. The flag
        // stops later purchases in the same list from sending either again.
        purchaseObserver = Observer { purchases: List<Purchase>? ->
            if (purchases != null) {
                subscribePurchaseList = purchases
                for (purchase in purchases) {
                    if (purchase != null) {
                        removeLiveDataObserver()
                        //購買紀錄中需要確認已購買的訂單內容是否需要acknowledge確認
                        if (!purchase.isAcknowledged) {
                            //還未Acknowledge，請用戶等待
                            if(!foolProofWhenViewIsTurnToMain){
                                foolProofWhenViewIsTurnToMain = true
                                updateUi(526)
                                val timer = Timer()
                                timer.schedule(object : TimerTask() {
                                    override fun run() {
                                        updateUi(519)
                                        timer.cancel()
                                    }
                                }, 3000)
                            }
                            // Skips the acknowledged branch, so an unacknowledged purchase never
                            // triggers the immediate 519.
                            continue
                        }
                        //已Acknowledge完成
                        if(!foolProofWhenViewIsTurnToMain){
                            foolProofWhenViewIsTurnToMain = true
                            updateUi(519)
                        }
                    }
                }
            }
        }
    }

    fun startPurchaseFlow(productId: String) {
        if (isCanLaunchBilling) {
            val productDetailsMap: Map<String, ProductDetails>? =
                billingClientLifecycle.productWithProductDetails?.value
            // A product id absent from the details map, or a map that is still null, falls to the
            // else branch.
            val productDetails = productDetailsMap?.get(productId)
            if (productDetails != null) {
                // The first offer of the subscription is always the one bought.
                val pickedDetails =
                    productDetails.subscriptionOfferDetails?.first()!!
                val offerToken = pickedDetails.offerToken

                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                billingClientLifecycle.launchBillingFlow(activity, billingFlowParams)
            } else {
                // When no details exist for the product, this shows the message, sends 526 with
                // false, detaches the billing helper from the activity lifecycle, and sends 519
                // three seconds later.
                updateUi(
                    406,
                    "您仍有親子天下訂閱項目，請確認Google Play訂閱內容"
                )
                updateUi(526, false)
                (activity as OnboardingSubscriptionsActivity).lifecycle.removeObserver(billingClientLifecycle)
                val timer = Timer()
                // A one-shot timer that cancels itself after firing, so its thread does not
                // linger.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        updateUi(519)
                        timer.cancel()
                    }
                }, 3000)
            }
        } else {
            // Reached only until the first product-details emission sets isCanLaunchBilling.
            updateUi(406, "訂閱項目建置中，請於3秒後重新點擊")
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        userInfoController = UserInfoController.instance(context)
        // Must be assigned before addLiveDataObserver, which uses it.
        billingClientLifecycle = BillingClientLifecycle.getInstance(application)
        addLiveDataObserver()
        updateUi(402)
        API.Subscription.getPlans(
            2,
            2,
            getPlansCallback
        )
    }

    private val getPlansCallback: UiCallback.Subscription.GetPlansCallback =
        object : UiCallback.Subscription.GetPlansCallback {
            // Codes 403 and 509 are sent even when the response is null; the billing client is
            // created only for a non-null response.
            override fun onGetPlansSuccess(getPlansResponse: PlanResponse?) {
                updateUi(403)
                updateUi(509, getPlansResponse)
                getPlansResponse?.let {
                    billingClientLifecycle.create()
                    val subscriptionData = it.data
                    if (!subscriptionData.isNullOrEmpty()) {
                        val productIdList = ArrayList<String>()
                        // Blank ids are skipped, so plan ids "a", "" and "b" give ["a", "b"].
                        for (VO in subscriptionData) {
                            if (!TextUtils.isEmpty(VO.productId)) {
                                productIdList.add(VO.productId!!)
                            }
                        }
                        // Clearing before addAll makes the query list hold only the latest plans,
                        // so a repeated success adds no duplicates.
                        billingClientLifecycle.needQueryProductDetails.clear()
                        billingClientLifecycle.needQueryProductDetails.addAll(productIdList)
                        LogService.getInstance().viewSubscribePlan(subscriptionData as ArrayList<PlanVO>, "入口介紹_方案")
                    }
                }
            }

            // On error, code 403 is sent before 1997 with the error message.
            override fun onError(error: BaseErrorResponse.Error?) {
                updateUi(403)
                updateUi(1997, error?.message)
            }
        }

    fun removeLiveDataObserver() {
        //先停止觀察LiveData
        (activity as OnboardingSubscriptionsActivity).lifecycle.addObserver(billingClientLifecycle)
        billingClientLifecycle.purchases.removeObserver(purchaseObserver)
    }

    private fun addLiveDataObserver() {
        (activity as OnboardingSubscriptionsActivity).lifecycle.addObserver(billingClientLifecycle)
        //購買完成
        billingClientLifecycle.purchases.observe(activity as LifecycleOwner, purchaseObserver)
        //確認是否已獲取Google Play商品資訊，確認是否可以進行購買
        billingClientLifecycle.productWithProductDetails.observe(activity as LifecycleOwner) { productWithProductDetails ->
            isCanLaunchBilling =true
        }
    }

    fun createFreeSubscribe() {
        updateUi(526)
        updateUi(402)
        // Purchase emissions no longer reach purchaseObserver once this runs, so only this path
        // goes on to send 519.
        removeLiveDataObserver()
        API.Subscription.createFreePlanSubscription(createFreePlanSubscriptionCallback)
    }

    private val createFreePlanSubscriptionCallback = object : UiCallback.Subscription.CreateFreePlanSubscriptionCallback{
        override fun onCreateFreePlanSubscriptionSuccess(response: SubscriptionResponse?) {
            updateUi(406, context.getString(R.string.subscription_free_plan_receive))
            // The free-plan purchase is logged with fixed values and an empty token.
            LogService.getInstance().purchase("",
                0,
                userInfoController?.getUserId(),//用戶ID
                "4",
                "tw.com.pelnenor.storytime.free",
                true,
                "" /*Google token*/,
                "入口介紹_方案")
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    updateUi(519)
                    timer.cancel()
                }
            }, 3000)
            // Code 403 goes out straight away, and 519 follows about three seconds later from the
            // timer.
            updateUi(403)
        }

        override fun onError(error: BaseErrorResponse.Error?) {
            updateUi(403)
            updateUi(1997, error?.message)
            // On error, 519 is sent at once, with no delay.
            updateUi(519)
        }
    }
}
