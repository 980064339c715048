/*
 * Reads the current network eid from shared storage on every access, giving an empty string when
 * none is stored.
 */
package com.vallelix.storage.repository.network

import com.vallelix.util.SharedStorageUtils

class NetworkRepositoryCo(private val sharedStorageUtils: SharedStorageUtils) {
    /** The network the user is in. */
    val currentNetworkEid: String get() = sharedStorageUtils.networkEid.orEmpty()
}
