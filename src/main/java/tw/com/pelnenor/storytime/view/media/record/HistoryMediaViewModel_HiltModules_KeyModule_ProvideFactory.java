/*
 * Supplies the KeyModule boolean as a Dagger Factory. One shared instance, built through the
 * holder class when create is first called, returns KeyModule.provide from every get.
 */
package tw.com.pelnenor.storytime.view.media.record;

import dagger.internal.Factory;

public final class HistoryMediaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryMediaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryMediaViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HistoryMediaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryMediaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
