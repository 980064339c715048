/*
 * Fills a group's mention suggestions up to five. Exactly five members are emitted as they are;
 * otherwise a network search for the same keyword supplies the rest, and those users are appended
 * after the members.
 */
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
    private fun noNetworkUsers(): List<Any?> {
        return emptyList()
    }

    suspend fun invoke(collector: FlowCollector<Any?>, groupMembers: List<Any?>) {
        var mentionsFlow: Flow<Any?>
        if (groupMembers.size == 5) {
            mentionsFlow = flow { emit(groupMembers) }
        } else {
            // The search asks only for the missing slots: with 2 members it requests 3 users.
            val usersFlow = interactor.getUsersUseCase.execute(
                BaseUsersUseCase.Params.Network(
                    networkEid = networkEid,
                    keyword = keyword,
                    count = 5 - groupMembers.size
                )
            )
            // catch comes before map, so if the search fails the members are still emitted, joined
            // with an empty list.
            mentionsFlow = usersFlow
                .catch {
                    emit(noNetworkUsers())
                }
                .map { users ->
                    groupMembers + users
                }
        }
        return collector.emitAll(mentionsFlow)
    }
}
