/*
 * Builds the long-lived objects once when the application starts and wires the rest through the
 * generated factories, feeding them javax Providers. A provider from single hands out the same
 * instance on every get, while a lambda provider builds a new object each time, so picking one or
 * the other decides what is shared. Property initialisers run top to bottom, so a value has to be
 * declared before anything that uses it. ViewModelsFactory maps view model classes to providers,
 * and androidInjector fills the fields of the screen types it knows; any other instance falls
 * through every branch and gets nothing.
 */
package com.vallelix.dagger

import android.app.Application
import com.vallelix.Environment
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.api.webservice.MessageService
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.feature.compose.message.ComposeMessageInteractor_Factory
import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.feature.compose.message.ComposeMessageViewModel_Factory
import com.vallelix.feature.compose.news.ComposeNewsActivity
import com.vallelix.feature.compose.news.ComposeNewsActivity_MembersInjector
import com.vallelix.feature.compose.news.ComposeNewsInteractor_Factory
import com.vallelix.feature.compose.news.ComposeNewsViewModel
import com.vallelix.feature.header.CoverImageInteractor
import com.vallelix.feature.file.detail.FullscreenImageActivity
import com.vallelix.feature.file.detail.FullscreenImageActivity_MembersInjector
import com.vallelix.feature.file.list.FilesListFragment
import com.vallelix.feature.file.list.NetworkFilesListFragment
import com.vallelix.feature.file.list.NetworkFilesListFragment_MembersInjector
import com.vallelix.feature.integrations.role.GetRolesUseCase_Factory
import com.vallelix.feature.integrations.role.RolesActivity
import com.vallelix.feature.integrations.role.RolesInteractor_Factory
import com.vallelix.feature.integrations.role.RolesViewModel
import com.vallelix.feature.integrations.role.RolesViewModel_Factory
import com.vallelix.feature.journeys.center.JourneyCenterActivity
import com.vallelix.feature.journeys.center.JourneyCenterInteractor
import com.vallelix.feature.journeys.center.JourneyCenterViewModel
import com.vallelix.feature.journeys.detail.JourneyDetailInteractor_Factory
import com.vallelix.feature.journeys.detail.JourneyStepsFragment
import com.vallelix.feature.journeys.detail.JourneyStepsViewModel
import com.vallelix.feature.journeys.list.JourneyListFragment
import com.vallelix.feature.search.SearchActivity
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.storage.DBHandler
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.ComposeRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.device.DeviceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.storage.repository.message.MessageDetailEmbedProvider
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.storage.repository.news.ComposeNewsRepository
import com.vallelix.storage.repository.tags.TagsRepository
import com.vallelix.storage.repository.task.ComposeTaskRepository
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.ui.activities.MainActivity
import com.vallelix.ui.models.mappers.AttachmentUiMappers
import com.vallelix.ui.models.mappers.CommonMappers
import com.vallelix.usecase.ComposeTaskUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase
import com.vallelix.usecase.GetMessageContainerIdsUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.GetUsersUseCaseCo
import com.vallelix.usecase.InitRecipientGroupsUseCase
import com.vallelix.usecase.LoadDefaultRecipientUseCase
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadRecipientUseCase
import com.vallelix.usecase.LoadMetaUrlUseCase
import com.vallelix.usecase.SendMessageUseCase_Factory
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.UpdateComposeMessageBodyUseCase
import com.vallelix.usecase.UpdateDeviceUseCase
import com.vallelix.usecase.UpdateTaskUseCase
import com.vallelix.usecase.conversations.LoadConversationMessagesUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.model.DeviceToNotificationSettingMapper
import com.vallelix.usecase.news.ComposeNewsUseCase
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.FileHelper
import com.vallelix.util.Logger
import com.vallelix.util.NetworkUrlFactory
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.FragmentBridgeViewModel
import com.vallelix.viewmodel.ViewModelsFactory
import com.vallelix.viewmodel.tasks.ComposeTaskInteractor_Factory
import com.vallelix.viewmodel.tasks.ComposeTaskViewModel
import com.vallelix.viewmodel.tasks.ComposeTaskViewModel_Factory
import com.vallelix.viewmodel.tasks.TaskUiMapper
import dagger.android.AndroidInjector
import io.noties.markwon.Markwon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import javax.inject.Provider

/**
 * The app's object graph, wired by hand: it makes the long-lived objects once, builds the rest
 * through the generated factories and fills the injected fields of activities and fragments.
 */
class AppGraph(application: Application) {
    /**
     * The single back-end instance; every repository, use case and screen below gets this same
     * object.
     */
    val service: VallelixServiceCo = InMemoryVallelixService()

