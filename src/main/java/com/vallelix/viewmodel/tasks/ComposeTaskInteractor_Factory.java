/*
 * Builds ComposeTaskInteractor objects for Dagger's Factory interface from sixteen javax.inject
 * Providers, one for each constructor dependency. The constructor and the static create only store
 * the providers, and nothing is resolved until get() is called. Each get() call asks every
 * provider for a value once, in a fixed order, and passes the sixteen results to newInstance,
 * which calls the interactor's constructor. No result is cached here, so every get() call builds a
 * new interactor.
 */
package com.vallelix.viewmodel.tasks;

import com.vallelix.feature.uploads.UploadsInteractorDelegate;
import com.vallelix.storage.repository.UserRepository;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.storage.repository.tags.TagsRepository;
import com.vallelix.storage.repository.task.ComposeTaskRepository;
import com.vallelix.storage.repository.task.TaskRepository;
import com.vallelix.usecase.ComposeTaskUseCase;
import com.vallelix.usecase.FetchAndStoreTaskUseCase;
import com.vallelix.usecase.GetUserUseCaseCo;
import com.vallelix.usecase.UpdateTaskUseCase;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.usecase.tasks.LoadManageTaskPermissions;
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo;
import com.vallelix.usecase.uploader.UploadRepository;
import com.vallelix.util.SharedStorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ComposeTaskInteractor_Factory implements Factory<ComposeTaskInteractor> {
  /**
   * Each provider field is final, is set once in the constructor and is read only by get(). A null
   * provider is therefore not noticed until get() dereferences it and throws NullPointerException.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UploadRepository> uploadRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider;

  private final Provider<ComposeTaskUseCase> composeTaskUseCaseProvider;

  private final Provider<UpdateTaskUseCase> updateTaskUseCaseProvider;

  private final Provider<GetUserUseCaseCo> getUserUseCaseProvider;

  private final Provider<TagsRepository> tagsRepositoryProvider;

  private final Provider<AnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider;

  private final Provider<LoadManageTaskPermissions> loadManageTaskPermissionsProvider;

  private final Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider;

  private final Provider<ComposeTaskRepository> composeTaskRepositoryProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider;

  /**
   * The dispatcher provider comes last in every parameter list. Its value is passed to the
   * interactor unchanged and is not otherwise used in this class.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Takes the providers in the same order in which the interactor's constructor takes the values
   * they yield. When a dependency is added or removed, the parameter order of this constructor,
   * create, newInstance and the interactor's constructor must all change together.
   */
  public ComposeTaskInteractor_Factory(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider,
      Provider<ComposeTaskUseCase> composeTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<GetUserUseCaseCo> getUserUseCaseProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<LoadManageTaskPermissions> loadManageTaskPermissionsProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<ComposeTaskRepository> composeTaskRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.cancelUploadUseCaseProvider = cancelUploadUseCaseProvider;
    this.composeTaskUseCaseProvider = composeTaskUseCaseProvider;
    this.updateTaskUseCaseProvider = updateTaskUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.tagsRepositoryProvider = tagsRepositoryProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.fetchAndStoreTaskUseCaseProvider = fetchAndStoreTaskUseCaseProvider;
    this.loadManageTaskPermissionsProvider = loadManageTaskPermissionsProvider;
    this.featureToggleRepositoryCoProvider = featureToggleRepositoryCoProvider;
    this.composeTaskRepositoryProvider = composeTaskRepositoryProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.uploadsInteractorDelegateProvider = uploadsInteractorDelegateProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Dependencies are resolved here, on each call, rather than at construction. A provider that
   * creates or looks up its value does that work every time an interactor is built.
   */
  @Override
  public ComposeTaskInteractor get() {
    // Java evaluates the arguments left to right, so the providers are called in parameter order.
    // If one throws, the exception leaves get() and no interactor is created, but the providers
    // before it in the list have already run.
    return newInstance(userRepositoryProvider.get(), uploadRepositoryProvider.get(), taskRepositoryProvider.get(), cancelUploadUseCaseProvider.get(), composeTaskUseCaseProvider.get(), updateTaskUseCaseProvider.get(), getUserUseCaseProvider.get(), tagsRepositoryProvider.get(), analyticsWrapperProvider.get(), fetchAndStoreTaskUseCaseProvider.get(), loadManageTaskPermissionsProvider.get(), featureToggleRepositoryCoProvider.get(), composeTaskRepositoryProvider.get(), sharedStorageUtilsProvider.get(), uploadsInteractorDelegateProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * A static way to get the same result as calling the constructor directly. It checks and wraps
   * nothing, and each call returns a new factory.
   */
  public static ComposeTaskInteractor_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UploadRepository> uploadRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<CancelUploadUseCaseCo> cancelUploadUseCaseProvider,
      Provider<ComposeTaskUseCase> composeTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<GetUserUseCaseCo> getUserUseCaseProvider,
      Provider<TagsRepository> tagsRepositoryProvider,
      Provider<AnalyticsWrapper> analyticsWrapperProvider,
      Provider<FetchAndStoreTaskUseCase> fetchAndStoreTaskUseCaseProvider,
      Provider<LoadManageTaskPermissions> loadManageTaskPermissionsProvider,
      Provider<FeatureToggleRepositoryCo> featureToggleRepositoryCoProvider,
      Provider<ComposeTaskRepository> composeTaskRepositoryProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<UploadsInteractorDelegate> uploadsInteractorDelegateProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ComposeTaskInteractor_Factory(userRepositoryProvider, uploadRepositoryProvider, taskRepositoryProvider, cancelUploadUseCaseProvider, composeTaskUseCaseProvider, updateTaskUseCaseProvider, getUserUseCaseProvider, tagsRepositoryProvider, analyticsWrapperProvider, fetchAndStoreTaskUseCaseProvider, loadManageTaskPermissionsProvider, featureToggleRepositoryCoProvider, composeTaskRepositoryProvider, sharedStorageUtilsProvider, uploadsInteractorDelegateProvider, ioDispatcherProvider);
  }

  /**
   * Builds an interactor from values that are already resolved and touches no provider, so a
   * caller that already holds the dependencies can skip the factory instance. get() also goes
   * through this method, so both paths share one constructor call.
   */
  public static ComposeTaskInteractor newInstance(UserRepository userRepository,
      UploadRepository uploadRepository, TaskRepository taskRepository,
      CancelUploadUseCaseCo cancelUploadUseCase, ComposeTaskUseCase composeTaskUseCase,
      UpdateTaskUseCase updateTaskUseCase, GetUserUseCaseCo getUserUseCase,
      TagsRepository tagsRepository, AnalyticsWrapper analyticsWrapper,
      FetchAndStoreTaskUseCase fetchAndStoreTaskUseCase,
      LoadManageTaskPermissions loadManageTaskPermissions,
      FeatureToggleRepositoryCo featureToggleRepositoryCo,
      ComposeTaskRepository composeTaskRepository, SharedStorageUtils sharedStorageUtils,
      UploadsInteractorDelegate uploadsInteractorDelegate, CoroutineDispatcher ioDispatcher) {
    // Every argument is passed on unchanged and in declared order. Nulls go straight through, and
    // any rejection of them is left to the interactor's constructor.
    return new ComposeTaskInteractor(userRepository, uploadRepository, taskRepository, cancelUploadUseCase, composeTaskUseCase, updateTaskUseCase, getUserUseCase, tagsRepository, analyticsWrapper, fetchAndStoreTaskUseCase, loadManageTaskPermissions, featureToggleRepositoryCo, composeTaskRepository, sharedStorageUtils, uploadsInteractorDelegate, ioDispatcher);
  }
}
