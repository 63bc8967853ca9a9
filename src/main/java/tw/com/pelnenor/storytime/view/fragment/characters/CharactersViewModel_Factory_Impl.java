/*
 * Wraps CharactersViewModel_Factory so it can serve as a CharactersViewModel.Factory; create hands
 * the state to the delegate, which supplies the injected services.
 */
package tw.com.pelnenor.storytime.view.fragment.characters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CharactersViewModel_Factory_Impl implements CharactersViewModel.Factory {
  private final CharactersViewModel_Factory delegateFactory;

  CharactersViewModel_Factory_Impl(CharactersViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CharactersViewModel create(CharactersState state) {
    return delegateFactory.get(state);
  }

  /**
   * Both static methods build a new adapter around the given delegate and wrap it in an
   * InstanceFactory; they differ only in the declared Provider type.
   */
  public static Provider<CharactersViewModel.Factory> create(
      CharactersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CharactersViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CharactersViewModel.Factory> createFactoryProvider(
      CharactersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CharactersViewModel_Factory_Impl(delegateFactory));
  }
}
