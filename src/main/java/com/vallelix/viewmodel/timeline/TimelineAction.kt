/*
 * Both timeline requests are singletons and carry no parameters.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.viewmodel.rx.Action

sealed class TimelineAction : Action {
    /** Load the timeline from its start. */
    object LoadData : TimelineAction()

    /** Load the page after the ones shown. */
    object LoadMore : TimelineAction()
}
