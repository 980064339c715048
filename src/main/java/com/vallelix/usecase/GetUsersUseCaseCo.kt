package com.vallelix.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

abstract class BaseUsersUseCase {
    sealed class Params {
        data class Network(val networkEid: String, val keyword: String, val count: Int) : Params()
    }
}

class GetUsersUseCaseCo : BaseUsersUseCase() {
    /** Lists of users, as [RecipientModel]s. */
    fun execute(params: Params): Flow<List<Any?>> = emptyFlow()
}
