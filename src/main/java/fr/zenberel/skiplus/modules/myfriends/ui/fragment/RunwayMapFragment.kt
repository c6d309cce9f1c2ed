/*
 * Shows the map chosen in the parent fragment's shared MyFriendsViewModel and draws markers on it
 * for the user and for each friend. When a map arrives, onViewCreated sets the title and
 * initialises mapView, passing this fragment as the state listener. Only when onStateChange
 * receives DATA does it start observing the user location and the friends. Each friends update
 * removes every previous friend marker and builds the set again, keeping the selection through
 * selectedFriend. Tapping a marker toggles the selection, and MarkerWrapper shows it through its
 * selected view's visibility.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import fr.zenberel.components.runwaymap.ui.RunwayMapView_
import fr.zenberel.components.runwaymap.ui.TileView
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.ui.UIStateDelegate
import fr.zenberel.modules.common.ui.UIStateDelegate.UIState
import fr.zenberel.modules.common.utils.ColorUtils
import fr.zenberel.modules.common.utils.DateUtils
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend
import fr.zenberel.skiplus.modules.myfriends.core.model.Map
import fr.zenberel.skiplus.modules.myfriends.core.model.UserLocation

open class RunwayMapFragment : AbstractModuleFragment(), UIStateDelegate.OnStateChangeListener {

    /**
     * Holds the friend markers currently added to the map so the next call to showFriendsMarkers
     * can remove them before adding new ones.
     */
    private val friendsMarkerWrappers = ArrayList<MarkerWrapper>()

    private var userMarker: View? = null
    /**
     * Outlives marker rebuilds, so the marker of an equal Friend stays selected after a friends
     * update; null means nothing is selected.
     */
    private var selectedFriend: Friend? = null

    private lateinit var viewModel: MyFriendsViewModel
    private lateinit var mapView: RunwayMapView_

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_myfriends_fragment_runwaymap)
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)

        // The map name is still unknown here, so the title is built with an empty name until the
        // observer below fills it in.
        topBarConfig.setTitle(getString(R.string.lp_sp_myfriends_runwaymap_title, ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapView = view.findViewById(R.id.map)

        // Scoping to the parent fragment makes every child of that parent receive the same
        // MyFriendsViewModel instance.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)
        viewModel.selectedMapState.observe(viewLifecycleOwner) { map: Map? ->
            map?.let {
                topBarConfig.setTitle(getString(R.string.lp_sp_myfriends_runwaymap_title, it.name))
                requestNavigationBarsUpdate()

                mapView.init(map.data, this)
            }
        }
    }

    override fun onStateChange(state: UIState?) {
        // Returns early when there is no view, because the observers below need
        // viewLifecycleOwner, which is unavailable without a view.
        view ?: return

        if (state == UIState.DATA) {
            mapView.slopeMap?.let {
                // The way drawing settings change only when the slope map has a positive way
                // width.
                if (it.wayWidth > 0) {
                    mapView.tileView.setDrawWays(false, it.isDrawWays)
                    mapView.tileView.setDrawWayLabel(true)
                }
            }

            mapView.animateToCenter()
            // Location and friend observers are registered only once the map holds data, so no
            // marker is placed before pixel coordinates can be computed.
            viewModel.userLocationState.observe(viewLifecycleOwner) { userLocation: UserLocation ->
                showUserMarker(userLocation.latitude, userLocation.longitude)
            }
            viewModel.friendsState.observe(viewLifecycleOwner) { friends: List<Friend> ->
                showFriendsMarkers(friends)
            }
        }
    }

    fun showUserMarker(latitude: Double, longitude: Double) {
        // Locations that arrive before the map reaches DATA are ignored.
        if (mapView.state != UIState.DATA) {
            return
        }
        userMarker?.let {
            mapView.removeMarker(it)
            userMarker = null
        }

        val pixelCoords = mapView.getCoordinatesOnImage(latitude, longitude)
        // When getCoordinatesOnImage returns null, no user marker is displayed, but the map is
        // still invalidated.
        pixelCoords?.let {
            mapView.displayUserMarker(pixelCoords.x, pixelCoords.y)
        }
        mapView.invalidate()
    }

    fun showFriendsMarkers(friends: List<Friend>) {
        for (friendMarkerWrapper in friendsMarkerWrappers) {
            mapView.removeMarker(friendMarkerWrapper.view)
        }
        friendsMarkerWrappers.clear()

        for (friend in friends) {
            // Friends without a location get no marker.
            val userLocation = friend.location ?: continue
            val pixelCoords = mapView.getCoordinatesOnImage(userLocation.latitude, userLocation.longitude)
            pixelCoords?.let {
                val inflater = LayoutInflater.from(requireContext())
                val markerView = inflater.inflate(
                    R.layout.lp_sp_myfriends_view_friend_marker, mapView, false
                )

                // Restores the selection across rebuilds by comparing each friend with
                // selectedFriend.
                val markerWrapper = MarkerWrapper(friend, markerView, isSelected = (friend == selectedFriend))

                markerView.setOnClickListener { onMarkerClicked(markerWrapper) }
                // The elevation draws the marker view above views with lower elevation.
                markerView.elevation = 5f

                // Anchor the marker at its bottom center
                mapView.tileView.addMarker(
                    markerView, pixelCoords.x, pixelCoords.y, -0.5f, -1f, TileView.MarkerType.OTHER
                )
                friendsMarkerWrappers.add(markerWrapper)
            }
        }
        mapView.tileView.invalidate()
    }

    fun onMarkerClicked(clickedMarkerWrapper: MarkerWrapper) {
        val selected = clickedMarkerWrapper.isSelected

        // Clicking the selected marker clears the selection, while clicking any other marker
        // selects its friend. The loop then marks only wrappers equal to that friend, so selecting
        // B after A turns A off and B on.
        selectedFriend = if (selected) null else clickedMarkerWrapper.friend

        for (friendMarkerWrapper in friendsMarkerWrappers) {
            friendMarkerWrapper.isSelected = (friendMarkerWrapper.friend == selectedFriend)
        }
        mapView.tileView.invalidate()
    }

    class MarkerWrapper(
        var friend: Friend, var view: View, isSelected: Boolean
    ) {

        private val pointer: AppCompatImageView
        private val initialsView: AppCompatTextView
        private val selectedView: View
        private val nameView: AppCompatTextView
        private val visibilityView: AppCompatTextView

        /**
         * The selection state lives only in the visibility of the selected view. INVISIBLE rather
         * than GONE keeps the marker's layout size unchanged.
         */
        var isSelected: Boolean
            get() = selectedView.visibility == View.VISIBLE
            set(value) {
                selectedView.visibility = if (value) View.VISIBLE else View.INVISIBLE
            }

        init {
            pointer = view.findViewById(R.id.pointer)
            initialsView = view.findViewById(R.id.initials)
            selectedView = view.findViewById(R.id.selected)
            nameView = view.findViewById(R.id.name)
            visibilityView = view.findViewById(R.id.visibility)

            // The lighting filter multiplies each channel by white, which leaves it unchanged,
            // then adds the primary colour, clamping at full intensity. A black pointer pixel
            // therefore becomes exactly the primary colour.
            pointer.colorFilter = LightingColorFilter(
                Color.WHITE, ColorUtils.getColorFromAttr(view.context, R.attr.zenberel_color_primary)
            )
            initialsView.text = friend.initials
            nameView.text = friend.mediumName

            // The visibility text is set only for friends with a location and otherwise keeps its
            // layout value.
            friend.location?.let { friendLocation: UserLocation ->
                visibilityView.text = view.context.getString(
                    R.string.lp_sp_myfriends_visibility_info,
                    DateUtils.formatTimeAgo(view.context, friendLocation.date)
                )
            }
            // Assigned last because the setter writes to selectedView, which must be found first.
            this.isSelected = isSelected
        }
    }
}
