/*
 * Builds ComposeMessageInteractor objects for the dependency-injection graph out of thirteen
 * Provider fields, one per constructor argument. The constructor or create() only stores the
 * providers. Each get() call asks every provider for its current value and passes the results to
 * newInstance, which calls the interactor constructor with the same arguments in the same order.
 * The factory keeps no instance of its own. Whether two interactors share a repository, a use case
 * or the dispatcher therefore depends on how each Provider is scoped, not on this class.
 */
package com.vallelix.feature.compose.message;

import com.vallelix.feature.uploads.UploadsInteractorDelegate;
import com.vallelix.storage.repository.ComposeRepository;
import com.vallelix.storage.repository.GroupRepository;
import com.vallelix.storage.repository.MessageRepository;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.GetUsersUseCaseCo;
import com.vallelix.usecase.LoadDefaultRecipientUseCase;
import com.vallelix.usecase.LoadMetaUrlUseCase;
import com.vallelix.usecase.SendMessageUseCase;
import com.vallelix.usecase.StringProvider;
import com.vallelix.usecase.UpdateComposeMessageBodyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implementing Dagger's Factory lets the graph hand out ComposeMessageInteractor through the plain
 * Provider contract, so consumers only ever call get().
 */
public final class ComposeMessageInteractor_Factory implements Factory<ComposeMessageInteractor> {
  /**
   * Yields the CoroutineDispatcher that becomes the interactor's first constructor argument; which
   * dispatcher that is gets decided where the binding is declared, not here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ComposeRepository> composeRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<LoadMetaUrlUseCase> loadMetaUrlUseCaseProvider;

  private final Provider<GetUsersUseCaseCo> getUsersUseCaseProvider;

  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  private final Provider<UpdateComposeMessageBodyUseCase> updateComposeMessageBodyUseCaseProvider;

  private final Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider;

  /**
   * The same FeatureToggleRepositoryCo type is also requested by the news-compose classes, so a
   * binding change for it affects all of them.
   */
  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<GroupRepository> groupRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Despite the name, this is a Provider of StringProvider; calling get() on it yields the
   * StringProvider passed to the interactor.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider;

  /**
   * Providers are stored without null checks, so a null provider only fails later, with a
   * NullPointerException, when get() dereferences it.
   */
  public ComposeMessageInteractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ComposeRepository> composeRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadMetaUrlUseCase> loadMetaUrlUseCaseProvider,
      Provider<GetUsersUseCaseCo> getUsersUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<UpdateComposeMessageBodyUseCase> updateComposeMessageBodyUseCaseProvider,
      Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.composeRepositoryProvider = composeRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.loadMetaUrlUseCaseProvider = loadMetaUrlUseCaseProvider;
    this.getUsersUseCaseProvider = getUsersUseCaseProvider;
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
    this.updateComposeMessageBodyUseCaseProvider = updateComposeMessageBodyUseCaseProvider;
    this.loadDefaultRecipientUseCaseProvider = loadDefaultRecipientUseCaseProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.stringProvider = stringProvider;
    this.uploadsInteractorDelegateProvider = uploadsInteractorDelegateProvider;
  }

  @Override
  public ComposeMessageInteractor get() {
    // Java evaluates these get() calls left to right, so dependencies resolve in
    // constructor-parameter order, and an exception from any provider aborts before the interactor
    // exists. Each call of this method builds a new interactor.
    return newInstance(dispatcherProvider.get(), composeRepositoryProvider.get(), messageRepositoryProvider.get(), loadMetaUrlUseCaseProvider.get(), getUsersUseCaseProvider.get(), sendMessageUseCaseProvider.get(), updateComposeMessageBodyUseCaseProvider.get(), loadDefaultRecipientUseCaseProvider.get(), featureToggleRepositoryCoProvider.get(), groupRepositoryProvider.get(), userRepositoryProvider.get(), stringProvider.get(), uploadsInteractorDelegateProvider.get());
  }

  /**
   * Does the same as the constructor; the parameter order here must stay identical to the
   * constructor and to newInstance, or arguments of unrelated types will not compile, while ones
   * of equal type would be swapped silently.
   */
  public static ComposeMessageInteractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ComposeRepository> composeRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<LoadMetaUrlUseCase> loadMetaUrlUseCaseProvider,
      Provider<GetUsersUseCaseCo> getUsersUseCaseProvider,
      Provider<SendMessageUseCase> sendMessageUseCaseProvider,
      Provider<UpdateComposeMessageBodyUseCase> updateComposeMessageBodyUseCaseProvider,
      Provider<LoadDefaultRecipientUseCase> loadDefaultRecipientUseCaseProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<GroupRepository> groupRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<StringProvider> stringProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider) {
    return new ComposeMessageInteractor_Factory(dispatcherProvider, composeRepositoryProvider, messageRepositoryProvider, loadMetaUrlUseCaseProvider, getUsersUseCaseProvider, sendMessageUseCaseProvider, updateComposeMessageBodyUseCaseProvider, loadDefaultRecipientUseCaseProvider, featureToggleRepositoryCoProvider, groupRepositoryProvider, userRepositoryProvider, stringProvider, uploadsInteractorDelegateProvider);
  }

  /**
   * Builds the interactor straight from ready objects with no providers involved, for example from
   * hand-made dependencies in a test; the argument order must match ComposeMessageInteractor's
   * constructor.
   */
  public static ComposeMessageInteractor newInstance(CoroutineDispatcher dispatcher,
      ComposeRepository composeRepository, MessageRepository messageRepository,
      LoadMetaUrlUseCase loadMetaUrlUseCase, GetUsersUseCaseCo getUsersUseCase,
      SendMessageUseCase sendMessageUseCase,
      UpdateComposeMessageBodyUseCase updateComposeMessageBodyUseCase,
      LoadDefaultRecipientUseCase loadDefaultRecipientUseCase,
      FeatureToggleRepositoryCo featureToggleRepositoryCo, GroupRepository groupRepository,
      UserRepository userRepository, StringProvider stringProvider,
      UploadsInteractorDelegate uploadsInteractorDelegate) {
    return new ComposeMessageInteractor(dispatcher, composeRepository, messageRepository, loadMetaUrlUseCase, getUsersUseCase, sendMessageUseCase, updateComposeMessageBodyUseCase, loadDefaultRecipientUseCase, featureToggleRepositoryCo, groupRepository, userRepository, stringProvider, uploadsInteractorDelegate);
  }
}
