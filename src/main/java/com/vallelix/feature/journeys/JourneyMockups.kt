/*
 * Builds a fixed in-memory JourneysModel: a journey still to complete at zero progress, with no
 * end or completion time and four to-complete groups that alternate page and quiz steps. Every
 * step and the journey carry their own eid string, so code that looks steps up by eid can tell
 * them apart.
 */
package com.vallelix.feature.journeys

import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.module.data.model.domain.StepType
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Each call returns a new model, and its start and update times use ZoneId.systemDefault(), so the
 * same local midnight maps to a different instant on devices set to different time zones.
 */
fun generateJourneyMockup() = JourneysModel(
    eid = "eid",
    title = "Locally Mocked Up Journey",
    color = "#fa4b34",
    isCompleted = false,
    status = JourneyStatus.TO_COMPLETE,
    progressPercentage = 0.0f,
    modules = 10,
    steps = 0,
    startDate = ZonedDateTime.of(2024, 2, 12, 0, 0, 0, 0, ZoneId.systemDefault()),
    endDate = null,
    completedAt = null,
    updatedAt = ZonedDateTime.of(2024, 2, 12, 0, 0, 0, 0, ZoneId.systemDefault()),
    groupDescription = "",
    groups = listOf(
        JourneysModel.StepsModel(
            status = JourneyStatus.TO_COMPLETE,
            type = StepType.PAGE,
            title = "Step 1",
            eid = "eid1"
        ),
        JourneysModel.StepsModel(
            status = JourneyStatus.TO_COMPLETE,
            type = StepType.QUIZ,
            title = "Quiz 1",
            eid = "eid2"
        ),
        JourneysModel.StepsModel(
            status = JourneyStatus.TO_COMPLETE,
            type = StepType.PAGE,
            title = "Step 2",
            eid = "eid3"
        ),
        JourneysModel.StepsModel(
            status = JourneyStatus.TO_COMPLETE,
            type = StepType.QUIZ,
            title = "Quiz 2",
            eid = "eid4"
        )
    )
)
