/*
 * Tracks an upload by eid and type, either in progress or finished, as singleton states.
 */
package com.vallelix.module.data.model.domain

/** A file that is being uploaded to become an attachment. */
data class UploadModel(val eid: String, val uploadType: String, val state: State) {
    sealed class State {
        object InProgress : State()
        object Finished : State()
    }
}
