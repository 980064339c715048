/*
 * Every event has a name; SimpleEvent adds string properties, empty by default.
 */
package com.vallelix.usecase.kvi

sealed class Event(val name: String) {
    class SimpleEvent(name: String, val properties: Map<String, String> = emptyMap()) : Event(name)
}
