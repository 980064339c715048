/*
 * Keeps the session's uploads in a state flow exposed as a StateFlow. Deleting filters by eid, so
 * it removes every match and ignores unknown eids.
 */
package com.vallelix.usecase.uploader

import com.vallelix.module.data.model.domain.UploadModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class CancelUploadUseCaseCo

/** The uploads of this session. */
class UploadRepository {
    private val mutableUploads = MutableStateFlow<List<UploadModel>>(emptyList())
    val uploads: StateFlow<List<UploadModel>> get() = mutableUploads

    fun delete(uploadEid: String) = mutableUploads.update { uploads -> uploads.filterNot { it.eid == uploadEid } }
}
