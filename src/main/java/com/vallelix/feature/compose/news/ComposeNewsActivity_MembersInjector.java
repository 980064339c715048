/*
 * Fills three fields of an already existing ComposeNewsActivity: the view model factory, the
 * feature-toggle repository and the analytics wrapper. injectMembers asks each provider for a
 * value and writes it with the matching static helper, in that fixed order. Because the helpers
 * assign the fields directly, those fields must not be private to the activity, and each value is
 * available only after injectMembers has run.
 */
package com.vallelix.feature.compose.news;

import androidx.lifecycle.ViewModelProvider;

import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComposeNewsActivity_MembersInjector implements MembersInjector<ComposeNewsActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public ComposeNewsActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  public static MembersInjector<ComposeNewsActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new ComposeNewsActivity_MembersInjector(viewModelFactoryProvider, featureToggleRepositoryCoProvider, analyticsWrapperProvider);
  }

  /**
   * Every call fetches fresh values and overwrites the three fields, so injecting the same
   * activity twice replaces what was set before.
   */
  @Override
  public void injectMembers(ComposeNewsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFeatureToggleRepositoryCo(instance, featureToggleRepositoryCoProvider.get());
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
  }

  /**
   * The static helpers let a caller set a single field from its own object without a provider, as
   * each one is a bare assignment.
   */
  public static void injectViewModelFactory(ComposeNewsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFeatureToggleRepositoryCo(ComposeNewsActivity instance,
      FeatureToggleRepositoryCo featureToggleRepositoryCo) {
    instance.featureToggleRepositoryCo = featureToggleRepositoryCo;
  }

  public static void injectAnalyticsWrapper(ComposeNewsActivity instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }
}
