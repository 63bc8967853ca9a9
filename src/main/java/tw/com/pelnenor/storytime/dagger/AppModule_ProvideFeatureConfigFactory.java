/*
 * Supplies FeatureConfig to injection by delegating to the shared AppModule instance. With no
 * inputs, one lazily created factory instance serves all create() callers, and get() simply
 * forwards to the static method.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.constants.FeatureConfig;

public final class AppModule_ProvideFeatureConfigFactory implements Factory<FeatureConfig> {
  @Override
  public FeatureConfig get() {
    return provideFeatureConfig();
  }

  public static AppModule_ProvideFeatureConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureConfig provideFeatureConfig() {
    // Each call goes back to the module; this class keeps no copy of the returned FeatureConfig,
    // and a null result throws.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFeatureConfig());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideFeatureConfigFactory INSTANCE = new AppModule_ProvideFeatureConfigFactory();
  }
}
