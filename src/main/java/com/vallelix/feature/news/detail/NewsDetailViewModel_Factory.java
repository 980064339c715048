/*
 * Builds NewsDetailViewModel instances for injection from five providers: a NewsInteractor, a
 * TimelineUiMessageMappers, a Logger and the Impl classes of the message-actions and HTML-body
 * delegates. get pulls one value from each provider and passes them to newInstance, which calls
 * the constructor in the same order.
 */
package com.vallelix.feature.news.detail;

import com.vallelix.ui.models.mappers.TimelineUiMessageMappers;
import com.vallelix.util.Logger;
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyViewModelDelegate;
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDetailViewModel_Factory implements Factory<NewsDetailViewModel> {
  private final Provider<NewsInteractor> interactorProvider;

  private final Provider<TimelineUiMessageMappers> uiMessageMapperProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Typed to the Impl class, so injection needs a binding for that concrete class and not only its
   * interface.
   */
  private final Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider;

  private final Provider<HtmlBodyViewModelDelegate.Impl> htmlBodyViewModelDelegateProvider;

  public NewsDetailViewModel_Factory(Provider<NewsInteractor> interactorProvider,
      Provider<TimelineUiMessageMappers> uiMessageMapperProvider,
      Provider<Logger> loggerProvider,
      Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider,
      Provider<HtmlBodyViewModelDelegate.Impl> htmlBodyViewModelDelegateProvider) {
    this.interactorProvider = interactorProvider;
    this.uiMessageMapperProvider = uiMessageMapperProvider;
    this.loggerProvider = loggerProvider;
    this.messageActionsViewModelDelegateProvider = messageActionsViewModelDelegateProvider;
    this.htmlBodyViewModelDelegateProvider = htmlBodyViewModelDelegateProvider;
  }

  @Override
  public NewsDetailViewModel get() {
    // Each call fetches all five dependencies again, so two view models get separate delegates
    // unless those providers are scoped; the arguments are positional and must keep the
    // constructor's order.
    return newInstance(interactorProvider.get(), uiMessageMapperProvider.get(), loggerProvider.get(), messageActionsViewModelDelegateProvider.get(), htmlBodyViewModelDelegateProvider.get());
  }

  /**
   * Wraps the five providers in a new factory; nothing is fetched from them until get is called.
   */
  public static NewsDetailViewModel_Factory create(Provider<NewsInteractor> interactorProvider,
      Provider<TimelineUiMessageMappers> uiMessageMapperProvider,
      Provider<Logger> loggerProvider,
      Provider<MessageActionsViewModelDelegate.Impl> messageActionsViewModelDelegateProvider,
      Provider<HtmlBodyViewModelDelegate.Impl> htmlBodyViewModelDelegateProvider) {
    return new NewsDetailViewModel_Factory(interactorProvider, uiMessageMapperProvider, loggerProvider, messageActionsViewModelDelegateProvider, htmlBodyViewModelDelegateProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, without providers.
   */
  public static NewsDetailViewModel newInstance(NewsInteractor interactor,
      TimelineUiMessageMappers uiMessageMapper, Logger logger,
      MessageActionsViewModelDelegate.Impl messageActionsViewModelDelegate,
      HtmlBodyViewModelDelegate.Impl htmlBodyViewModelDelegate) {
    return new NewsDetailViewModel(interactor, uiMessageMapper, logger, messageActionsViewModelDelegate, htmlBodyViewModelDelegate);
  }
}
