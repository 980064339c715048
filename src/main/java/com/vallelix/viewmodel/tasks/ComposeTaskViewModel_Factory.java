/*
 * Builds ComposeTaskViewModel objects for Dagger's Factory interface from six stored Providers.
 * Each get() call resolves every provider once, in constructor order, and passes the values to
 * newInstance, which calls the view model's constructor. Nothing is cached, so each call returns a
 * new view model. The interactor argument has the type that ComposeTaskInteractor_Factory builds.
 */
package com.vallelix.viewmodel.tasks;

import com.vallelix.feature.uploads.UploadsViewModelDelegate;
import com.vallelix.ui.models.mappers.AttachmentUiMappers;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeTaskViewModel_Factory implements Factory<ComposeTaskViewModel> {
  private final Provider<ComposeTaskInteractor> interactorProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AttachmentUiMappers> attachmentUiMappersProvider;

  private final Provider<TaskUiMapper> taskUiMapperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This provider is typed to the nested Impl class rather than to UploadsViewModelDelegate
   * itself, and its value is passed on as that class.
   */
  private final Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider;

  public ComposeTaskViewModel_Factory(Provider<ComposeTaskInteractor> interactorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AttachmentUiMappers> attachmentUiMappersProvider,
      Provider<TaskUiMapper> taskUiMapperProvider, Provider<Logger> loggerProvider,
      Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider) {
    this.interactorProvider = interactorProvider;
    this.stringProvider = stringProvider;
    this.attachmentUiMappersProvider = attachmentUiMappersProvider;
    this.taskUiMapperProvider = taskUiMapperProvider;
    this.loggerProvider = loggerProvider;
    this.uploadsViewModelDelegateProvider = uploadsViewModelDelegateProvider;
  }

  /**
   * The providers are called left to right. If one throws, get() fails before the view model is
   * constructed, and the providers after it are not called.
   */
  @Override
  public ComposeTaskViewModel get() {
    return newInstance(interactorProvider.get(), stringProvider.get(), attachmentUiMappersProvider.get(), taskUiMapperProvider.get(), loggerProvider.get(), uploadsViewModelDelegateProvider.get());
  }

  public static ComposeTaskViewModel_Factory create(
      Provider<ComposeTaskInteractor> interactorProvider,
      Provider<StringProvider> stringProvider,
      Provider<AttachmentUiMappers> attachmentUiMappersProvider,
      Provider<TaskUiMapper> taskUiMapperProvider, Provider<Logger> loggerProvider,
      Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider) {
    return new ComposeTaskViewModel_Factory(interactorProvider, stringProvider, attachmentUiMappersProvider, taskUiMapperProvider, loggerProvider, uploadsViewModelDelegateProvider);
  }

  /**
   * Needs no factory instance, so a caller holding resolved values can construct the view model
   * directly. get() goes through this same method.
   */
  public static ComposeTaskViewModel newInstance(ComposeTaskInteractor interactor,
      StringProvider stringProvider, AttachmentUiMappers attachmentUiMappers,
      TaskUiMapper taskUiMapper, Logger logger,
      UploadsViewModelDelegate.Impl uploadsViewModelDelegate) {
    return new ComposeTaskViewModel(interactor, stringProvider, attachmentUiMappers, taskUiMapper, logger, uploadsViewModelDelegate);
  }
}
