/*
 * Hands out MediaStateObserver values from MediaModule.INSTANCE with no inputs, so the factory
 * holds no state and one shared factory object serves every caller.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.media.observer.MediaStateObserver;

public final class MediaModule_ProvideMediaStateObserverFactory implements Factory<MediaStateObserver> {
  @Override
  public MediaStateObserver get() {
    return provideMediaStateObserver();
  }

  public static MediaModule_ProvideMediaStateObserverFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaStateObserver provideMediaStateObserver() {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideMediaStateObserver());
  }

  /**
   * The JVM initializes this holder on the first create() call, so the single factory is built
   * lazily and without locks.
   */
  private static final class InstanceHolder {
    private static final MediaModule_ProvideMediaStateObserverFactory INSTANCE = new MediaModule_ProvideMediaStateObserverFactory();
  }
}
