/*
 * Holds a message eid and, when present, its one attached image or document.
 */
package com.vallelix.module.data.model.api.response

data class MessageResponse(val eid: String, val file: File? = null) {
    data class File(val type: FileType, val fileUrl: String, val filename: String) {
        enum class FileType { IMAGE, DOCUMENT }
    }
}
