/*
 * Defines files by eid, name and url; VideoModel is a file subtype that adds nothing.
 */
package com.vallelix.module.data.model.domain

/** A file attached to a message, news post or task. */
open class FileModel(val eid: String, val name: String, val url: String)

class VideoModel(eid: String, name: String, url: String) : FileModel(eid, name, url)
