/*
 * Dagger Factory for AllowCommentsForMessageUseCase. It holds three providers and passes their
 * values, in a fixed order, to the use case constructor through newInstance. Each get call asks
 * every provider again, so whether instances are shared depends on the providers' own scoping, not
 * on this factory.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.VallelixServiceCo;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllowCommentsForMessageUseCase_Factory implements Factory<AllowCommentsForMessageUseCase> {
  private final Provider<VallelixServiceCo> vallelixServiceCoProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  public AllowCommentsForMessageUseCase_Factory(
      Provider<VallelixServiceCo> vallelixServiceCoProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    // Only the providers are stored; nothing is resolved until get is called.
    this.vallelixServiceCoProvider = vallelixServiceCoProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
  }

  @Override
  public AllowCommentsForMessageUseCase get() {
    // Arguments must stay in the order newInstance declares them; Java calls the three providers
    // left to right.
    return newInstance(vallelixServiceCoProvider.get(), dbHandlerProvider.get(), featureToggleRepositoryCoProvider.get());
  }

  public static AllowCommentsForMessageUseCase_Factory create(
      Provider<VallelixServiceCo> vallelixServiceCoProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider) {
    return new AllowCommentsForMessageUseCase_Factory(vallelixServiceCoProvider, dbHandlerProvider, featureToggleRepositoryCoProvider);
  }

  /**
   * Builds the use case directly from ready values, with no providers involved.
   */
  public static AllowCommentsForMessageUseCase newInstance(VallelixServiceCo vallelixServiceCo,
      IDBHandler dbHandler, FeatureToggleRepositoryCo featureToggleRepositoryCo) {
    return new AllowCommentsForMessageUseCase(vallelixServiceCo, dbHandler, featureToggleRepositoryCo);
  }
}
