/*
 * Builds AlbumViewModel instances from an AlbumState supplied by the caller and eight injected
 * dependencies, among them the API service, the download service, the download database and story
 * providers, the feature config and the context. The constructor only stores the providers, and
 * nothing is resolved until get runs. get reads each provider once and passes the values, with the
 * state, to newInstance, which calls the AlbumViewModel constructor directly.
 * AlbumViewModel_Factory_Impl wraps this class so that callers supply only the state.
 */
package tw.com.pelnenor.storytime.view.media.album;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;
import tw.com.pelnenor.storytime.constants.FeatureConfig;
import tw.com.pelnenor.storytime.db.provider.StoryProvider;
import tw.com.pelnenor.storytime.di.DownloadDBDataProvider;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.helper.DownloadService;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;

public final class AlbumViewModel_Factory {
  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  private final Provider<UserInfoController> userInfoControllerProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<DownloadService> downloadServiceProvider;

  /**
   * This field has no Provider suffix in its name. It yields DownloadDBDataProvider values, and
   * storyProvider likewise yields StoryProvider values.
   */
  private final Provider<DownloadDBDataProvider> downloadDBDataProvider;

  private final Provider<StoryProvider> storyProvider;

  private final Provider<FeatureConfig> featureConfigProvider;

  private final Provider<Context> contextProvider;

  public AlbumViewModel_Factory(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider, Provider<DownloadService> downloadServiceProvider,
      Provider<DownloadDBDataProvider> downloadDBDataProvider,
      Provider<StoryProvider> storyProvider, Provider<FeatureConfig> featureConfigProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.userInfoControllerProvider = userInfoControllerProvider;
    this.logServiceProvider = logServiceProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.downloadDBDataProvider = downloadDBDataProvider;
    this.storyProvider = storyProvider;
    this.featureConfigProvider = featureConfigProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Provider reads happen in constructor-parameter order on every call. The state comes first and
   * the context last, unlike SubscriptionPlansViewModel_Factory, where the context is second.
   */
  public AlbumViewModel get(AlbumState state) {
    return newInstance(state, apiServiceProvider.get(), userInfoControllerProvider.get(), logServiceProvider.get(), downloadServiceProvider.get(), downloadDBDataProvider.get(), storyProvider.get(), featureConfigProvider.get(), contextProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the same eight providers and resolves none of
   * them.
   */
  public static AlbumViewModel_Factory create(Provider<RestApi.ApiInterface> apiServiceProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<LogService> logServiceProvider, Provider<DownloadService> downloadServiceProvider,
      Provider<DownloadDBDataProvider> downloadDBDataProvider,
      Provider<StoryProvider> storyProvider, Provider<FeatureConfig> featureConfigProvider,
      Provider<Context> contextProvider) {
    return new AlbumViewModel_Factory(apiServiceProvider, userInfoControllerProvider, logServiceProvider, downloadServiceProvider, downloadDBDataProvider, storyProvider, featureConfigProvider, contextProvider);
  }

  /**
   * Builds an AlbumViewModel from dependencies that are already resolved, with no provider reads.
   * The parameter order must match the view model constructor.
   */
  public static AlbumViewModel newInstance(AlbumState state, RestApi.ApiInterface apiService,
      UserInfoController userInfoController, LogService logService,
      DownloadService downloadService, DownloadDBDataProvider downloadDBDataProvider,
      StoryProvider storyProvider, FeatureConfig featureConfig, Context context) {
    return new AlbumViewModel(state, apiService, userInfoController, logService, downloadService, downloadDBDataProvider, storyProvider, featureConfig, context);
  }
}
