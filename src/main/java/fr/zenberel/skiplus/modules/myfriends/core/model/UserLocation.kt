/*
 * One position fix: latitude, longitude, altitude and the time it was taken.
 */
package fr.zenberel.skiplus.modules.myfriends.core.model

import org.joda.time.DateTime

data class UserLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val date: DateTime
)
