package fr.zenberel.skiplus.modules.myfriends.core.model

import fr.zenberel.components.runwaymap.core.model.MapData
import fr.zenberel.components.runwaymap.core.model.SlopeMap

/**
 * A slope map with the friends located on it and whether the user is on it.
 */
class Map(val name: String, val data: MapData, val slopeMap: SlopeMap?) {
    val friends: MutableList<Friend> = mutableListOf()
    var containsUser = false
}
