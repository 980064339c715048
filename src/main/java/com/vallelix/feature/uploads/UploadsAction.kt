/*
 * Defines the one upload action, which deletes an upload by its eid.
 */
package com.vallelix.feature.uploads

import com.vallelix.viewmodel.rx.Action

sealed class UploadsAction : Action {
    data class DeleteUpload(val uploadEid: String) : UploadsAction()
}
