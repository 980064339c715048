/*
 * Fills NetworkFilesListFragment's injected fields from providers, following Dagger's
 * MembersInjector contract. Each injectMembers call asks every provider again, so whether an
 * instance is shared or new depends on how each provider is bound.
 */
package com.vallelix.feature.file.list;

import androidx.lifecycle.ViewModelProvider;

import com.vallelix.storage.IDBHandler;
import com.vallelix.util.SharedStorageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkFilesListFragment_MembersInjector implements MembersInjector<NetworkFilesListFragment> {
  private final Provider<IDBHandler> dbHandlerProvider;

  private final Provider<SharedStorageUtils> sharedStorageUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelsFactoryProvider;

  public NetworkFilesListFragment_MembersInjector(Provider<IDBHandler> dbHandlerProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    this.dbHandlerProvider = dbHandlerProvider;
    this.sharedStorageUtilsProvider = sharedStorageUtilsProvider;
    this.viewModelsFactoryProvider = viewModelsFactoryProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<NetworkFilesListFragment> create(
      Provider<IDBHandler> dbHandlerProvider,
      Provider<SharedStorageUtils> sharedStorageUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelsFactoryProvider) {
    return new NetworkFilesListFragment_MembersInjector(dbHandlerProvider, sharedStorageUtilsProvider, viewModelsFactoryProvider);
  }

  /**
   * Assigning the fields from this class means they cannot be private in the fragment. They are
   * set in the order dbHandler, sharedStorageUtils, viewModelsFactory.
   */
  @Override
  public void injectMembers(NetworkFilesListFragment instance) {
    instance.dbHandler = dbHandlerProvider.get();
    instance.sharedStorageUtils = sharedStorageUtilsProvider.get();
    instance.viewModelsFactory = viewModelsFactoryProvider.get();
  }
}
