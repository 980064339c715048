/*
 * Describes a journey with its counts, dates, progress and completion, its steps kept in groups.
 * Each step has its own status, type, title and eid, and the two enums give the allowed statuses
 * and step types.
 */
package com.vallelix.module.data.model.domain

import java.time.ZonedDateTime

enum class JourneyStatus { TO_COMPLETE, COMPLETED }

enum class StepType { PAGE, QUIZ }

data class JourneysModel(
    val eid: String,
    val title: String,
    val color: String,
    val isCompleted: Boolean,
    val status: JourneyStatus,
    val progressPercentage: Float,
    val modules: Int,
    val steps: Int,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime?,
    val completedAt: ZonedDateTime?,
    val updatedAt: ZonedDateTime,
    val groupDescription: String,
    val groups: List<StepsModel>
) {
    data class StepsModel(val status: JourneyStatus, val type: StepType, val title: String, val eid: String)
}
