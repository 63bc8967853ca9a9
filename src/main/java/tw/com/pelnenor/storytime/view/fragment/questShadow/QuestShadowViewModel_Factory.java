/*
 * Builds QuestShadowViewModel instances from a caller-supplied QuestShadowState plus eight
 * dependencies held as providers. The static create method wraps the providers into a factory
 * object. get then resolves each provider and forwards everything, state first, to newInstance,
 * which calls the constructor. Nothing is resolved at construction time, so a provider is only
 * queried when a view model is requested.
 */
package tw.com.pelnenor.storytime.view.fragment.questShadow;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.gson.Gson;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.provider.QuestShadowProgressProvider;
import tw.com.pelnenor.storytime.tracking.LogService;
import tw.com.pelnenor.storytime.util.helper.DownloadImageService;
import tw.com.pelnenor.storytime.util.manager.UserInfoController;
import tw.com.pelnenor.storytime.util.remoteConfig.RemoteConfigHelper;

public final class QuestShadowViewModel_Factory {
  /**
   * Providers are stored rather than their values, so each get call fetches its dependencies at
   * that moment. Whether that yields a shared or a fresh object depends on how each provider is
   * bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LogService> logServiceProvider;

  private final Provider<ExoPlayer> soundExoPlayerProvider;

  private final Provider<RemoteConfigHelper> remoteConfigHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<QuestShadowProgressProvider> questShadowProgressProvider;

  private final Provider<UserInfoController> userInfoControllerProvider;

  private final Provider<DownloadImageService> downloadImageServiceProvider;

  public QuestShadowViewModel_Factory(Provider<Context> contextProvider,
      Provider<LogService> logServiceProvider, Provider<ExoPlayer> soundExoPlayerProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<Gson> gsonProvider,
      Provider<QuestShadowProgressProvider> questShadowProgressProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<DownloadImageService> downloadImageServiceProvider) {
    this.contextProvider = contextProvider;
    this.logServiceProvider = logServiceProvider;
    this.soundExoPlayerProvider = soundExoPlayerProvider;
    this.remoteConfigHelperProvider = remoteConfigHelperProvider;
    this.gsonProvider = gsonProvider;
    this.questShadowProgressProvider = questShadowProgressProvider;
    this.userInfoControllerProvider = userInfoControllerProvider;
    this.downloadImageServiceProvider = downloadImageServiceProvider;
  }

  /**
   * Every call resolves all eight providers in the order they appear in the argument list, then
   * builds a new view model. Two calls with the same state therefore still give two distinct view
   * model objects.
   */
  public QuestShadowViewModel get(QuestShadowState initialState) {
    return newInstance(initialState, contextProvider.get(), logServiceProvider.get(), soundExoPlayerProvider.get(), remoteConfigHelperProvider.get(), gsonProvider.get(), questShadowProgressProvider.get(), userInfoControllerProvider.get(), downloadImageServiceProvider.get());
  }

  public static QuestShadowViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LogService> logServiceProvider, Provider<ExoPlayer> soundExoPlayerProvider,
      Provider<RemoteConfigHelper> remoteConfigHelperProvider, Provider<Gson> gsonProvider,
      Provider<QuestShadowProgressProvider> questShadowProgressProvider,
      Provider<UserInfoController> userInfoControllerProvider,
      Provider<DownloadImageService> downloadImageServiceProvider) {
    return new QuestShadowViewModel_Factory(contextProvider, logServiceProvider, soundExoPlayerProvider, remoteConfigHelperProvider, gsonProvider, questShadowProgressProvider, userInfoControllerProvider, downloadImageServiceProvider);
  }

  /**
   * The static form lets callers that already hold resolved dependencies build the view model
   * without providers. Its parameter order mirrors the constructor, and get relies on that order
   * when it forwards the resolved values.
   */
  public static QuestShadowViewModel newInstance(QuestShadowState initialState, Context context,
      LogService logService, ExoPlayer soundExoPlayer, RemoteConfigHelper remoteConfigHelper,
      Gson gson, QuestShadowProgressProvider questShadowProgressProvider,
      UserInfoController userInfoController, DownloadImageService downloadImageService) {
    return new QuestShadowViewModel(initialState, context, logService, soundExoPlayer, remoteConfigHelper, gson, questShadowProgressProvider, userInfoController, downloadImageService);
  }
}
