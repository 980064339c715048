package com.vallelix.feature.uploads

import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The uploads part of a composer's interactor. */
class UploadsInteractorDelegate {
    fun actionProcessor(action: Flow<UploadsAction>): Flow<Result> = emptyFlow()
}
