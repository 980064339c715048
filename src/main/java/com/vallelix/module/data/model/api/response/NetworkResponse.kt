/*
 * Holds a network's eid and its root folder eid, which may be null.
 */
package com.vallelix.module.data.model.api.response

data class NetworkResponse(val eid: String, val rootFolderEid: String?)
