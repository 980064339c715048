/*
 * Asks the service for task permissions in the network stored in preferences, which is read again
 * on each call.
 */
package com.vallelix.usecase.tasks

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils

/** Whom the user may assign tasks to in the current network. */
class LoadManageTaskPermissions(private val service: VallelixServiceCo, private val sharedStorageUtils: SharedStorageUtils) {
    suspend fun execute() = service.getTaskPermissions(sharedStorageUtils.networkEid.orEmpty())
}
