package com.vallelix.feature.header

import com.vallelix.feature.compose.news.ComposeNewsAction
import com.vallelix.storage.repository.news.ComposeNewsRepository
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Handles the header (cover) image of a news post. */
class CoverImageInteractor(private val composeNewsRepository: ComposeNewsRepository) {
    /** The chosen image becomes the draft's header image; nothing is emitted. */
    fun headerBackgroundSelected(action: ComposeNewsAction.HeaderBackgroundSelected): Flow<Result> =
        flow { composeNewsRepository.saveHeaderImage(action.newsEid, action.headerBackgroundEid) }
}
