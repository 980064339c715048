/*
 * Loads the network's roles and reports which one the user picks. GetRolesUseCase fetches the
 * roles of the current network. RolesInteractor splits the action flow into loads and selections.
 * RolesViewModel turns the results into display models and a one-shot role id.
 */
package com.vallelix.feature.integrations.role

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.RoleModel
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import nl.vallelix.allin.R

/** The roles of the current network, from the back end. */
class GetRolesUseCase(private val service: VallelixServiceCo, private val networkRepository: NetworkRepositoryCo) {
    /**
     * The flow is cold: the network id is read and the call is made each time it is collected.
     */
    fun execute(): Flow<List<RoleModel>> = flow { emit(service.getRoles(networkRepository.currentNetworkEid)) }
}

sealed class RolesAction : Action {
    object LoadRoles : RolesAction()
    data class SelectRole(val roleId: String) : RolesAction()
}

sealed class RolesResult : Result {
    data class RolesLoaded(val roles: List<RoleModel>) : RolesResult()
    data class RoleSelected(val roleId: String) : RolesResult()
}

class RolesInteractor(private val getRolesUseCase: GetRolesUseCase) : CoInteractor<Action, Result> {
    /** A failed load gives no roles. */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<RolesAction.LoadRoles>().flatMapLatest {
            // The empty catch ends that load without a result, so the state keeps its earlier
            // roles, which are null if none were loaded.
            getRolesUseCase.execute().map<List<RoleModel>, Result> { RolesResult.RolesLoaded(it) }.catch { }
        },
        action.filterIsInstance<RolesAction.SelectRole>().map { RolesResult.RoleSelected(it.roleId) }
    )
}

class RolesViewModel(interactor: RolesInteractor, private val stringProvider: StringProvider) :
    CoViewModel<Action, Result, RolesUiState>(interactor) {

    override val defaultState: RolesUiState
        get() = RolesUiState(roles = null, isLink = false, oneShot = OneShot.empty())

    override fun stateReducer() = { state: RolesUiState, result: Result ->
        when (result) {
            is RolesResult.RolesLoaded -> state.copy(roles = result.roles.map {
                // For example, numUsers 3 is passed both as the plural count and as the format
                // argument, giving the plural form for three with 3 in it.
                RolesUiModel(it.id, it.roleId, it.name, stringProvider.getQuantityString(R.plurals.NUM_USERS, it.numUsers, it.numUsers))
            })
            is RolesResult.RoleSelected -> state.copy(oneShot = OneShot(result.roleId))
            else -> state
        }
    }
}

/** The role list, null while it is not known; [oneShot] carries the role id picked. */
data class RolesUiState(val roles: List<RolesUiModel>?, val isLink: Boolean, val oneShot: OneShot<String>)

/**
 * roleId is the value a pick posts and returns as the activity's result.
 */
data class RolesUiModel(val id: String, val roleId: String, val displayName: String, val displayNumUsers: String)
