/*
 * Consumes upload actions for a composer's pipeline. The returned flow must be collected, because
 * deletes run only as collection pulls each action through transform.
 */
package com.vallelix.feature.uploads

import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.transform

/** The uploads part of a composer's interactor: a deleted upload is dropped; nothing is emitted. */
class UploadsInteractorDelegate(private val uploadRepository: UploadRepository) {
    fun actionProcessor(action: Flow<UploadsAction>): Flow<Result> =
        action.filterIsInstance<UploadsAction.DeleteUpload>().transform { uploadRepository.delete(it.uploadEid) }
}
