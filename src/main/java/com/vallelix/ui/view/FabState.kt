/*
 * A closed set of FAB states in which NONE is the only one.
 */
package com.vallelix.ui.view

sealed class FabState {
    object NONE : FabState()
}
