/*
 * Builds RolesInteractor instances for injection from a GetRolesUseCase provider, so
 * RolesInteractor sits one level above GetRolesUseCase in the role feature.
 */
package com.vallelix.feature.integrations.role;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RolesInteractor_Factory implements Factory<RolesInteractor> {
  private final Provider<GetRolesUseCase> getRolesUseCaseProvider;

  public RolesInteractor_Factory(Provider<GetRolesUseCase> getRolesUseCaseProvider) {
    this.getRolesUseCaseProvider = getRolesUseCaseProvider;
  }

  @Override
  public RolesInteractor get() {
    // The use case is fetched from the provider again on every call.
    return newInstance(getRolesUseCaseProvider.get());
  }

  public static RolesInteractor_Factory create(
      Provider<GetRolesUseCase> getRolesUseCaseProvider) {
    return new RolesInteractor_Factory(getRolesUseCaseProvider);
  }

  /**
   * Builds directly from an existing use case, without a provider.
   */
  public static RolesInteractor newInstance(GetRolesUseCase getRolesUseCase) {
    return new RolesInteractor(getRolesUseCase);
  }
}
