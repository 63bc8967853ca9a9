/*
 * Fills a Gson instance into a SplashActivity for Dagger: the stored provider is asked once per
 * injectMembers call and its value assigned through the static setter.
 */
package tw.com.pelnenor.storytime.view.activity;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Gson> gsonProvider;

  public SplashActivity_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<Gson> gsonProvider) {
    return new SplashActivity_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectGson(instance, gsonProvider.get());
  }

  // Direct field write; the field must be visible in this package.
  public static void injectGson(SplashActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
