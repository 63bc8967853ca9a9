/*
 * Fills the featureConfig field of a PlaylistVMFragment from a FeatureConfig Provider.
 * injectMembers fetches a value each time it runs and passes it to the static injectFeatureConfig,
 * which can also be called on its own to set the field.
 */
package tw.com.pelnenor.storytime.view.media.playlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.constants.FeatureConfig;

public final class PlaylistVMFragment_MembersInjector implements MembersInjector<PlaylistVMFragment> {
  private final Provider<FeatureConfig> featureConfigProvider;

  public PlaylistVMFragment_MembersInjector(Provider<FeatureConfig> featureConfigProvider) {
    this.featureConfigProvider = featureConfigProvider;
  }

  public static MembersInjector<PlaylistVMFragment> create(
      Provider<FeatureConfig> featureConfigProvider) {
    return new PlaylistVMFragment_MembersInjector(featureConfigProvider);
  }

  @Override
  public void injectMembers(PlaylistVMFragment instance) {
    // Calling this again on the same fragment overwrites the field with whatever the provider
    // returns next.
    injectFeatureConfig(instance, featureConfigProvider.get());
  }

  public static void injectFeatureConfig(PlaylistVMFragment instance,
      FeatureConfig featureConfig) {
    // Assigns the field directly, so it must stay visible within this package rather than private.
    instance.featureConfig = featureConfig;
  }
}
