/*
 * Wraps one Google Play BillingClient in an app-wide singleton that follows a lifecycle: create()
 * on ON_CREATE builds the client and starts connecting, and destroy() on ON_DESTROY ends the
 * connection. Once setup succeeds, product details for needQueryProductDetails and current
 * subscription purchases are queried. The listener methods then publish the results to the
 * LiveData fields for observers. Callers must register the instance as a lifecycle observer, and
 * must not call the query, launch or acknowledge methods before create() has set billingClient.
 */
package tw.com.pelnenor.storytime.util.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * This Util class wraps the complexity of in app billing. It contains one instance each of the
 * BillingClient, the LiveDatas, and the map of product details. Biggest functionality includes:
 * <li> Starting the connection to the Google Play Billing Library
 * <li> Retrieving product details and making them available to the app
 * <li> Retrieving current purchases and making that available to the app
 * <li> Updating current purchases
 */
public class BillingClientLifecycle implements LifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, PurchasesResponseListener, ProductDetailsResponseListener {

    private static final String TAG = "BillingLifecycle";
    /**
     * Volatile so the double-checked locking in getInstance() never exposes a partly constructed
     * object to another thread.
     */
    private static volatile BillingClientLifecycle INSTANCE;
    /**
     * Kept for building each new BillingClient in create().
     */
    private Application app;

    /** The purchase event is observable. Only one observer will be notified.*/
    public SingleLiveEvent<List<Purchase>> purchaseUpdateEvent = new SingleLiveEvent<>();

    /** Purchases are observable. */
    public MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /** ProductDetails keyed by product id. */
    public MutableLiveData<Map<String, ProductDetails>> productWithProductDetails = new MutableLiveData<>();

    /**
     * Product ids queried automatically once setup succeeds; callers must fill this before
     * onBillingSetupFinished runs, because later changes trigger no new query.
     */
    public List<String> needQueryProductDetails = new ArrayList<>();

    /**
     * Null until create() runs and replaced with a fresh client on each create(); the other
     * methods use it without a null check.
     */
    public BillingClient billingClient;

    /**
     * Only the first call's application is kept; later calls get the existing instance whatever
     * they pass. The outer check skips locking once INSTANCE is set, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized(BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so that getInstance() is the only way to obtain an object.
     */
    private BillingClientLifecycle(Application app) {
        this.app = app;
    }


    /**
     * Registers this object as the PurchasesUpdatedListener, so purchase results arrive in
     * onPurchasesUpdated, and enables pending one-time purchases.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        Timber.d( "BillingLifecycle" + "ON_CREATE");

        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        billingClient = BillingClient.newBuilder(app)
                .setListener(this)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // A newly built client is not yet connected, so this normally runs; startConnection
        // reports back through onBillingSetupFinished or onBillingServiceDisconnected.
        if (!billingClient.isReady()) {
            Timber.d( "BillingLifecycle" + "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Ends the connection only if it is ready; the client object stays in the field until the next
     * create() replaces it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        Timber.d( "BillingLifecycle" + "ON_DESTROY");
        if (billingClient.isReady()) {
            Timber.d( "BillingLifecycle" + "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
        }
    }

    /**
     * Query Google Play Billing for existing subscription purchases.
     * The result is delivered to {@link #onQueryPurchasesResponse}.
     */
    public void queryPurchasesAsync() {
        if (!billingClient.isReady()) {
            Timber.e( "BillingLifecyclequeryPurchases: BillingClient is not ready");
        }
        Timber.d( "BillingLifecyclequeryPurchases: SUBS");
        // Only SUBS purchases are requested, so one-time in-app purchases are not reported through
        // this path.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    /**
     * A null list stands for no purchases; both LiveData fields still receive it, so observers
     * must handle null values.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        if (null != purchasesList)
        Timber.d( "BillingLifecycleprocessPurchases: " + purchasesList.size() + " purchase(s)");
        else Timber.d( "BillingLifecycleprocessPurchases: with no purchases");

        if (isUnchangedPurchaseList(purchasesList)) {
            Timber.d( "BillingLifecycleprocessPurchases: Purchase list has not changed");
            return;
        }
        // postValue delivers on the main thread later, not during this call; purchaseUpdateEvent
        // notifies a single observer once, while purchases keeps the latest list.
        purchaseUpdateEvent.postValue(purchasesList);
        purchases.postValue(purchasesList);
        if (null == purchasesList) {
            return;
        }

        logAcknowledgementStatus(purchasesList);
    }

