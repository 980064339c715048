/*
 * Builds GetRolesUseCase instances for dependency injection from a VallelixServiceCo provider and
 * a NetworkRepositoryCo provider, using the dagger.internal.Factory interface.
 */
package com.vallelix.feature.integrations.role;

import com.vallelix.api.webservice.VallelixServiceCo;
import com.vallelix.storage.repository.network.NetworkRepositoryCo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRolesUseCase_Factory implements Factory<GetRolesUseCase> {
  private final Provider<VallelixServiceCo> serviceProvider;

  private final Provider<NetworkRepositoryCo> networkRepositoryProvider;

  public GetRolesUseCase_Factory(Provider<VallelixServiceCo> serviceProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public GetRolesUseCase get() {
    // Each call fetches both dependencies from their providers again, so whether instances are
    // shared depends on the providers' scoping.
    return newInstance(serviceProvider.get(), networkRepositoryProvider.get());
  }

  public static GetRolesUseCase_Factory create(Provider<VallelixServiceCo> serviceProvider,
      Provider<NetworkRepositoryCo> networkRepositoryProvider) {
    return new GetRolesUseCase_Factory(serviceProvider, networkRepositoryProvider);
  }

  /**
   * Lets code that already holds the dependencies build a use case without providers.
   */
  public static GetRolesUseCase newInstance(VallelixServiceCo service,
      NetworkRepositoryCo networkRepository) {
    return new GetRolesUseCase(service, networkRepository);
  }
}
