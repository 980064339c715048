/*
 * Declares an empty delegate interface and an Impl class with no members.
 */
package com.vallelix.viewmodel.delegates.messageactions

interface MessageActionsViewModelDelegate {
    class Impl : MessageActionsViewModelDelegate
}
