/*
 * Looks up the exact requested class in the injected map, with no superclass matching, and asks
 * its provider for an instance. A class that is not registered throws IllegalArgumentException.
 */
package com.vallelix.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Builds each view model through the provider the graph registered for its class. */
class ViewModelsFactory(
    private val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (providers[modelClass] ?: throw IllegalArgumentException("Unknown view model $modelClass")).get() as T
}
