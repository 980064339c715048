/*
 * Declares an empty NewsInteractor and a view model that only holds an interactor, a mapper, a
 * logger and two delegates as private fields, with no methods of its own.
 */
package com.vallelix.feature.news.detail

import androidx.lifecycle.ViewModel
import com.vallelix.ui.models.mappers.TimelineUiMessageMappers
import com.vallelix.util.Logger
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyViewModelDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate

class NewsInteractor

class NewsDetailViewModel(
    private val interactor: NewsInteractor,
    private val uiMessageMapper: TimelineUiMessageMappers,
    private val logger: Logger,
    private val messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val htmlBodyViewModelDelegate: HtmlBodyViewModelDelegate.Impl
) : ViewModel()
