/*
 * Fetches the stored network's tags and keeps only those listed; order follows the service, and
 * repeated eids add nothing.
 */
package com.vallelix.storage.repository.tags

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils

class TagsRepository(private val service: VallelixServiceCo, private val sharedStorageUtils: SharedStorageUtils) {
    /** The network's tags of [tagEids]. */
    suspend fun getTags(tagEids: List<String>) =
        service.getTags(sharedStorageUtils.networkEid.orEmpty()).filter { it.eid in tagEids }
}
