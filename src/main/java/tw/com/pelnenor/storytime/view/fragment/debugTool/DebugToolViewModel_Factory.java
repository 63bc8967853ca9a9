/*
 * Builds a DebugToolViewModel from a state passed in at call time and a Ga4DebugEventProvider
 * taken from an injected provider; get fetches that dependency and hands both to newInstance,
 * which runs the constructor.
 */
package tw.com.pelnenor.storytime.view.fragment.debugTool;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.db.provider.Ga4DebugEventProvider;

public final class DebugToolViewModel_Factory {
  private final Provider<Ga4DebugEventProvider> ga4EventProvider;

  public DebugToolViewModel_Factory(Provider<Ga4DebugEventProvider> ga4EventProvider) {
    this.ga4EventProvider = ga4EventProvider;
  }

  public DebugToolViewModel get(DebugToolState state) {
    // The provider is asked anew on every call.
    return newInstance(state, ga4EventProvider.get());
  }

  public static DebugToolViewModel_Factory create(
      Provider<Ga4DebugEventProvider> ga4EventProvider) {
    return new DebugToolViewModel_Factory(ga4EventProvider);
  }

  public static DebugToolViewModel newInstance(DebugToolState state,
      Ga4DebugEventProvider ga4EventProvider) {
    return new DebugToolViewModel(state, ga4EventProvider);
  }
}
