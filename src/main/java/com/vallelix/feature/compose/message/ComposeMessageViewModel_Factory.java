/*
 * Builds ComposeMessageViewModel objects from ten Provider fields, the first of which supplies the
 * ComposeMessageInteractor made by the sibling factory. The get() method pulls one value from each
 * provider and forwards them to newInstance, which calls the view model constructor in the same
 * order. The class holds no view model itself, so each get() yields a fresh object and its scoping
 * comes from the providers alone.
 */
package com.vallelix.feature.compose.message;

import com.vallelix.feature.uploads.UploadsViewModelDelegate;
import com.vallelix.ui.models.mappers.AttachmentUiMappers;
import com.vallelix.ui.models.mappers.CommonMappers;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.Logger;
import com.vallelix.util.NetworkUrlFactory;

import dagger.internal.Factory;

import io.noties.markwon.Markwon;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ComposeMessageViewModel_Factory implements Factory<ComposeMessageViewModel> {
  /**
   * Resolving this provider in turn builds an interactor and all of its thirteen dependencies,
   * unless the binding behind it is scoped.
   */
  private final Provider<ComposeMessageInteractor> interactorProvider;

  /**
   * Both Scheduler fields share one type, so only their position tells them apart; swapping the
   * assignments in the constructor or the argument order in get() would still compile but run UI
   * work on the computation scheduler and vice versa.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<CommonMappers> commonMappersProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AttachmentUiMappers> attachmentUiMappersProvider;

  private final Provider<Markwon> markwonProvider;

  private final Provider<NetworkUrlFactory> networkUrlFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Asks for the concrete UploadsViewModelDelegate.Impl, not the interface, so the graph must bind
   * that class itself.
   */
  private final Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider;

  public ComposeMessageViewModel_Factory(Provider<ComposeMessageInteractor> interactorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> computationSchedulerProvider,
      Provider<CommonMappers> commonMappersProvider, Provider<StringProvider> stringProvider,
      Provider<AttachmentUiMappers> attachmentUiMappersProvider, Provider<Markwon> markwonProvider,
      Provider<NetworkUrlFactory> networkUrlFactoryProvider, Provider<Logger> loggerProvider,
      Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider) {
    this.interactorProvider = interactorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.commonMappersProvider = commonMappersProvider;
    this.stringProvider = stringProvider;
    this.attachmentUiMappersProvider = attachmentUiMappersProvider;
    this.markwonProvider = markwonProvider;
    this.networkUrlFactoryProvider = networkUrlFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.uploadsViewModelDelegateProvider = uploadsViewModelDelegateProvider;
  }

  @Override
  public ComposeMessageViewModel get() {
    // Arguments are evaluated left to right, so the interactor, and with it all of its
    // dependencies, is resolved before any scheduler or mapper is.
    return newInstance(interactorProvider.get(), uiSchedulerProvider.get(), computationSchedulerProvider.get(), commonMappersProvider.get(), stringProvider.get(), attachmentUiMappersProvider.get(), markwonProvider.get(), networkUrlFactoryProvider.get(), loggerProvider.get(), uploadsViewModelDelegateProvider.get());
  }

  public static ComposeMessageViewModel_Factory create(
      Provider<ComposeMessageInteractor> interactorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> computationSchedulerProvider,
      Provider<CommonMappers> commonMappersProvider, Provider<StringProvider> stringProvider,
      Provider<AttachmentUiMappers> attachmentUiMappersProvider, Provider<Markwon> markwonProvider,
      Provider<NetworkUrlFactory> networkUrlFactoryProvider, Provider<Logger> loggerProvider,
      Provider<UploadsViewModelDelegate.Impl> uploadsViewModelDelegateProvider) {
    return new ComposeMessageViewModel_Factory(interactorProvider, uiSchedulerProvider, computationSchedulerProvider, commonMappersProvider, stringProvider, attachmentUiMappersProvider, markwonProvider, networkUrlFactoryProvider, loggerProvider, uploadsViewModelDelegateProvider);
  }

  /**
   * Takes plain objects, so a caller can construct the view model with its own schedulers, such as
   * a synchronous one, without any provider.
   */
  public static ComposeMessageViewModel newInstance(ComposeMessageInteractor interactor,
      Scheduler uiScheduler, Scheduler computationScheduler, CommonMappers commonMappers,
      StringProvider stringProvider, AttachmentUiMappers attachmentUiMappers, Markwon markwon,
      NetworkUrlFactory networkUrlFactory, Logger logger,
      UploadsViewModelDelegate.Impl uploadsViewModelDelegate) {
    return new ComposeMessageViewModel(interactor, uiScheduler, computationScheduler, commonMappers, stringProvider, attachmentUiMappers, markwon, networkUrlFactory, logger, uploadsViewModelDelegate);
  }
}
