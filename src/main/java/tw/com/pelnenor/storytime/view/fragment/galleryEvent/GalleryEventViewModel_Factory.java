/*
 * Builds a GalleryEventViewModel from a GalleryEventState given at call time plus a Context and a
 * RestApi.ApiInterface taken from injected providers. get fetches both dependencies and passes
 * them with the state to newInstance, which runs the constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent;

import android.content.Context;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.api.core.RestApi;

public final class GalleryEventViewModel_Factory {
  private final Provider<Context> contextProvider;

  private final Provider<RestApi.ApiInterface> apiServiceProvider;

  public GalleryEventViewModel_Factory(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public GalleryEventViewModel get(GalleryEventState state) {
    // Both providers are queried on every call, in argument order: the context first, then the API
    // interface.
    return newInstance(state, contextProvider.get(), apiServiceProvider.get());
  }

  public static GalleryEventViewModel_Factory create(Provider<Context> contextProvider,
      Provider<RestApi.ApiInterface> apiServiceProvider) {
    return new GalleryEventViewModel_Factory(contextProvider, apiServiceProvider);
  }

  public static GalleryEventViewModel newInstance(GalleryEventState state, Context context,
      RestApi.ApiInterface apiService) {
    return new GalleryEventViewModel(state, context, apiService);
  }
}
