/*
 * Builds a UserInfoController for injection from a Context supplied through a Provider. get()
 * reads the Context at call time and passes it to the static provideUserInfoController. That
 * method asks the shared AppModule for the controller and fails on null.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.manager.UserInfoController;

public final class AppModule_ProvideUserInfoControllerFactory implements Factory<UserInfoController> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserInfoControllerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoController get() {
    // No instance is kept here, so repeated calls ask the module again with a freshly fetched
    // Context.
    return provideUserInfoController(contextProvider.get());
  }

  public static AppModule_ProvideUserInfoControllerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserInfoControllerFactory(contextProvider);
  }

  public static UserInfoController provideUserInfoController(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserInfoController(context));
  }
}
