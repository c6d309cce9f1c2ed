/*
 * Shares the user's position until an end date. From onCreate to onDestroy it keeps a
 * high-accuracy location request running and sends each fix through
 * MyFriendsRepository.sendPosition while the end date is still ahead. onStartCommand reads the end
 * date from the intent and arms a timer that calls stopSelf at that time, or stops at once if the
 * date is missing or already past. The timer and the location callback both run on the main
 * looper, so they share endDate on one thread. onDestroy cancels the timer and the location
 * updates.
 */
package fr.zenberel.skiplus.modules.myfriends.core.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation
import fr.zenberel.skiplus.modules.myfriends.core.rest.MyFriendsRepository
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

/**
 * Sends the user's position to the server until the end date given with EXTRA_END_DATE, then
 * stops itself. Bound with flag 0, it tells whoever binds that sharing is running.
 */
class ShareLocationService : Service() {

    companion object {
        const val EXTRA_END_DATE = "EXTRA_END_DATE"
    }

    /**
     * A bare Binder with no methods, so binding only shows that the service is running.
     */
    private val binder = Binder()
    /**
     * This handler uses the main looper, the same one the location updates use.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val stopRunnable = Runnable { stopSelf() }
    private lateinit var repository: MyFriendsRepository
    /**
     * This is null until the first onStartCommand, so a fix that arrives earlier stops the
     * service.
     */
    private var endDate: DateTime? = null

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // The stop timer does not run while the device sleeps: a position after the end date stops sharing.
            if (endDate?.isAfterNow != true) {
                stopSelf()
                return
            }
            // Send results are ignored through empty lambdas, so a failed send is not retried.
            val location = locationResult.lastLocation
            repository.sendPosition(
                UserLocation(location.latitude, location.longitude, location.altitude, DateTime(location.time)),
                {}, {}
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        repository = MyFriendsRepository(this)
        @Suppress("MagicNumber")
        val request = LocationRequest.create().apply {
            // A fix is requested every 30 seconds, which is 30,000 ms.
            interval = TimeUnit.SECONDS.toMillis(30)
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing extra, or one that is not a DateTime, gives null, which stops the service
        // below.
        val endDate = intent?.getSerializableExtra(EXTRA_END_DATE) as? DateTime
        this.endDate = endDate
        // A new start replaces the end date, so the old timer is removed before a new one is
        // armed.
        handler.removeCallbacks(stopRunnable)
        if (endDate == null || !endDate.isAfterNow) {
            stopSelf()
        } else {
            // For an end date two hours away, the delay is 7,200,000 ms.
            handler.postDelayed(stopRunnable, endDate.millis - DateTime.now().millis)
        }
        // If the system kills the service, it restarts it with the same intent, so the end date is
        // read again and the delay is recomputed.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Removing both the timer and the updates means neither stopSelf nor sendPosition runs
        // after the service is destroyed.
        handler.removeCallbacks(stopRunnable)
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }
}
