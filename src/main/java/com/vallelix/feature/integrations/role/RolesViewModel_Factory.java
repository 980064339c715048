/*
 * Builds RolesViewModel instances for injection by pairing a RolesInteractor with a
 * StringProvider, so the view model sits at the top of the role chain.
 */
package com.vallelix.feature.integrations.role;

import com.vallelix.usecase.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RolesViewModel_Factory implements Factory<RolesViewModel> {
  private final Provider<RolesInteractor> interactorProvider;

  private final Provider<StringProvider> stringProvider;

  public RolesViewModel_Factory(Provider<RolesInteractor> interactorProvider,
      Provider<StringProvider> stringProvider) {
    this.interactorProvider = interactorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public RolesViewModel get() {
    // Both providers are asked again on each call, so each view model gets whatever instances
    // their scoping gives.
    return newInstance(interactorProvider.get(), stringProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static RolesViewModel_Factory create(Provider<RolesInteractor> interactorProvider,
      Provider<StringProvider> stringProvider) {
    return new RolesViewModel_Factory(interactorProvider, stringProvider);
  }

  public static RolesViewModel newInstance(RolesInteractor interactor,
      StringProvider stringProvider) {
    return new RolesViewModel(interactor, stringProvider);
  }
}
