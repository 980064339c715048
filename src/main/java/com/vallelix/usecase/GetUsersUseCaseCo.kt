/*
 * Each call returns a cold flow. Nothing reaches the service until the flow is collected; then the
 * Network params go to getNetworkUsers and one list is emitted.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class BaseUsersUseCase {
    sealed class Params {
        data class Network(val networkEid: String, val keyword: String, val count: Int) : Params()
    }
}

class GetUsersUseCaseCo(private val service: VallelixServiceCo) : BaseUsersUseCase() {
    /** Lists of users, as RecipientModels, that match the params. */
    fun execute(params: Params): Flow<List<Any?>> = flow {
        when (params) {
            is Params.Network -> emit(service.getNetworkUsers(params.networkEid, params.keyword, params.count))
        }
    }
}
