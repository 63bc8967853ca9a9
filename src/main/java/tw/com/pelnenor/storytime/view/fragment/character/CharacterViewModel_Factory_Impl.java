/*
 * Lets code that depends on CharacterViewModel.Factory build view models from a CharacterState, by
 * forwarding each create call to a wrapped CharacterViewModel_Factory.
 */
package tw.com.pelnenor.storytime.view.fragment.character;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CharacterViewModel_Factory_Impl implements CharacterViewModel.Factory {
  private final CharacterViewModel_Factory delegateFactory;

  CharacterViewModel_Factory_Impl(CharacterViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CharacterViewModel create(CharacterState state) {
    return delegateFactory.get(state);
  }

  /**
   * The returned InstanceFactory always gives back the one adapter made here, never a new adapter
   * per get.
   */
  public static Provider<CharacterViewModel.Factory> create(CharacterViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CharacterViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CharacterViewModel.Factory> createFactoryProvider(
      CharacterViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CharacterViewModel_Factory_Impl(delegateFactory));
  }
}
