/*
 * Produces HomeViewModel instances from a HomeState given at call time plus five dependencies held
 * behind providers. The constructor and the static create only record the providers. get resolves
 * each provider and passes the results, in constructor order, to newInstance, which performs the
 * actual construction.
 */
package tw.com.pelnenor.storytime.view.fragment.home;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class HomeViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<UserInfoController> userInfoControllerProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userInfoControllerProvider = userInfoControllerProvider;
    this.logServiceProvider = logServiceProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * All five providers are queried on every call, even when view models are built repeatedly. The
   * lifetimes of the Context, ApiInterface, UserInfoController, LogService and RemoteConfigHelper
   * instances therefore follow their own bindings rather than this factory.
   */
  public HomeViewModel get(HomeState state) {
    return newInstance(state, contextProvider.get(), apiServiceProvider.get(), userInfoControllerProvider.get(), logServiceProvider.get(), remoteConfigHelperProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    return new HomeViewModel_Factory(contextProvider, apiServiceProvider, userInfoControllerProvider, logServiceProvider, remoteConfigHelperProvider);
  }

  /**
   * The argument order must match the HomeViewModel constructor, since this is the only place in
   * the class that calls it.
   */
  public static HomeViewModel newInstance(HomeState state, Context context,
      RestApi.ApiInterface apiService, UserInfoController userInfoController,
      LogService logService, RemoteConfigHelper remoteConfigHelper) {
    return new HomeViewModel(state, context, apiService, userInfoController, logService, remoteConfigHelper);
  }
}
