/*
 * Implements UserViewModel.Factory by forwarding create(state) to UserViewModel_Factory.get, so
 * callers pass only the UserState. Both static methods wrap one new adapter in an InstanceFactory,
 * giving a provider that always returns that same adapter. They differ only in the returned
 * provider type.
 */
package tw.com.pelnenor.storytime.view.fragment.user;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UserViewModel_Factory_Impl implements UserViewModel.Factory {
  private final UserViewModel_Factory delegateFactory;

  UserViewModel_Factory_Impl(UserViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UserViewModel create(UserState initialState) {
    return delegateFactory.get(initialState);
  }

  public static Provider<UserViewModel.Factory> create(UserViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UserViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UserViewModel.Factory> createFactoryProvider(
      UserViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new UserViewModel_Factory_Impl(delegateFactory));
  }
}
