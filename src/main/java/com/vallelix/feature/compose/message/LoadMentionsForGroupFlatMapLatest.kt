package com.vallelix.feature.compose.message

import com.vallelix.usecase.BaseUsersUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class LoadMentionsForGroupFlatMapLatest(
    private val interactor: ComposeMessageInteractor,
    private val networkEid: String,
    private val keyword: String
) {
    private fun loadMentionsForGroup21(`$result`: List<Any?>): List<Any?> {
        return `$result`
    }

    private fun loadMentionsForGroup22(): List<Any?> {
        return emptyList()
    }

    suspend fun invoke(`$this$flatMapLatest`: FlowCollector<Any?>, groupMembers: List<Any?>) {
        var mentionsFlow: Flow<Any?>
        // Exactly five members already fill the suggestion limit, so no network search is made.
        if (groupMembers.size == 5) {
            mentionsFlow = flow { emit(this@LoadMentionsForGroupFlatMapLatest.loadMentionsForGroup21(groupMembers)) }
        } else {
            // Tops up with network users to five in total. For example, three members give a count
            // of 2.
            val usersFlow = interactor.getUsersUseCase.execute(
                BaseUsersUseCase.Params.Network(
                    networkEid = this@LoadMentionsForGroupFlatMapLatest.networkEid,
                    keyword = this@LoadMentionsForGroupFlatMapLatest.keyword,
                    count = 5 - groupMembers.size
                )
            )
            // catch sits before map, so a failed lookup still emits the group members alone.
            mentionsFlow = usersFlow
                .catch {
                    emit(this@LoadMentionsForGroupFlatMapLatest.loadMentionsForGroup22())
                }
                .map { users ->
                    groupMembers + users
                }
        }
        return `$this$flatMapLatest`.emitAll(mentionsFlow)
    }
}
