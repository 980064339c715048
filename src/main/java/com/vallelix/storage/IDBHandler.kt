/*
 * Abstracts the local database reads, which are only a network lookup by eid.
 */
package com.vallelix.storage

import com.vallelix.module.data.model.api.response.NetworkResponse

/** What the app keeps in its database. */
interface IDBHandler {
    fun getNetwork(eid: String): NetworkResponse?
}
