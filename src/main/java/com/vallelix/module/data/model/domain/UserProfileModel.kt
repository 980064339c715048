package com.vallelix.module.data.model.domain

/** The signed-in user's profile. */
data class UserProfileModel(val eid: String, val fullName: String, val avatarUrl: String?)
