/*
 * Keeps the friends screen's LiveData in step with a repository, the device location and a
 * location sharing service that is only bound, never auto-created. On creation it sets initial
 * states, starts fused location updates, loads friend data and slope maps, and binds the service;
 * onCleared stops tracking, unbinds and blocks further reloads. Each successful friend data answer
 * schedules the next load at its expiration time through a main-looper handler. mapsState merges
 * the loaded maps with friendsState and userLocationState, so each change reassigns friends and
 * the user flag to the first map whose image contains their position.
 */
package fr.zenberel.skiplus.modules.myfriends.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import fr.zenberel.components.runwaymap.core.SlopeMapManager
import fr.zenberel.components.runwaymap.core.model.SlopeMap
import fr.zenberel.modules.common.cache.ApiCache
import fr.zenberel.modules.common.config.Config
import fr.zenberel.modules.common.modules.ModuleType
import fr.zenberel.modules.common.utils.Logger
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend
import fr.zenberel.skiplus.modules.myfriends.core.model.Map
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation
import fr.zenberel.skiplus.modules.myfriends.core.rest.MyFriendsRepository
import fr.zenberel.skiplus.modules.myfriends.core.services.ShareLocationService
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class MyFriendsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = MyFriendsRepository(application.applicationContext)

    private val slopeMapManager = SlopeMapManager()

    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(application)

    /**
     * Connection callbacks drive locationSharingState; since the bind uses no flags,
     * onServiceConnected fires only while the service is actually running.
     */
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            locationSharingState.value = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            locationSharingState.value = false
            // Rebinds at once so that a later start of the service reports true again through
            // onServiceConnected.
            bindShareLocationService()
        }
    }
    val state = MutableLiveData<State>()
    val userLocationState = MutableLiveData<UserLocation>()
    val shareCodeState = MutableLiveData<ShareCodeState>()
    val friendsState = MutableLiveData<List<Friend>>()
    val locationSharingState = MutableLiveData<Boolean>()
    /**
     * Fed by the map load callbacks and by the two sources added in loadMaps, all of which emit
     * the same maps list.
     */
    val mapsState = MediatorLiveData<List<Map>>()
    val selectedMapState = MutableLiveData<Map?>()
    val status = MutableLiveData<Status>()
    /**
     * Only the newest fix of each batch is used; its time is epoch milliseconds turned into a
     * DateTime.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            userLocationState.value = UserLocation(
                locationResult.lastLocation.latitude,
                locationResult.lastLocation.longitude,
                locationResult.lastLocation.altitude,
                DateTime(locationResult.lastLocation.time)
            )
        }
    }

    /**
     * Mutated in place by the mediator sources; every emission passes this same instance, with
     * changed friends and containsUser values.
     */
    private var maps = emptyList<Map>()
    private val handler = Handler(Looper.getMainLooper())
    private val reloadRunnable = Runnable {
        loadMyFriendData()
    }
    /**
     * Set in onCleared so that a repository answer arriving afterwards schedules no reload.
     */
    private var cleared = false

    init {
        Logger.info("init")
        // Initial values come first, so observers see Loading, Refreshing, no friends and no
        // sharing before any answer arrives.
        state.value = State.Loading
        shareCodeState.value = ShareCodeState.Refreshing
        friendsState.value = emptyList()
        locationSharingState.value = false
        selectedMapState.value = null

        startUserTracking()

        loadMyFriendData()

        loadMaps()

        bindShareLocationService()
    }

    override fun onCleared() {
        Logger.info("onCleared")
        super.onCleared()
        cleared = true
        // The handler runs on the main looper and outlives this ViewModel, so the pending reload
        // must be removed here, and an answer still in flight schedules none.
        handler.removeCallbacks(reloadRunnable)
        stopUserTracking()
        unbindShareLocationService()
    }

    fun loadMyFriendData() {
        repository.getFriendsList(
            { myFriends, expirationDate ->
                friendsState.value = myFriends.friends
                shareCodeState.value = ShareCodeState.Data(myFriends.shareCode)
                // Data is assigned only once, so periodic reloads do not re-emit the same screen
                // state; a success after an Error switches back to Data.
                if (state.value !is State.Data) {
                    state.value = State.Data
                }
                // Delay until expiration, e.g. expiring 60 s from now gives 60000 ms; a past
                // expiration gives zero or less, so the reload runs as soon as possible.
                postponeReload(expirationDate.millis - DateTime.now().millis)
            },
            {
                // No reload is scheduled on failure, so periodic loading stops until
                // loadMyFriendData is called again.
                state.value = State.Error
            }
        )
    }

    // Schedules the next reload of the friend data, replacing any pending one; none once cleared
    private fun postponeReload(delay: Long) {
        if (cleared) return
        handler.removeCallbacks(reloadRunnable)
        handler.postDelayed(reloadRunnable, delay)
    }

    fun refreshShareCode() {
        // Remembers the shown code before switching to Refreshing, so a failure can restore it.
        val shareCode = (shareCodeState.value as? ShareCodeState.Data)?.shareCode ?: ""
        shareCodeState.value = ShareCodeState.Refreshing
        repository.refreshShareCode(
            {
                shareCodeState.value = ShareCodeState.Data(it.shareCode)
                friendsState.value = it.friends
            },
            {
                shareCodeState.value = ShareCodeState.Data(shareCode)
            }
        )
    }

    fun addFriend(code: String) {
        // Each outcome callback maps to exactly one Status value, in the order the repository
        // takes them.
        repository.addFriend(
            code,
            {
                friendsState.value = it.friends
                status.value = Status.FRIEND_ADDED
            },
            {
                status.value = Status.ALREADY_FRIENDS_ERROR
            },
            {
                status.value = Status.UNKNOWN_CODE_ERROR
            },
            {
                status.value = Status.OWN_CODE_ERROR
            },
            {
                status.value = Status.UNKNOWN_ERROR
            }
        )
    }

    fun removeFriend(friend: Friend) {
        repository.removeFriend(
            friend.id,
            { friendsState.value = it.friends },
            { status.value = Status.UNKNOWN_ERROR }
        )
    }

    fun updateShare(friend: Friend, shareWith: Boolean) {
        repository.updateShare(
            friend.id,
            shareWith,
            { friendsState.value = it.friends },
            {
                // Re-emits the unchanged list so observers refresh from the stored share values
                // even though the update failed.
                friendsState.value = friendsState.value
                status.value = Status.UNKNOWN_ERROR
            }
        )
    }
    fun bindShareLocationService() {
        val intent = Intent(getApplication(), ShareLocationService::class.java)
        // Flags 0 means binding does not create the service; it connects only once
        // startSharingLocation has started it.
        getApplication<Application>().bindService(intent, connection, 0)
    }

    private fun unbindShareLocationService() {
        getApplication<Application>().unbindService(connection)
    }

    fun startSharingLocation(hours: Int) {
        // Set before the service runs; the connection callbacks then follow the real service.
        locationSharingState.value = true

        val intent = Intent(getApplication(), ShareLocationService::class.java)
        // End date is now plus the given hours, e.g. hours = 2 at 10:00 gives 12:00.
        intent.putExtra(ShareLocationService.EXTRA_END_DATE, DateTime.now().plusHours(hours))
        getApplication<Application>().startService(intent)
    }

    fun stopSharingLocation() {
        // Cleared right away; stopping the service also ends the binding, which sets it false
        // again.
        locationSharingState.value = false

        val intent = Intent(getApplication(), ShareLocationService::class.java)
        getApplication<Application>().stopService(intent)
    }

    private fun startUserTracking() {
        @Suppress("MagicNumber")
        val request = LocationRequest.create().apply {
            interval = TimeUnit.SECONDS.toMillis(30)
            smallestDisplacement = 10f
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // Delivered on the main looper so the callback may assign LiveData values directly.
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    private fun stopUserTracking() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun selectMap(map: Map) {
        selectedMapState.value = map
    }

    private fun loadMaps() {
        // One map data per runway map source, duplicates by id dropped, so ids are requested in a
        // stable order.
        val mapsData = Config.getInstance().getSources(ModuleType.RUNWAY_MAP)
            .map { slopeMapManager.getMapDataFromSource(it) }
            .distinctBy { it.id }
        slopeMapManager.retrieveSlopeMaps(
            mapsData.map { it.id },
            object : ApiCache.Callback<List<SlopeMap>> {
                override fun onDataRetrieved(
                    data: List<SlopeMap>,
                    expirationDate: DateTime,
                    wasInCache: Boolean,
                    e: Exception?
                ) {
                    // zip pairs data with slope maps by position, stopping at the shorter list;
                    // maps without a location are dropped.
                    maps = mapsData
                        .zip(data)
                        .map { (mapData, slopeMap) -> Map(mapData.name, mapData, slopeMap) }
                        .filter { it.slopeMap?.hasLocation() == true }
                    mapsState.value = maps
                }

                override fun onDataNotRetrieved(e: Exception?) {
                    // On failure the list is emptied, so the mediator sources then find no map for
                    // anyone.
                    maps = emptyList()
                    mapsState.value = maps
                }
            }
        )

        mapsState.addSource(friendsState) { friends ->
            maps.forEach { it.friends.clear() }
            friends.forEach { friend ->
                friend.location?.let {
                    findMap(maps, it.latitude, it.longitude)?.let {
                        it.friends.add(friend)
                    }
                }
            }
            mapsState.value = maps
        }

        mapsState.addSource(userLocationState) { userLocation ->
            maps.forEach { it.containsUser = false }
            findMap(maps, userLocation.latitude, userLocation.longitude)?.let {
                it.containsUser = true
            }
            mapsState.value = maps
        }
    }

    // Returns the first map whose slope map image contains the given coordinates
    private fun findMap(maps: List<Map>, latitude: Double, longitude: Double): Map? {
        maps.forEach { map ->
            if (map.slopeMap?.getCoordinatesOnImage(latitude, longitude) != null) {
                return map
            }
        }
        return null
    }

    sealed class State {
        object Loading : State()
        object Error : State()
        object Data : State()
    }

    sealed class ShareCodeState {
        object Refreshing : ShareCodeState()
        class Data(val shareCode: String) : ShareCodeState()
    }

    enum class Status {
        FRIEND_ADDED,
        ALREADY_FRIENDS_ERROR,
        UNKNOWN_CODE_ERROR,
        OWN_CODE_ERROR,
        UNKNOWN_ERROR,
    }
}