    /**
     * Dispatchers.IO, handed by hand to every repository, helper and interactor below that takes a
     * dispatcher.
     */
    @IoDispatcher
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * These get one instance each for the app's lifetime, built on the Application context so they
     * outlive any activity.
     */
    val sharedStorageUtils = SharedStorageUtils(application)
    val dbHandler: IDBHandler = DBHandler(application)
    val analyticsWrapper = AnalyticsWrapper()
    val logger = Logger()
    val stringProvider = StringProvider(application)
    /**
     * The same toggles repository goes to the news, task, message and journey detail interactors
     * and to the news activity.
     */
    val featureToggleRepositoryCo = FeatureToggleRepositoryCo(service, sharedStorageUtils)
    /**
     * Shared by the journey detail interactor and JourneyListFragment.
     */
    val journeysRepository = JourneysRepository(service, ioDispatcher)
    /**
     * The news draft repository is shared: the news interactor, its compose use case, the cover
     * image interactor and ComposeNewsViewModel all get this one instance.
     */
    val composeNewsRepository = ComposeNewsRepository()
    val composeRepository = ComposeRepository()
    val composeTaskRepository = ComposeTaskRepository()
    /**
     * Shared by the task interactor and FetchAndStoreTaskUseCase, so both work on one instance.
     */
    private val taskRepository = TaskRepository()
    val fileHelper = FileHelper(application, ioDispatcher)
    /**
     * DeviceRepository gets its own scope on the main dispatcher; SupervisorJob keeps one failed
     * child from cancelling the rest, and nothing here cancels the scope, so it lasts as long as
     * the process.
     */
    val updateDeviceUseCase = UpdateDeviceUseCase(
        DeviceRepository(service, sharedStorageUtils, CoroutineScope(SupervisorJob() + Dispatchers.Main)),
        DeviceToNotificationSettingMapper(), Environment(), logger
    )

    /**
     * One upload repository for the app, shared by the task interactor and every uploads delegate.
     */
    private val uploadRepository = UploadRepository()
    /**
     * Each get builds a new delegate over the shared upload repository, so the news, task and
     * message interactors each get their own.
     */
    private val uploadsInteractorDelegate = Provider { UploadsInteractorDelegate(uploadRepository) }
    /**
     * Each get builds a new Impl, so the task and message view models each get their own.
     */
    private val uploadsViewModelDelegate = Provider { UploadsViewModelDelegate.Impl() }

    /**
     * Built once and handed to both the news and the message interactors.
     */
    private val loadDefaultRecipientUseCase = LoadDefaultRecipientUseCase(service)

    /**
     * create takes its providers by position, so their order must match the generated factory's
     * parameters. Each get on this factory builds a new interactor, with new use cases from the
     * lambdas and the shared objects from single.
     */
    private val composeNewsInteractor = ComposeNewsInteractor_Factory.create(
        { InitRecipientGroupsUseCase(service) }, single(loadDefaultRecipientUseCase), single(composeNewsRepository),
        single(featureToggleRepositoryCo), { ComposeNewsUseCase(service, composeNewsRepository) },
        { CoverImageInteractor(composeNewsRepository) }, uploadsInteractorDelegate, { CancelUploadUseCaseCo() },
        { LoadRecipientUseCase(service) }, { LoadMessageUseCase(service) }, single(logger), single(ioDispatcher)
    )

    /**
     * UserRepository, the use cases and TagsRepository are new per interactor; the upload and task
     * repositories, analytics, toggles, task draft repository, storage and dispatcher are shared.
     */
    private val composeTaskInteractor = ComposeTaskInteractor_Factory.create(
        { UserRepository(service) }, single(uploadRepository), single(taskRepository), { CancelUploadUseCaseCo() },
        { ComposeTaskUseCase(service, sharedStorageUtils) }, { UpdateTaskUseCase(service) }, { GetUserUseCaseCo(service) },
        { TagsRepository(service, sharedStorageUtils) }, single(analyticsWrapper),
        { FetchAndStoreTaskUseCase(service, taskRepository) }, { LoadManageTaskPermissions(service, sharedStorageUtils) },
        single(featureToggleRepositoryCo), single(composeTaskRepository), single(sharedStorageUtils),
        uploadsInteractorDelegate, single(ioDispatcher)
    )

    /**
     * JourneyStepsViewModel pulls a new detail interactor from this factory for each view model,
     * over the shared journeys repository and toggles.
     */
    private val journeyDetailInteractor =
        JourneyDetailInteractor_Factory.create(single(journeysRepository), single(featureToggleRepositoryCo))

