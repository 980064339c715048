/*
 * Answers a mention check by taking the text after the last '@' before the cursor as a keyword and
 * emitting suggestion results into the given collector. If the first recipient is a group, the
 * keyword goes to the interactor's group loader; otherwise a network user search capped at five
 * runs. With no '@', a keyword spanning lines, or a failed lookup, one empty MentionsLoaded is
 * emitted.
 */
package com.vallelix.feature.compose.message

import com.vallelix.extensions.safeSubSequence
import com.vallelix.module.data.model.domain.ComposeMessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.usecase.BaseUsersUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class CheckMentionsFlatMapLatest(
    private val interactor: ComposeMessageInteractor
) {
    private fun noMentions(): ComposeResult.MentionsLoaded {
        return ComposeResult.MentionsLoaded(mentions = emptyList())
    }

    @Suppress("ImplicitNullableNothingType", "MoveLambdaOutsideParentheses")
    suspend fun invoke(
        collector: FlowCollector<Any?>,
        draftAndAction: Pair<ComposeMessageModel, ComposeAction.CheckMentions>
    ) {
        var mentionsFlow: Flow<Any?>
        val mention = draftAndAction.second

        // Find the last @ in the query.
        val query = mention.text.safeSubSequence(0, mention.start + mention.count).toString()
        val atIndex = query.lastIndexOf('@')

        if (atIndex < 0) return collector.emitAll(flow { emit(noMentions()) })

        val keyword = mention.text.safeSubSequence(atIndex + 1, mention.start + mention.count).toString()

        // A line break after the '@' means it belongs to an earlier line, so nothing is suggested.
        if (keyword.contains("\n")) {
            return collector.emitAll(flow { emit(noMentions()) })
        } else {
            // Load a list of users/contacts for the keyword
            val recipient = draftAndAction.first.recipients.firstOrNull()

            val usersFlow = if (recipient?.type == RecipientModel.Type.GROUP) {
                interactor.loadMentionsForGroup(
                    networkEid = mention.networkEid,
                    groupEid = recipient.eid,
                    keyword = keyword
                )
            } else {
                interactor.getUsersUseCase.execute(
                    BaseUsersUseCase.Params.Network(
                        networkEid = mention.networkEid,
                        keyword = keyword,
                        count = 5 // Maximum of shown suggestions
                    )
                )
            }

            // beginMention and endMention mark the span a chosen mention replaces, 3 and 6 in the
            // example; catch follows map, so a failure in either stage emits an empty result.
            mentionsFlow = usersFlow
                .map { users ->
                    ComposeResult.MentionsLoaded(
                        mentions = users,
                        beginMention = atIndex,
                        endMention = mention.start + mention.count
                    )
                }
                .catch {
                    emit(noMentions())
                }
        }

        return collector.emitAll(mentionsFlow)
    }
}
