/*
 * Builds UserViewModel objects from a caller's UserState together with a Context, an API
 * interface, a UserInfoController and a LogService, each obtained through a stored provider. The
 * static create packs the four providers into a factory. get reads them and hands the values,
 * after the state, to newInstance, which calls the constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.user;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;

public final class UserViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<UserInfoController> userInfoControllerProvider;

  private final Provider<LogService> logServiceProvider;

  public UserViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.userInfoControllerProvider = userInfoControllerProvider;
    this.logServiceProvider = logServiceProvider;
  }

  /**
   * Providers are resolved on every call rather than once in the constructor, so each new view
   * model receives whatever the providers return at that moment.
   */
  public UserViewModel get(UserState initialState) {
    return newInstance(initialState, contextProvider.get(), apiServiceProvider.get(), userInfoControllerProvider.get(), logServiceProvider.get());
  }

  public static UserViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider) {
    return new UserViewModel_Factory(contextProvider, apiServiceProvider, userInfoControllerProvider, logServiceProvider);
  }

  /**
   * Parameter order here follows the UserViewModel constructor, and get passes its resolved values
   * in that same order.
   */
  public static UserViewModel newInstance(UserState initialState, Context context,
      RestApi.ApiInterface apiService, UserInfoController userInfoController,
      LogService logService) {
    return new UserViewModel(initialState, context, apiService, userInfoController, logService);
  }
}
