/*
 * Builds CelebrityPlaylistViewModel instances that need one runtime value, a
 * CelebrityPlaylistState, on top of nine dependencies taken from the injection graph. The
 * constructor only stores nine Providers, and nothing is resolved until get(state) runs. get asks
 * every provider for a value and passes those values, together with the state, to newInstance,
 * which calls the view model constructor. No Factory interface is implemented because get takes an
 * argument. CelebrityPlaylistViewModel_Factory_Impl wraps this class and forwards its
 * create(state) to get(state).
 */
package tw.com.pelnenor.storytime.view.media.celebrity;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.db.provider.StoryProvider;
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.helper.DownloadAudioService;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class CelebrityPlaylistViewModel_Factory {
  /**
   * The provider fields are read only inside get, so every view model built asks each provider
   * again. Whether it receives a new or a shared object depends on how that binding is scoped.
   */
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<UserInfoController> userInfoControllerProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<DownloadAudioService> downloadAudioServiceProvider;

  private final Provider<DownloadDBDataProvider> downloadDBDataProvider;

  private final Provider<StoryProvider> storyProvider;

  private final Provider<FeatureConfig> featureConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  public CelebrityPlaylistViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider,
      Provider<DownloadAudioService> downloadAudioServiceProvider,
      Provider<DownloadDBDataProvider> downloadDBDataProvider,
      Provider<StoryProvider> storyProvider, Provider<FeatureConfig> featureConfigProvider,
      Provider<Context> contextProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userInfoControllerProvider = userInfoControllerProvider;
    this.logServiceProvider = logServiceProvider;
    this.downloadAudioServiceProvider = downloadAudioServiceProvider;
    this.downloadDBDataProvider = downloadDBDataProvider;
    this.storyProvider = storyProvider;
    this.featureConfigProvider = featureConfigProvider;
    this.contextProvider = contextProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
  }

  /**
   * The state comes from the caller rather than the graph. The values must follow the
   * constructor's order exactly: state, api service, user info, log, download audio, download DB,
   * story, feature config, context, then remote config. Editing the view model constructor means
   * updating both this call and newInstance.
   */
  public CelebrityPlaylistViewModel get(CelebrityPlaylistState state) {
    return newInstance(state, apiServiceProvider.get(), userInfoControllerProvider.get(), logServiceProvider.get(), downloadAudioServiceProvider.get(), downloadDBDataProvider.get(), storyProvider.get(), featureConfigProvider.get(), contextProvider.get(), remoteConfigHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor. The providers are stored exactly as given, so a null
   * provider surfaces only later, when get calls it.
   */
  public static CelebrityPlaylistViewModel_Factory create(
      Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider,
      Provider<DownloadAudioService> downloadAudioServiceProvider,
      Provider<DownloadDBDataProvider> downloadDBDataProvider,
      Provider<StoryProvider> storyProvider, Provider<FeatureConfig> featureConfigProvider,
      Provider<Context> contextProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider) {
    return new CelebrityPlaylistViewModel_Factory(apiServiceProvider, userInfoControllerProvider, logServiceProvider, downloadAudioServiceProvider, downloadDBDataProvider, storyProvider, featureConfigProvider, contextProvider, remoteConfigHelperProvider);
  }

  /**
   * Builds the view model from values that are already resolved, bypassing the providers. get
   * routes through here so the constructor call lives in one place.
   */
  public static CelebrityPlaylistViewModel newInstance(CelebrityPlaylistState state,
      RestApi.ApiInterface apiService, UserInfoController userInfoController, LogService logService,
      DownloadAudioService downloadAudioService, DownloadDBDataProvider downloadDBDataProvider,
      StoryProvider storyProvider, FeatureConfig featureConfig, Context context,
      RemoteConfigHelper remoteConfigHelper) {
    return new CelebrityPlaylistViewModel(state, apiService, userInfoController, logService, downloadAudioService, downloadDBDataProvider, storyProvider, featureConfig, context, remoteConfigHelper);
  }
}
