/*
 * Checks that generated Dagger factories build a new object on each get and ask every one of their
 * providers each time. Each provider is wrapped to count its calls in the shared asked counter.
 * check resets that counter, calls get twice and compares the count with twice the number of
 * providers passed. The providers return fresh objects or the application graph's shared
 * instances.
 */
package com.vallelix.usecase

import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.MessageService
import com.vallelix.controller.push.PushProvider
import com.vallelix.controller.recipient.RecipientsHelper
import com.vallelix.feature.news.detail.NewsDetailViewModel_Factory
import com.vallelix.feature.news.detail.NewsInteractor
import com.vallelix.service.NotificationBus
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.ComposeRepository
import com.vallelix.storage.repository.auth.AuthRepository
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.ui.models.mappers.TimelineUiMessageMappers
import com.vallelix.usecase.conversations.LoadConversationMessagesUseCase
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyViewModelDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import dagger.internal.Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class FactoriesTest {
    private val graph = (RuntimeEnvironment.getApplication() as VallelixApplication).graph
    /**
     * Shared by every provider made through provider(), and reset at the start of each check, so
     * one count covers exactly one factory.
     */
    private var asked = 0

    /**
     * Wraps make in a Provider that counts every call it receives.
     */
    private fun <T> provider(make: () -> T) = Provider { asked++; make() }

    @Test
    fun eachFactoryBuildsANewObjectFromAllItsProviders() {
        // The first argument of each check must equal the number of providers passed to create,
        // here 9.
        check(9, LogOutUseCase_Factory.create(
            provider { AuthRepository() }, provider { EmitterSocket() }, provider { graph.sharedStorageUtils },
            provider { graph.dbHandler }, provider { NotificationBus() }, provider { graph.analyticsWrapper },
            provider { RecipientsHelper() }, provider { PushProvider() }, provider { ChatRepository() }
        ))
        check(9, SendMessageUseCase_Factory.create(
            provider { ComposeRepository() }, provider { MessageService() }, provider { MessageDetailEmbedProvider() },
            provider { graph.dbHandler }, provider { GetMessageContainerIdsUseCase() }, provider { graph.analyticsWrapper },
            provider { graph.featureToggleRepositoryCo }, provider { ChatRepository() }, provider { LoadConversationMessagesUseCase() }
        ))
        check(3, AllowCommentsForMessageUseCase_Factory.create(
            provider { graph.service }, provider { graph.dbHandler }, provider { graph.featureToggleRepositoryCo }
        ))
        check(5, NewsDetailViewModel_Factory.create(
            provider { NewsInteractor() }, provider { TimelineUiMessageMappers() }, provider { graph.logger },
            provider { MessageActionsViewModelDelegate.Impl() }, provider { HtmlBodyViewModelDelegate.Impl() }
        ))
    }

    private fun check(providers: Int, factory: Factory<*>) {
        asked = 0
        // Two gets must give distinct objects; for 9 providers, 18 calls are expected. A provider
        // that is cached or skipped gives a lower count, and one asked twice gives a higher count.
        assertNotSame(factory.get(), factory.get())
        assertEquals(2 * providers, asked)
    }
}
