package com.alrofen.preciodelaluzhoy.mvp.domain.entities

/**
 * Data class for User
 *
 * displayName/phoneNumber/photoUrl/email might be null
 */
data class User(
    var uid: String,
    var providerId: String,
    var displayName: String? = null,
    var photoUrl: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var isEmailVerified: Boolean = false,
    var isAnonymous: Boolean = true
)
