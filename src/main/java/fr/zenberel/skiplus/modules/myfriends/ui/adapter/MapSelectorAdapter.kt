/*
 * Lists maps in a RecyclerView, and tapping a row passes that row's Map to onMapSelected. Each row
 * shows the map's name and friend count. Rows for maps that contain the user show a marker and use
 * the theme's primary colour, and other rows are black. Assigning `maps` does not notify the
 * adapter, so the caller must ask for a refresh.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import fr.zenberel.modules.common.utils.ResourceUtil
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.model.Map

internal class MapSelectorAdapter(
    val onMapSelected: (Map) -> Unit
) : RecyclerView.Adapter<MapSelectorAdapter.MapViewHolder>() {

    var maps: List<Map> = emptyList()

    override fun getItemCount() = maps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lp_sp_myfriends_item_map_selector, parent, false)
        return MapViewHolder(view)
    }

    /**
     * Silences the lint warning about setting text that is not a resource, since the text is a
     * bare number.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        val map = maps[position]
        // The listener is replaced on each bind, so a recycled row reports the map it currently
        // shows.
        holder.view.setOnClickListener { onMapSelected(map) }
        holder.name.text = map.name
        // Shows the size of the friends list as plain digits, for example 3 friends gives "3".
        holder.friendsNumber.text = map.friends.size.toString()
        // Both branches set the marker's visibility because recycled rows may still have the
        // previous map's state. The chosen colour is then applied to all five views below.
        val color = if (map.containsUser) {
            holder.userMarker.visibility = View.VISIBLE
            ResourceUtil.getColor(holder.view.context, R.attr.zenberel_color_primary)
        } else {
            holder.userMarker.visibility = View.GONE
            Color.BLACK
        }
        holder.userMarker.setColorFilter(color)
        holder.friendIcon.setColorFilter(color)
        holder.detailsButton.setColorFilter(color)
        holder.name.setTextColor(color)
        holder.friendsNumber.setTextColor(color)
    }

    internal class MapViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        val userMarker: AppCompatImageView = view.findViewById(R.id.user_marker)
        val name: AppCompatTextView = view.findViewById(R.id.name)
        val friendIcon: AppCompatImageView = view.findViewById(R.id.friend_icon)
        val friendsNumber: AppCompatTextView = view.findViewById(R.id.friends_number)
        val detailsButton: AppCompatImageView = view.findViewById(R.id.details_btn)
    }
}
