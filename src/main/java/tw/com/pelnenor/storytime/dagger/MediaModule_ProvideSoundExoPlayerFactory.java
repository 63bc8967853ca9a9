/*
 * Creates the ExoPlayer used for sound by resolving a Context on each get() and delegating to
 * MediaModule.INSTANCE.provideSoundExoPlayer.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediaModule_ProvideSoundExoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  public MediaModule_ProvideSoundExoPlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing here caches the player: each call asks the module again.
   */
  @Override
  public ExoPlayer get() {
    return provideSoundExoPlayer(contextProvider.get());
  }

  public static MediaModule_ProvideSoundExoPlayerFactory create(Provider<Context> contextProvider) {
    return new MediaModule_ProvideSoundExoPlayerFactory(contextProvider);
  }

  /**
   * A null player from the module causes a NullPointerException here.
   */
  public static ExoPlayer provideSoundExoPlayer(Context context) {
    return Preconditions.checkNotNullFromProvides(MediaModule.INSTANCE.provideSoundExoPlayer(context));
  }
}
