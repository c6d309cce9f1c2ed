package fr.zenberel.skiplus.modules.myfriends.core.model

/**
 * A friend as the server sends it; location is null unless the friend shares it with the user.
 * Two answers' friends with the same id are the same friend, wherever they are.
 */
data class Friend(
    val id: String,
    val fullName: String,
    val mediumName: String,
    val initials: String,
    val shareWith: Boolean,
    val location: UserLocation?
) {
    override fun equals(other: Any?) = other is Friend && other.id == id

    override fun hashCode() = id.hashCode()
}
