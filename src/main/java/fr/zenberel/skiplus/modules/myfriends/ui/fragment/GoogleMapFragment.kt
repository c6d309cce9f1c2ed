/*
 * Shows the user's position and friends' last known positions as custom bitmap markers on a Google
 * map, driven by a view model shared through the parent fragment. The map arrives asynchronously,
 * and only once it is ready does the fragment start observing the user-location and friends
 * states, so every marker update runs against an initialised map. Friend markers are rebuilt from
 * scratch on each list update, while the user marker is created once and then only moved. Tapping
 * a friend marker toggles a single selection and re-renders every friend icon to reflect it.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.utils.ColorUtils
import fr.zenberel.modules.common.utils.DateUtils
import fr.zenberel.modules.common.utils.MapUtils
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend

open class GoogleMapFragment : AbstractModuleFragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Pairs a friend with the map marker drawn for them, so a tapped marker can be traced back to
     * its friend.
     */
    class MarkerWrapper(
        val friend: Friend,
        val marker: Marker
    )

    private val friendsMarkerWrapper: MutableList<MarkerWrapper> = mutableListOf()
    private var userMarker: Marker? = null
    private var selectedFriend: Friend? = null

    /**
     * Assigned only in onMapReady; showUserMarker and showFriendsMarkers throw if called before
     * that.
     */
    private lateinit var map: GoogleMap
    private lateinit var viewModel: MyFriendsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_myfriends_fragment_google_map)
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.setTitle(getString(R.string.lp_sp_myfriends_map_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync(this)

        // Scoped to the parent fragment, so this fragment sees the same view model instance as its
        // siblings under that parent.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map.apply {
            uiSettings.isMapToolbarEnabled = false
            setOnMarkerClickListener(this@GoogleMapFragment)
        }

        // Observers are registered here rather than in onViewCreated so their callbacks never
        // touch the lateinit map before it exists.
        viewModel.userLocationState.observe(viewLifecycleOwner) {
            showUserMarker(it.latitude, it.longitude)
        }

        viewModel.friendsState.observe(viewLifecycleOwner) {
            showFriendsMarkers(it)
        }
    }

    // Interactions

    override fun onMarkerClick(marker: Marker): Boolean {
        // Only friend markers are looked up; the user marker falls through to false, which lets
        // the map run its default tap behaviour.
        friendsMarkerWrapper.firstOrNull { it.marker == marker }?.let { markerWrapper ->
            selectedFriend = markerWrapper.friend
                .takeIf { markerWrapper.friend != selectedFriend }

            // Every friend icon is redrawn, not just the tapped one, so a previously selected
            // friend loses its highlight.
            friendsMarkerWrapper.forEach { wrapper ->
                wrapper.marker.setIcon(
                    BitmapDescriptorFactory.fromBitmap(createFriendMarkerIcon(wrapper.friend, wrapper.friend == selectedFriend))
                )
            }

            // Returning true consumes the tap, so the map does not apply its default info-window
            // and camera behaviour for friend markers.
            return true
        } ?: run {
            return false
        }
    }

    fun showUserMarker(latitude: Double, longitude: Double) {
        // After the first fix only the position changes and the camera stays put; if addMarker
        // returned null, the next update tries to create the marker again.
        userMarker?.let {
            userMarker?.position = LatLng(latitude, longitude)
        } ?: run {
            val location = LatLng(latitude, longitude)

            // The z-index of 10 (twice the friend value of 5) keeps the user marker drawn above
            // friend markers, and the centred anchor places the icon's middle on the location.
            userMarker = map.addMarker(
                MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromBitmap(createUserMarkerIcon()))
                    .zIndex(FRIEND_BASE_Z_INDEX * 2f)
                    .anchor(0.5f, 0.5f)
            )

            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, MapUtils.DEFAULT_ZOOM_LEVEL))
        }
    }

    /**
     * Friends are compared with selectedFriend by equality, so a selection survives the rebuild as
     * long as an equal friend is still in the list.
     */
    fun showFriendsMarkers(friends: List<Friend>) {
        friendsMarkerWrapper.forEach {
            it.marker.remove()
        }
        friendsMarkerWrapper.clear()

        // Friends with no location get no marker and are therefore not clickable.
        friends.forEach { friend ->
            friend.location?.let { userLocation ->
                val location = LatLng(userLocation.latitude, userLocation.longitude)

                map.addMarker(
                    MarkerOptions()
                        .position(location)
                        .icon(BitmapDescriptorFactory.fromBitmap(createFriendMarkerIcon(friend, friend == selectedFriend)))
                        .zIndex(FRIEND_BASE_Z_INDEX)
                )?.let { marker ->
                    friendsMarkerWrapper += MarkerWrapper(
                        friend = friend,
                        marker = marker
                    )
                }
            }
        }
    }

    /**
     * Renders the layout offscreen into a bitmap: measure, lay out at the origin, then draw onto a
     * canvas backed by the bitmap.
     */
    fun createUserMarkerIcon(): Bitmap {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lp_runway_user_location, null)

        view.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val bitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(c)

        return bitmap
    }

    fun createFriendMarkerIcon(friend: Friend, isSelected: Boolean): Bitmap {
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lp_sp_myfriends_view_friend_marker, null)

        val pointer = view.findViewById<AppCompatImageView>(R.id.pointer)
        val initials = view.findViewById<AppCompatTextView>(R.id.initials)
        val selected = view.findViewById<View>(R.id.selected)
        val name = view.findViewById<AppCompatTextView>(R.id.name)
        val visibility = view.findViewById<AppCompatTextView>(R.id.visibility)

        // LightingColorFilter computes each channel as source times multiply/255 plus add, clamped
        // to 255; with a white multiply the source is kept, so a black pixel becomes the primary
        // colour and a white pixel stays white.
        pointer.colorFilter = LightingColorFilter(
            Color.WHITE,
            ColorUtils.getColorFromAttr(view.context, R.attr.zenberel_color_primary)
        )

        initials.text = friend.initials
        name.text = friend.mediumName

        // Without a location the visibility text keeps whatever the layout defines.
        friend.location?.let { location ->
            visibility.text = view.context.getString(
                R.string.lp_sp_myfriends_visibility_info,
                DateUtils.formatTimeAgo(view.context, location.date)
            )
        }

        // INVISIBLE rather than GONE keeps the selection view's space, so selected and unselected
        // bitmaps measure the same.
        selected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

        view.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val bitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(c)

        return bitmap
    }

    companion object {
        private const val FRIEND_BASE_Z_INDEX = 5f
    }

}