    /**
     * This factory is passed on as it is, so the message interactor factory gets a new send use
     * case, with a new MessageService, for every interactor it builds.
     */
    private val sendMessageUseCase = SendMessageUseCase_Factory.create(
        single(composeRepository), { MessageService() }, { MessageDetailEmbedProvider() }, single(dbHandler),
        { GetMessageContainerIdsUseCase() }, single(analyticsWrapper), single(featureToggleRepositoryCo),
        { ChatRepository() }, { LoadConversationMessagesUseCase() }
    )

    /**
     * Receives sendMessageUseCase as a provider, not as an instance, alongside the shared
     * dispatcher, draft repository, default-recipient use case, toggles and strings.
     */
    private val composeMessageInteractor = ComposeMessageInteractor_Factory.create(
        single(ioDispatcher), single(composeRepository), { MessageRepository(service) }, { LoadMetaUrlUseCase() },
        { GetUsersUseCaseCo(service) }, sendMessageUseCase, { UpdateComposeMessageBodyUseCase() },
        single(loadDefaultRecipientUseCase), single(featureToggleRepositoryCo), { GroupRepository(service) },
        { UserRepository(service) }, single(stringProvider), uploadsInteractorDelegate
    )

    /**
     * Keys are view model classes and values are providers that build one; the message view model
     * gets a new Markwon and new mappers per instance, and the roles chain nests three generated
     * factories over the shared service.
     */
    val viewModelsFactory = ViewModelsFactory(
        mapOf(
            FragmentBridgeViewModel::class.java to Provider { FragmentBridgeViewModel() },
            ComposeNewsViewModel::class.java to Provider {
                // Calls get on the interactor factory, so each news view model has its own
                // interactor but shares the one news repository.
                ComposeNewsViewModel(composeNewsInteractor.get(), composeNewsRepository)
            },
            JourneyCenterViewModel::class.java to Provider { JourneyCenterViewModel(JourneyCenterInteractor(service)) },
            JourneyStepsViewModel::class.java to Provider { JourneyStepsViewModel(journeyDetailInteractor.get()) },
            ComposeTaskViewModel::class.java to ComposeTaskViewModel_Factory.create(
                composeTaskInteractor, single(stringProvider), { AttachmentUiMappers() }, { TaskUiMapper() },
                single(logger), uploadsViewModelDelegate
            ),
            ComposeMessageViewModel::class.java to ComposeMessageViewModel_Factory.create(
                composeMessageInteractor, { AndroidSchedulers.mainThread() }, { Schedulers.computation() },
                { CommonMappers() }, single(stringProvider), { AttachmentUiMappers() },
                { Markwon.create(application) }, { NetworkUrlFactory() }, single(logger), uploadsViewModelDelegate
            ),
            RolesViewModel::class.java to RolesViewModel_Factory.create(
                RolesInteractor_Factory.create(GetRolesUseCase_Factory.create(single(service), { NetworkRepositoryCo(sharedStorageUtils) })),
                single(stringProvider)
            )
        )
    )

    /** Fills the @Inject fields of whatever AndroidInjection hands in. */
    val androidInjector = AndroidInjector<Any> { instance ->
        when (instance) {
            is FullscreenImageActivity ->
                FullscreenImageActivity_MembersInjector.injectAnalyticsWrapper(instance, analyticsWrapper)
            is ComposeNewsActivity -> ComposeNewsActivity_MembersInjector.create(
                single(viewModelsFactory), single(featureToggleRepositoryCo), single(analyticsWrapper)
            ).injectMembers(instance)
            is JourneyCenterActivity -> {
                // This screen gets the shared factory and analytics by plain assignment, without a
                // members injector.
                instance.viewModelsFactory = viewModelsFactory
                instance.analytics = analyticsWrapper
            }
            is NetworkFilesListFragment -> NetworkFilesListFragment_MembersInjector.create(
                single(dbHandler), single(sharedStorageUtils), single(viewModelsFactory)
            ).injectMembers(instance)
            is FilesListFragment -> {
                // when takes the first matching branch, so a NetworkFilesListFragment is handled
                // only by the branch above, even if it is also a FilesListFragment.
                instance.service = service
                instance.sharedStorageUtils = sharedStorageUtils
            }
            is SearchActivity -> instance.service = service
            is MainActivity -> instance.viewModelsFactory = viewModelsFactory
            is JourneyListFragment -> {
                // Besides the factory, the journey list gets the shared repository directly, the
                // same one the journey detail interactor uses.
                instance.journeysRepository = journeysRepository
                instance.viewModelsFactory = viewModelsFactory
            }
            is JourneyStepsFragment -> instance.viewModelsFactory = viewModelsFactory
            is RolesActivity -> instance.viewModelsFactory = viewModelsFactory
        }
    }

    /**
     * Wraps an existing object in a Provider that always returns it, unlike the lambdas above,
     * which build anew on each get.
     */
    private fun <T> single(value: T) = Provider { value }
}
