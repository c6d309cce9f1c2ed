package fr.zenberel.skiplus.modules.myfriends.core.model

/**
 * The friends answer: the user's friends and the user's own share code.
 */
class MyFriends(val friends: List<Friend>, val shareCode: String)
