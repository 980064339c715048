package com.vallelix.feature.compose.message

import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.ComposeRepository
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.usecase.GetUsersUseCaseCo
import com.vallelix.usecase.LoadDefaultRecipientUseCase
import com.vallelix.usecase.LoadMetaUrlUseCase
import com.vallelix.usecase.SendMessageUseCase
import com.vallelix.usecase.StringProvider
import com.vallelix.usecase.UpdateComposeMessageBodyUseCase
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ComposeMessageInteractor(
    private val dispatcher: CoroutineDispatcher,
    private val composeRepository: ComposeRepository,
    private val messageRepository: MessageRepository,
    private val loadMetaUrlUseCase: LoadMetaUrlUseCase,
    val getUsersUseCase: GetUsersUseCaseCo,
    private val sendMessageUseCase: SendMessageUseCase,
    private val updateComposeMessageBodyUseCase: UpdateComposeMessageBodyUseCase,
    private val loadDefaultRecipientUseCase: LoadDefaultRecipientUseCase,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
    private val stringProvider: StringProvider,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate
) : CoInteractor<Action, Result> {

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = emptyFlow()

    fun loadMentionsForGroup(networkEid: String, groupEid: String, keyword: String): Flow<List<Any?>> = emptyFlow()

    fun isCommentsAllowed(message: MessageModel, toggles: FeatureToggleModel): Boolean = message.isCommentable
}
