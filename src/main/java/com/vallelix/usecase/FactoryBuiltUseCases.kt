/*
 * Declares three use-case classes made of constructors alone. Each keeps its dependencies as
 * private properties and defines no method, so building one only stores what it is given.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.controller.push.PushProvider
import com.vallelix.controller.recipient.RecipientsHelper
import com.vallelix.service.NotificationBus
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.ComposeRepository
import com.vallelix.storage.repository.auth.AuthRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.usecase.conversations.LoadConversationMessagesUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.SharedStorageUtils

/**
 * Built from the coroutine web service, the local database handler and the feature toggle
 * repository.
 */
class AllowCommentsForMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo
)

/**
 * Takes nine collaborators covering auth, the emitter socket, stored preferences, the database,
 * notifications, analytics, recipients, push and chat; a factory must supply every one.
 */
class LogOutUseCase(
    private val authRepository: AuthRepository,
    private val emitterSocket: EmitterSocket,
    private val sharedStorageUtils: SharedStorageUtils,
    private val dbHandler: IDBHandler,
    private val notificationBus: NotificationBus,
    private val analyticsWrapper: AnalyticsWrapper,
    private val recipientsHelper: RecipientsHelper,
    private val pushProvider: PushProvider,
    private val chatRepository: ChatRepository
)

/**
 * Has two other use cases among its dependencies, GetMessageContainerIdsUseCase and
 * LoadConversationMessagesUseCase, so those must be built first.
 */
class SendMessageUseCase(
    private val composeRepository: ComposeRepository,
    private val messageService: MessageService,
    private val messageEmbedProvider: MessageDetailEmbedProvider,
    private val dbHandler: IDBHandler,
    private val getMessageContainerIdsUseCase: GetMessageContainerIdsUseCase,
    private val analyticsWrapper: AnalyticsWrapper,
    private val toggleRepositoryCo: FeatureToggleRepositoryCo,
    private val chatRepository: ChatRepository,
    private val loadConversationMessagesUseCase: LoadConversationMessagesUseCase
)
