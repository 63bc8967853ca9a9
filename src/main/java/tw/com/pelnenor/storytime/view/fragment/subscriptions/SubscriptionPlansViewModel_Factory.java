/*
 * Builds SubscriptionPlansViewModel instances that need one SubscriptionState from the caller plus
 * five injected dependencies. The providers are stored once at construction, and get reads every
 * one of them before handing the state and the resolved values to newInstance, which calls the
 * view model constructor. SubscriptionPlansViewModel_Factory_Impl wraps this class so that callers
 * pass only the state.
 */
package tw.com.pelnenor.storytime.view.fragment.subscriptions;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;

public final class SubscriptionPlansViewModel_Factory {
  private final Provider<Context> mContextProvider;

  private final Provider<RestApi.ApiInterface> mApiServiceProvider;

  private final Provider<UserInfoController> mUserInfoControllerProvider;

  private final Provider<LogService> mLogServiceProvider;

  private final Provider<BillingClientLifecycle> mBillingClientProvider;

  public SubscriptionPlansViewModel_Factory(Provider<Context> mContextProvider,
      Provider<RestApi.ApiInterface> mApiServiceProvider,
      Provider<UserInfoController> mUserInfoControllerProvider,
      Provider<LogService> mLogServiceProvider,
      Provider<BillingClientLifecycle> mBillingClientProvider) {
    this.mContextProvider = mContextProvider;
    this.mApiServiceProvider = mApiServiceProvider;
    this.mUserInfoControllerProvider = mUserInfoControllerProvider;
    this.mLogServiceProvider = mLogServiceProvider;
    this.mBillingClientProvider = mBillingClientProvider;
  }

  /**
   * The state comes from the caller, not from a provider. Each call builds a new view model around
   * that state, and the other five arguments come from provider reads made at call time.
   */
  public SubscriptionPlansViewModel get(SubscriptionState state) {
    return newInstance(state, mContextProvider.get(), mApiServiceProvider.get(), mUserInfoControllerProvider.get(), mLogServiceProvider.get(), mBillingClientProvider.get());
  }

  public static SubscriptionPlansViewModel_Factory create(Provider<Context> mContextProvider,
      Provider<RestApi.ApiInterface> mApiServiceProvider,
      Provider<UserInfoController> mUserInfoControllerProvider,
      Provider<LogService> mLogServiceProvider,
      Provider<BillingClientLifecycle> mBillingClientProvider) {
    return new SubscriptionPlansViewModel_Factory(mContextProvider, mApiServiceProvider, mUserInfoControllerProvider, mLogServiceProvider, mBillingClientProvider);
  }

  /**
   * The argument order must match the view model constructor. Here the context is second, ahead of
   * the API service.
   */
  public static SubscriptionPlansViewModel newInstance(SubscriptionState state, Context mContext,
      RestApi.ApiInterface mApiService, UserInfoController mUserInfoController, LogService mLogService,
      BillingClientLifecycle mBillingClient) {
    return new SubscriptionPlansViewModel(state, mContext, mApiService, mUserInfoController, mLogService, mBillingClient);
  }
}
