/*
 * Calls the server's friends endpoints for one user id that is kept in SharedPreferences. Each
 * public method passes call an HTTP method, a path, an optional JSON body and a parser. call
 * builds the URL under /skiplus/users/<userId>, sends the request through ApiCache and routes its
 * callback to the success or failure lambda. Every method except sendPosition parses the answer
 * with parseFriends, so each change to friends hands back the full updated friend list and share
 * code. addFriend additionally reads an error code from the body of a failed HTTP response.
 */
package fr.zenberel.skiplus.modules.myfriends.core.rest

import android.content.Context
import fr.zenberel.modules.common.cache.ApiCache
import fr.zenberel.modules.common.config.Config
import fr.zenberel.skiplus.modules.myfriends.BuildConfig
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend
import fr.zenberel.skiplus.modules.myfriends.core.model.MyFriends
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation
import java.util.UUID
import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The friends API of the Ski+ server. The user is this install's id, kept in the preferences.
 * Callbacks run on the main thread.
 */
class MyFriendsRepository(context: Context) {

    /**
     * The id is stable per install: the first construction creates and stores it, and later ones
     * read it back.
     */
    private val userId: String

    init {
        val preferences = context.getSharedPreferences("myfriends", Context.MODE_PRIVATE)
        // With no stored id, a random UUID is saved, and `also` returns that same UUID as userId.
        userId = preferences.getString("userId", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("userId", it).apply() }
    }

    /**
     * Only this method passes on the expiration date from ApiCache, and every failure lambda here
     * ignores the exception.
     */
    fun getFriendsList(success: (MyFriends, DateTime) -> Unit, failure: () -> Unit) =
        call("GET", "/friends", null, ::parseFriends, success) { failure() }

    fun refreshShareCode(success: (MyFriends) -> Unit, failure: () -> Unit) =
        call("POST", "/share-code", null, ::parseFriends, { data, _ -> success(data) }) { failure() }

    fun addFriend(
        code: String,
        success: (MyFriends) -> Unit,
        alreadyFriends: () -> Unit,
        unknownCode: () -> Unit,
        ownCode: () -> Unit,
        unknownError: () -> Unit
    ) = call("POST", "/friends", JSONObject().put("code", code), ::parseFriends, { data, _ -> success(data) }) { e ->
        val error = (e as? ApiCache.HttpException)?.let { runCatching { JSONObject(it.body).optString("error") }.getOrNull() }
        // A response body of {"error":"unknown_code"} calls unknownCode. A non-HTTP exception or a
        // body that is not JSON gives null, and a missing key gives "", so both of those fall to
        // unknownError.
        when (error) {
            "already_friends" -> alreadyFriends()
            "unknown_code" -> unknownCode()
            "own_code" -> ownCode()
            else -> unknownError()
        }
    }

    /**
     * The answer is the friend list after the removal, parsed like every other friends answer.
     */
    fun removeFriend(id: String, success: (MyFriends) -> Unit, failure: () -> Unit) =
        call("DELETE", "/friends/$id", null, ::parseFriends, { data, _ -> success(data) }) { failure() }

    /**
     * The request body is {"shareWith":true} or {"shareWith":false}, and the answer is the updated
     * list.
     */
    fun updateShare(id: String, shareWith: Boolean, success: (MyFriends) -> Unit, failure: () -> Unit) =
        call("PUT", "/friends/$id", JSONObject().put("shareWith", shareWith), ::parseFriends,
            { data, _ -> success(data) }) { failure() }

    /** Sends the user's position (ShareLocationService). */
    fun sendPosition(location: UserLocation, success: () -> Unit, failure: () -> Unit) =
        call("POST", "/position", toJson(location), { it }, { _, _ -> success() }) { failure() }

    private fun <T> call(
        method: String,
        path: String,
        body: JSONObject?,
        parser: (String) -> T,
        success: (T, DateTime) -> Unit,
        failure: (Exception?) -> Unit
    ) {
        // For "/friends", the URL is the configured root followed by
        // /skiplus/users/<userId>/friends.
        val url = Config.rootUrl(BuildConfig.ZENBEREL_ROOT_URL) + "/skiplus/users/" + userId + path
        // No headers are sent. The body string is null when there is no JSON body, as for GET and
        // DELETE.
        ApiCache.getInstance().request(method, url, emptyMap(), body?.toString(), ApiCache.Parser { parser(it) },
            object : ApiCache.Callback<T> {
                // wasInCache and e are ignored, so a cached answer reaches success exactly like a
                // fresh one.
                override fun onDataRetrieved(data: T, expirationDate: DateTime, wasInCache: Boolean, e: Exception?) =
                    success(data, expirationDate)

                // The exception may be null, and only addFriend inspects it.
                override fun onDataNotRetrieved(e: Exception?) = failure(e)
            })
    }

    /**
     * The fields "friends", "shareCode", "id", "fullName", "mediumName" and "initials" are
     * required, and getString or getJSONArray throws if any is missing. shareWith defaults to
     * false.
     */
    private fun parseFriends(body: String): MyFriends {
        val json = JSONObject(body)
        val array = json.getJSONArray("friends")
        val friends = (0 until array.length()).map { i ->
            val friend = array.getJSONObject(i)
            Friend(
                friend.getString("id"),
                friend.getString("fullName"),
                friend.getString("mediumName"),
                friend.getString("initials"),
                friend.optBoolean("shareWith"),
                friend.optJSONObject("location")?.let {
                    // A missing altitude becomes 0.0, and "date" must be an ISO 8601 text that
                    // DateTime.parse accepts.
                    UserLocation(
                        it.getDouble("latitude"), it.getDouble("longitude"), it.optDouble("altitude", 0.0),
                        DateTime.parse(it.getString("date"))
                    )
                }
            )
        }
        return MyFriends(friends, json.getString("shareCode"))
    }

    /**
     * The date is written with DateTime.toString, which is ISO 8601, the same format parseFriends
     * reads back.
     */
    private fun toJson(location: UserLocation) = JSONObject()
        .put("latitude", location.latitude)
        .put("longitude", location.longitude)
        .put("altitude", location.altitude)
        .put("date", location.date.toString())
}
