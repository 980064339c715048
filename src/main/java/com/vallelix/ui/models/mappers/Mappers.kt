/*
 * Declares two mapper classes that have no members or constructor parameters.
 */
package com.vallelix.ui.models.mappers

class CommonMappers

class TimelineUiMessageMappers
