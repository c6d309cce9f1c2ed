package fr.zenberel.skiplus.modules.myfriends.core.model

/**
 * A friend as the server sends it; location is null unless the friend shares it with the user.
 */
data class Friend(
    val id: String,
    val fullName: String,
    val mediumName: String,
    val initials: String,
    val shareWith: Boolean,
    val location: UserLocation?
)
