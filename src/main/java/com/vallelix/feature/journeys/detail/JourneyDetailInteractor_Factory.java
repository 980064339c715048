/*
 * Builds JourneyDetailInteractor instances for injection from a JourneysRepository provider and a
 * FeatureToggleRepositoryCo provider. get fetches both repositories and hands them to newInstance,
 * which runs the constructor.
 */
package com.vallelix.feature.journeys.detail;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.journeys.JourneysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyDetailInteractor_Factory implements Factory<JourneyDetailInteractor> {
  private final Provider<JourneysRepository> journeysRepositoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider;

  public JourneyDetailInteractor_Factory(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    this.journeysRepositoryProvider = journeysRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public JourneyDetailInteractor get() {
    // The argument order here must match the constructor's order in newInstance: journeys
    // repository first, then feature toggles.
    return newInstance(journeysRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  /**
   * Wraps the two providers in a new factory that builds an interactor each time get is called.
   */
  public static JourneyDetailInteractor_Factory create(
      Provider<JourneysRepository> journeysRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryProvider) {
    return new JourneyDetailInteractor_Factory(journeysRepositoryProvider, featureToggleRepositoryProvider);
  }

  /**
   * Builds an interactor directly from repositories the caller already holds, without providers.
   */
  public static JourneyDetailInteractor newInstance(JourneysRepository journeysRepository,
      FeatureToggleRepositoryCo featureToggleRepository) {
    return new JourneyDetailInteractor(journeysRepository, featureToggleRepository);
  }
}
