/*
 * Builds a BillingClientLifecycle for injection from a Context. The Context is looked up only when
 * get() runs, not when the factory is made. get() passes that Context to the static
 * provideBillingClientLifecycle, which calls the shared AppModule and rejects a null result.
 */
package tw.com.pelnenor.storytime.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tw.com.pelnenor.storytime.util.billing.BillingClientLifecycle;

public final class AppModule_ProvideBillingClientLifecycleFactory implements Factory<BillingClientLifecycle> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBillingClientLifecycleFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingClientLifecycle get() {
    // Every call asks contextProvider again and calls the module again, so this factory keeps no
    // instance of its own between calls.
    return provideBillingClientLifecycle(contextProvider.get());
  }

  public static AppModule_ProvideBillingClientLifecycleFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBillingClientLifecycleFactory(contextProvider);
  }

  public static BillingClientLifecycle provideBillingClientLifecycle(Context context) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // injected class.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingClientLifecycle(context));
  }
}