    /**
     * Log the number of purchases that are acknowledged and not acknowledged.
     */
    private void logAcknowledgementStatus(List<Purchase> list) {
        // For three purchases of which one is acknowledged, the loop ends with acknowledgedCounter
        // 1 and unacknowledgedCounter 2; the counts are only logged.
        int acknowledgedCounter = 0;
        int unacknowledgedCounter = 0;
        for (Purchase purchase : list) {
            if (purchase.isAcknowledged()) {
                acknowledgedCounter++;
            } else {
                unacknowledgedCounter++;
            }
        }
        Timber.d( "BillingLifecyclelogAcknowledgementStatus: " +
                "acknowledged=" + acknowledgedCounter + " " +
                "unacknowledged=" + unacknowledgedCounter);
    }

    /**
     * Check whether the purchases have changed before posting changes.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        // TODO: Optimize to avoid updates with identical data.
        return false;
    }

    /**
     * Query Google Play Billing for the details of the given subscription products.
     * The result is delivered to {@link #onProductDetailsResponse}.
     */
    public void queryProductDetails(List<String> products) {
        Timber.d( "BillingLifecyclequeryProductDetails");

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int index = 0; index < products.size(); index++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(products.get(index))
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        // When the response succeeds, it posts a brand-new map, so products from an earlier query
        // that are missing from this one drop out of productWithProductDetails.
        billingClient.queryProductDetailsAsync(params, this);
    }

    /**
     * Launching the billing flow.
     *
     * @return The result code from BillingClient.launchBillingFlow().
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The returned code only says whether the purchase screen opened; the purchase outcome
        // arrives later in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Timber.d( "BillingLifecyclelaunchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        return responseCode;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Timber.d( "BillingLifecycleonBillingSetupFinished: " + responseCode + " " + debugMessage);
        // Only an OK setup triggers queries; any other code is just logged, and nothing here
        // retries the connection.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Product details are requested before purchases, but the two answers come back
            // independently in onProductDetailsResponse and onQueryPurchasesResponse.
            queryProductDetails(needQueryProductDetails);
            // The billing client is ready.
            // This is the best place to query for product details and purchases.
            queryPurchasesAsync();
        }
    }

    /**
     * Only logged: no reconnect is attempted, so the client stays disconnected until a later
     * create() builds and connects a new one.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Timber.d( "BillingLifecycleonBillingServiceDisconnected");
    }

    /**
     * Turns the returned list into a map keyed by product id; if two entries share an id, the
     * later one wins. Failure codes are logged and leave the previously posted map untouched.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Timber.d( "BillingLifecycle" + "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                Map<String, ProductDetails> map = new HashMap<>();
                for (ProductDetails productDetails : queryProductDetailsResult.getProductDetailsList()) {
                    map.put(productDetails.getProductId(), productDetails);
                }
                Timber.d( "BillingLifecycle" + "onProductDetailsResponse: count " + map.size());
                productWithProductDetails.postValue(map);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Timber.e( "BillingLifecycle" + "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Timber.d( "BillingLifecycle" + "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            // Codes not listed above, along with FEATURE_NOT_SUPPORTED and the ownership codes, go
            // to Timber.wtf as cases not expected for a details query.
            default:
                Timber.wtf( "BillingLifecycle" + "onProductDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    /**
     * Receives launchBillingFlow results and other purchase changes because create() set this
     * object as the client listener. Only OK updates the LiveData; cancellation, already-owned and
     * developer-error codes are logged, and any other code gets nothing beyond the first log line.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Timber.d( "BillingLifecycleonPurchasesUpdated: $responseCode $debugMessage");

        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // Both branches end in processPurchases, and a null list is published as null.
                if (null == purchases) {
                    Timber.d( "BillingLifecycleonPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Timber.d( "BillingLifecycleonPurchasesUpdated: User canceled the purchase");
                break;
            // No purchase refresh happens here; the purchases LiveData changes only after a later
            // queryPurchasesAsync or an OK update.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Timber.d( "BillingLifecycleonPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Timber.e( "BillingLifecycleonPurchasesUpdated: " +
                        "Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.");
                break;
        }
    }

    /**
     * Non-OK codes are dropped silently, leaving the LiveData as it was. An empty list is turned
     * into null before processing: zero purchases posts null, while two purchases posts that list
     * of two.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode()) {
            if (0 != purchases.size()) {
                processPurchases(purchases);
            } else {
                Timber.d( "BillingLifecyclequeryPurchases: null purchase result");
                processPurchases(null);
            }
        }
    }

    /**
     * The outcome is only logged, so callers get no signal of success or failure and the purchases
     * LiveData is not refreshed.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Timber.d( "BillingLifecycleacknowledgePurchase");
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Timber.d( "BillingLifecycleacknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }


}
