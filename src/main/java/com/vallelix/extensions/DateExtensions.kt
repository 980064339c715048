package com.vallelix.extensions

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** The local date and time in the device's time zone. */
fun LocalDateTime.toZonedDateTime(): ZonedDateTime = atZone(ZoneId.systemDefault())
