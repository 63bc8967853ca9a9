/*
 * Provides a RemoteConfigHelper built from a Gson instance, which get() resolves from its provider
 * each time and passes to NetworkModule.INSTANCE.provideRemoteConfigUtils.
 */
package tw.com.pelnenor.storytime.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class NetworkModule_ProvideRemoteConfigUtilsFactory implements Factory<RemoteConfigHelper> {
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRemoteConfigUtilsFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RemoteConfigHelper get() {
    return provideRemoteConfigUtils(gsonProvider.get());
  }

  /**
   * The provider is only stored here; no Gson is requested until get() is called.
   */
  public static NetworkModule_ProvideRemoteConfigUtilsFactory create(Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRemoteConfigUtilsFactory(gsonProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static RemoteConfigHelper provideRemoteConfigUtils(Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRemoteConfigUtils(gson));
  }
}
