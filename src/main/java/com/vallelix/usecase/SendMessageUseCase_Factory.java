/*
 * Dagger Factory for SendMessageUseCase, which depends on nine objects. Two of these,
 * GetMessageContainerIdsUseCase and LoadConversationMessagesUseCase, are themselves use cases, so
 * resolving them can build further objects. The constructor and create only store the providers.
 * get asks every provider for a value on each call and passes the results to newInstance, which
 * calls the use case constructor in one fixed order. Whether instances are shared between calls
 * depends on how each provider is scoped.
 */
package com.vallelix.usecase;

import com.vallelix.api.webservice.MessageService;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.ChatRepository;
import com.vallelix.storage.repository.ComposeRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider;
import com.vallelix.usecase.conversations.LoadConversationMessagesUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendMessageUseCase_Factory implements Factory<SendMessageUseCase> {
  private final Provider<ComposeRepository> composeRepositoryProvider;

  private final Provider<MessageService> messageServiceProvider;

  /**
   * The field name differs from its type, MessageDetailEmbedProvider. The field holds a provider
   * of that embed provider, not the embed provider itself.
   */
  private final Provider<MessageDetailEmbedProvider> messageEmbedProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<GetMessageContainerIdsUseCase> getMessageContainerIdsUseCaseProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  /**
   * Supplies a FeatureToggleRepositoryCo; the field uses a shorter name than the type.
   */
  private final Provider<FeatureToggleRepositoryCo> toggleRepositoryCoProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<LoadConversationMessagesUseCase> loadConversationMessagesUseCaseProvider;

  /**
   * Only stores the providers. No dependency is resolved until get runs.
   */
  public SendMessageUseCase_Factory(Provider<ComposeRepository> composeRepositoryProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<MessageDetailEmbedProvider> messageEmbedProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<GetMessageContainerIdsUseCase> getMessageContainerIdsUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> toggleRepositoryCoProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<LoadConversationMessagesUseCase> loadConversationMessagesUseCaseProvider) {
    this.composeRepositoryProvider = composeRepositoryProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.messageEmbedProvider = messageEmbedProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.getMessageContainerIdsUseCaseProvider = getMessageContainerIdsUseCaseProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.toggleRepositoryCoProvider = toggleRepositoryCoProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.loadConversationMessagesUseCaseProvider = loadConversationMessagesUseCaseProvider;
  }

  @Override
  public SendMessageUseCase get() {
    // The nine get calls run left to right. They must stay in newInstance's parameter order,
    // because neighbouring parameters of the same type would otherwise swap without any compile
    // error. Each call here can build a new dependency chain, including the two nested use cases.
    return newInstance(composeRepositoryProvider.get(), messageServiceProvider.get(), messageEmbedProvider.get(), dbHandlerProvider.get(), getMessageContainerIdsUseCaseProvider.get(), analyticsWrapperProvider.get(), toggleRepositoryCoProvider.get(), chatRepositoryProvider.get(), loadConversationMessagesUseCaseProvider.get());
  }

  public static SendMessageUseCase_Factory create(
      Provider<ComposeRepository> composeRepositoryProvider,
      Provider<MessageService> messageServiceProvider,
      Provider<MessageDetailEmbedProvider> messageEmbedProvider,
      Provider<IDBHandler> dbHandlerProvider,
      Provider<GetMessageContainerIdsUseCase> getMessageContainerIdsUseCaseProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FeatureToggleRepositoryCo> toggleRepositoryCoProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<LoadConversationMessagesUseCase> loadConversationMessagesUseCaseProvider) {
    // Static equivalent of the constructor, with arguments in the same order.
    return new SendMessageUseCase_Factory(composeRepositoryProvider, messageServiceProvider, messageEmbedProvider, dbHandlerProvider, getMessageContainerIdsUseCaseProvider, analyticsWrapperProvider, toggleRepositoryCoProvider, chatRepositoryProvider, loadConversationMessagesUseCaseProvider);
  }

  /**
   * Builds the use case from values that are already resolved. This lets a caller supply instances
   * directly, without wrapping them in providers.
   */
  public static SendMessageUseCase newInstance(ComposeRepository composeRepository,
      MessageService messageService, MessageDetailEmbedProvider messageEmbedProvider,
      IDBHandler dbHandler, GetMessageContainerIdsUseCase getMessageContainerIdsUseCase,
      AnalyticsWrapper analyticsWrapper, FeatureToggleRepositoryCo toggleRepositoryCo,
      ChatRepository chatRepository, LoadConversationMessagesUseCase loadConversationMessagesUseCase) {
    return new SendMessageUseCase(composeRepository, messageService, messageEmbedProvider, dbHandler, getMessageContainerIdsUseCase, analyticsWrapper, toggleRepositoryCo, chatRepository, loadConversationMessagesUseCase);
  }
}
