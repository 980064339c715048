package com.vallelix.feature.integrations.role

import androidx.lifecycle.ViewModel
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.StringProvider
import com.vallelix.viewmodel.rx.OneShot

class GetRolesUseCase(private val service: VallelixServiceCo, private val networkRepository: NetworkRepositoryCo)

class RolesInteractor(private val getRolesUseCase: GetRolesUseCase)

class RolesViewModel(private val interactor: RolesInteractor, private val stringProvider: StringProvider) : ViewModel()

/** The role list, null while it is not known; [oneShot] carries the role id picked. */
data class RolesUiState(val roles: List<RolesUiModel>?, val isLink: Boolean, val oneShot: OneShot<String>)

data class RolesUiModel(val id: String, val roleId: String, val displayName: String, val displayNumUsers: String)
