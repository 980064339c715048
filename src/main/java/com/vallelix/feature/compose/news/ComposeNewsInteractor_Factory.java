/*
 * Builds ComposeNewsInteractor objects from twelve Provider fields that cover recipient loading,
 * news composing, cover images, uploads and their cancellation, logging and an IO dispatcher. The
 * constructor or create() stores the providers, and get() resolves each one and passes the values
 * to newInstance, which forwards them in the same order to the interactor constructor. No instance
 * is cached, so every get() builds a new interactor and sharing depends only on how each Provider
 * is scoped.
 */
package com.vallelix.feature.compose.news;

import com.vallelix.feature.header.CoverImageInteractor;
import com.vallelix.feature.uploads.UploadsInteractorDelegate;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.news.ComposeNewsRepository;
import com.vallelix.usecase.InitRecipientGroupsUseCase;
import com.vallelix.usecase.LoadDefaultRecipientUseCase;
import com.vallelix.usecase.LoadMessageUseCase;
import com.vallelix.usecase.LoadRecipientUseCase;
import com.vallelix.usecase.news.ComposeNewsUseCase;
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo;
import com.vallelix.util.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ComposeNewsInteractor_Factory implements Factory<ComposeNewsInteractor> {
  /**
   * Fields are declared in the interactor's constructor order; keeping the declarations, the
   * assignments and the newInstance parameters aligned makes a mismatch easier to spot.
   */
  private final Provider<InitRecipientGroupsUseCase> initRecipientGroupsUseCaseProvider;

  private final Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider;

  private final Provider<ComposeNewsRepository> composeNewsRepositoryProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<ComposeNewsUseCase> composeNewsUseCaseProvider;

  /**
   * Supplies a separate interactor, CoverImageInteractor, so resolving it may build that object's
   * own dependencies as part of this one.
   */
  private final Provider<CoverImageInteractor> coverImageInteractorProvider;

  private final Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider;

  /**
   * The field name drops the "Co" suffix of its type CancelUploadUseCaseCo; the type, not the
   * name, decides which binding is used.
   */
  private final Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider;

  private final Provider<LoadRecipientUseCase> loadRecipientUseCaseProvider;

  private final Provider<LoadMessageUseCase> loadMessageUseCaseProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Unlike ComposeMessageInteractor, where the dispatcher comes first, here the dispatcher is the
   * last constructor argument, so moving code between the two factories needs care with the order.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Providers are assigned without null checks; a missing one only shows up as a
   * NullPointerException at the first get().
   */
  public ComposeNewsInteractor_Factory(
      Provider<InitRecipientGroupsUseCase> initRecipientGroupsUseCaseProvider,
      Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider,
      Provider<ComposeNewsRepository> composeNewsRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<ComposeNewsUseCase> composeNewsUseCaseProvider,
      Provider<CoverImageInteractor> coverImageInteractorProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider,
      Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider,
      Provider<LoadRecipientUseCase> loadRecipientUseCaseProvider,
      Provider<LoadMessageUseCase> loadMessageUseCaseProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.initRecipientGroupsUseCaseProvider = initRecipientGroupsUseCaseProvider;
    this.loadDefaultRecipientUseCaseProvider = loadDefaultRecipientUseCaseProvider;
    this.composeNewsRepositoryProvider = composeNewsRepositoryProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.composeNewsUseCaseProvider = composeNewsUseCaseProvider;
    this.coverImageInteractorProvider = coverImageInteractorProvider;
    this.uploadsInteractorDelegateProvider = uploadsInteractorDelegateProvider;
    this.cancelUploadUseCaseProvider = cancelUploadUseCaseProvider;
    this.loadRecipientUseCaseProvider = loadRecipientUseCaseProvider;
    this.loadMessageUseCaseProvider = loadMessageUseCaseProvider;
    this.loggerProvider = loggerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ComposeNewsInteractor get() {
    // Providers are resolved left to right in parameter order, ending with the IO dispatcher; an
    // exception from any of them stops construction before the interactor exists.
    return newInstance(initRecipientGroupsUseCaseProvider.get(), loadDefaultRecipientUseCaseProvider.get(), composeNewsRepositoryProvider.get(), featureToggleRepositoryCoProvider.get(), composeNewsUseCaseProvider.get(), coverImageInteractorProvider.get(), uploadsInteractorDelegateProvider.get(), cancelUploadUseCaseProvider.get(), loadRecipientUseCaseProvider.get(), loadMessageUseCaseProvider.get(), loggerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Does the same as the constructor; its parameter list must match the field order used in get(),
   * since a swap between providers of the same type would compile unnoticed.
   */
  public static ComposeNewsInteractor_Factory create(
      Provider<InitRecipientGroupsUseCase> initRecipientGroupsUseCaseProvider,
      Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider,
      Provider<ComposeNewsRepository> composeNewsRepositoryProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<ComposeNewsUseCase> composeNewsUseCaseProvider,
      Provider<CoverImageInteractor> coverImageInteractorProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider,
      Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider,
      Provider<LoadRecipientUseCase> loadRecipientUseCaseProvider,
      Provider<LoadMessageUseCase> loadMessageUseCaseProvider, Provider<Logger> loggerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ComposeNewsInteractor_Factory(initRecipientGroupsUseCaseProvider, loadDefaultRecipientUseCaseProvider, composeNewsRepositoryProvider, featureToggleRepositoryCoProvider, composeNewsUseCaseProvider, coverImageInteractorProvider, uploadsInteractorDelegateProvider, cancelUploadUseCaseProvider, loadRecipientUseCaseProvider, loadMessageUseCaseProvider, loggerProvider, ioDispatcherProvider);
  }

  /**
   * Lets a caller build the interactor from plain objects, for example a test dispatcher and stub
   * use cases, without going through any Provider.
   */
  public static ComposeNewsInteractor newInstance(
      InitRecipientGroupsUseCase initRecipientGroupsUseCase,
      LoadDefaultRecipientUseCase loadDefaultRecipientUseCase,
      ComposeNewsRepository composeNewsRepository,
      FeatureToggleRepositoryCo featureToggleRepositoryCo, ComposeNewsUseCase composeNewsUseCase,
      CoverImageInteractor coverImageInteractor, UploadsInteractorDelegate uploadsInteractorDelegate,
      CancelUploadUseCaseCo cancelUploadUseCase, LoadRecipientUseCase loadRecipientUseCase,
      LoadMessageUseCase loadMessageUseCase, Logger logger, CoroutineDispatcher ioDispatcher) {
    return new ComposeNewsInteractor(initRecipientGroupsUseCase, loadDefaultRecipientUseCase, composeNewsRepository, featureToggleRepositoryCo, composeNewsUseCase, coverImageInteractor, uploadsInteractorDelegate, cancelUploadUseCase, loadRecipientUseCase, loadMessageUseCase, logger, ioDispatcher);
  }
}
