/*
 * Dagger members injector for FullscreenImageActivity. It keeps a provider of AnalyticsWrapper
 * and, in injectMembers, takes one instance from it and writes it into the activity's
 * package-visible field.
 */
package com.vallelix.feature.file.detail;

import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullscreenImageActivity_MembersInjector implements MembersInjector<FullscreenImageActivity> {
  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  public FullscreenImageActivity_MembersInjector(
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  public static MembersInjector<FullscreenImageActivity> create(
      Provider<AnalyticsWrapper> analyticsWrapperProvider) {
    return new FullscreenImageActivity_MembersInjector(analyticsWrapperProvider);
  }

  @Override
  public void injectMembers(FullscreenImageActivity instance) {
    // Asks the provider on every call, so whether activities share one wrapper depends on how the
    // binding is scoped.
    injectAnalyticsWrapper(instance, analyticsWrapperProvider.get());
  }

  /**
   * Sets the field directly from an instance the caller already holds, bypassing the provider.
   */
  public static void injectAnalyticsWrapper(FullscreenImageActivity instance,
      AnalyticsWrapper analyticsWrapper) {
    instance.analyticsWrapper = analyticsWrapper;
  }
}
