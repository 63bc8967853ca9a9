/*
 * Supplies a RewardService from ServiceModule.INSTANCE with no inputs, so create() hands back one
 * shared factory object.
 */
package tw.com.pelnenor.storytime.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tw.com.pelnenor.storytime.media.service.RewardService;

public final class ServiceModule_ProvideRewardServiceFactory implements Factory<RewardService> {
  @Override
  public RewardService get() {
    return provideRewardService();
  }

  public static ServiceModule_ProvideRewardServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null, so no injection site receives a
   * missing reward service.
   */
  public static RewardService provideRewardService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideRewardService());
  }

  /**
   * The JVM builds this holder on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ServiceModule_ProvideRewardServiceFactory INSTANCE = new ServiceModule_ProvideRewardServiceFactory();
  }
}
