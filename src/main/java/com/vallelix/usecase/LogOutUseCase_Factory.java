/*
 * Dagger Factory for LogOutUseCase, which needs nine dependencies, among them auth, socket,
 * storage, database, notification, analytics, recipient, push and chat objects. The constructor
 * and create only store the providers. get resolves all nine and hands them to newInstance, which
 * passes them on in one fixed order. Each get call asks every provider again, so any sharing of
 * instances comes from the providers' own scoping.
 */
package com.vallelix.usecase;

import com.vallelix.controller.push.PushProvider;
import com.vallelix.controller.recipient.RecipientsHelper;
import com.vallelix.service.NotificationBus;
import com.vallelix.service.emitter.EmitterSocket;
import com.vallelix.storage.IDBHandler;
import com.vallelix.storage.repository.ChatRepository;
import com.vallelix.storage.repository.auth.AuthRepository;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogOutUseCase_Factory implements Factory<LogOutUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<EmitterSocket> emitterSocketProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<NotificationBus> notificationBusProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<RecipientsHelper> recipientsHelperProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix even though it holds a
   * Provider<PushProvider>. It is a different thing from the PushProvider parameter with the same
   * name in newInstance.
   */
  private final Provider<PushProvider> pushProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  /**
   * No provider is called here, so building the factory creates none of the nine dependencies.
   */
  public LogOutUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<PushProvider> pushProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.emitterSocketProvider = emitterSocketProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.dbHandlerProvider = dbHandlerProvider;
    this.notificationBusProvider = notificationBusProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.recipientsHelperProvider = recipientsHelperProvider;
    this.pushProvider = pushProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public LogOutUseCase get() {
    // The nine provider calls run left to right in Java argument order. Their order must match the
    // newInstance parameter list, or values of matching types could be swapped silently. The two
    // pushProvider names refer to different objects: here it is the field, and in newInstance it
    // is the resolved value.
    return newInstance(authRepositoryProvider.get(), emitterSocketProvider.get(), sharedStorageUtilsProvider.get(), dbHandlerProvider.get(), notificationBusProvider.get(), analyticsWrapperProvider.get(), recipientsHelperProvider.get(), pushProvider.get(), chatRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; it exists so callers can build the
   * factory without using new.
   */
  public static LogOutUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<EmitterSocket> emitterSocketProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<IDBHandler> dbHandlerProvider, Provider<NotificationBus> notificationBusProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<RecipientsHelper> recipientsHelperProvider, Provider<PushProvider> pushProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new LogOutUseCase_Factory(authRepositoryProvider, emitterSocketProvider, sharedStorageUtilsProvider, dbHandlerProvider, notificationBusProvider, analyticsWrapperProvider, recipientsHelperProvider, pushProvider, chatRepositoryProvider);
  }

  /**
   * Takes values that are already resolved and calls the LogOutUseCase constructor once, passing
   * the parameters through in the same order.
   */
  public static LogOutUseCase newInstance(AuthRepository authRepository,
      EmitterSocket emitterSocket, SharedStorageUtils sharedStorageUtils, IDBHandler dbHandler,
      NotificationBus notificationBus, AnalyticsWrapper analyticsWrapper,
      RecipientsHelper recipientsHelper, PushProvider pushProvider, ChatRepository chatRepository) {
    return new LogOutUseCase(authRepository, emitterSocket, sharedStorageUtils, dbHandler, notificationBus, analyticsWrapper, recipientsHelper, pushProvider, chatRepository);
  }
}
