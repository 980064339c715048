package com.vallelix.ui.models

/** A message shown in a list; the listener types of the message tiles. */
interface Message

interface HasOptions

interface Commentable

interface Reactable

enum class AuthorState { ACTIVE, ANONYMIZED }
