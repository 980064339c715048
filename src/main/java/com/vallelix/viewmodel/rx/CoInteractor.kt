/*
 * Marker interfaces for actions and results, and an interactor contract that maps a flow of
 * actions to a flow of results.
 */
package com.vallelix.viewmodel.rx

import kotlinx.coroutines.flow.Flow

/** Marker for what a screen asks its interactor to do. */
interface Action

/** Marker for what an interactor answers; view models fold results into their state. */
interface Result

interface CoInteractor<A, R> {
    fun actionProcessor(action: Flow<A>): Flow<R>
}
