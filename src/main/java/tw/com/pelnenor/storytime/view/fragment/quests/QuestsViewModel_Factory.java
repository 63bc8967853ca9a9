/*
 * Builds a QuestsViewModel from a QuestsState given at call time plus a Context and a
 * RestApi.ApiInterface taken from injected providers. get resolves both and passes them with the
 * state to newInstance, which runs the constructor; create is a static shorthand for the
 * constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.quests;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;

public final class QuestsViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  public QuestsViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public QuestsViewModel get(QuestsState state) {
    // Both providers are consulted on every call.
    return newInstance(state, contextProvider.get(), apiServiceProvider.get());
  }

  public static QuestsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider) {
    return new QuestsViewModel_Factory(contextProvider, apiServiceProvider);
  }

  public static QuestsViewModel newInstance(QuestsState state, Context context,
      RestApi.ApiInterface apiService) {
    return new QuestsViewModel(state, context, apiService);
  }
}
