/*
 * Shows friends in a RecyclerView, one row each with initials, name, a share switch and a delete
 * button revealed by swiping. Assigning `friends` stores a sorted copy and redraws every row, and
 * rows read that copy by position. Delete taps and switch toggles go only to the two constructor
 * callbacks. The rows change only when the caller assigns `friends` again.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout

import fr.zenberel.modules.common.utils.DateUtils
import fr.zenberel.modules.common.utils.ResourceUtil
import fr.zenberel.modules.common.utils.StringUtils
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend

internal class FriendsListAdapter(
    val onRemoveFriend: (Friend) -> Unit,
    val onUpdateShare: (Friend, Boolean) -> Unit
) :
    RecyclerView.Adapter<FriendsListAdapter.FriendViewHolder>() {

    private var sortedFriends: List<Friend> = emptyList()

    /**
     * Reads return the sorted copy, not the list that was assigned.
     */
    var friends: List<Friend>
        get() = sortedFriends
        set(value) {
            // The sort is stable, so friends that compare equal keep their input order. For
            // example, Bob (no location), Alice (located) and Carl (located) become Alice, Carl,
            // Bob.
            sortedFriends = value.sortedWith { first, second -> compareFriends(first, second) }
            // No diff is computed, so every assignment rebinds all rows, even if only one friend
            // changed.
            notifyDataSetChanged()
        }

    // Friends with a known location come first, then alphabetical by full name
    private fun compareFriends(first: Friend, second: Friend): Int {
        return if (first.location == null && second.location != null) {
            1
        } else if (first.location != null && second.location == null) {
            -1
        } else {
            // String comparison is case-sensitive, so "Zoe" sorts before "bob".
            first.fullName.compareTo(second.fullName)
        }
    }

    override fun getItemCount() = sortedFriends.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.lp_sp_myfriends_item_friends_list, parent, false)
        return FriendViewHolder(view)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = sortedFriends[position]
        holder.name.text = friend.fullName
        holder.initials.text = friend.initials

        // The listener captures this row's friend and is replaced on every bind, so a recycled row
        // never removes the friend it showed before.
        holder.delete.setOnClickListener {
            onRemoveFriend(friend)
            // Closes the swiped-open row after the callback runs, so the view is not reused with
            // the delete button still showing.
            holder.swipeLayout.close(true)
        }

        // Detached before setting the checked state, so restoring a recycled row's switch does not
        // call onUpdateShare as if the user had toggled it.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = friend.shareWith
        holder.switch.setOnCheckedChangeListener { _, isChecked ->
            onUpdateShare(friend, isChecked)
        }

        // Colour, text colour and switch visibility are set again on every bind because views are
        // recycled.
        holder.initialsBackground.setColorFilter(
            ResourceUtil.getColor(holder.view.context, R.attr.zenberel_color_primary)
        )
        holder.name.setTextColor(Color.BLACK)
        holder.switch.visibility = View.VISIBLE
        val location = friend.location
        if (location != null) {
            holder.info.visibility = View.VISIBLE
            // The first letter is uppercased after the relative time has been put into the
            // formatted string.
            holder.info.text = StringUtils.toUpperCaseFirstLetter(
                holder.view.context.getString(
                    R.string.lp_sp_myfriends_visibility_info,
                    DateUtils.formatTimeAgo(holder.view.context, location.date)
                )
            )
        } else {
            // GONE frees the line's space, so rows without a location are shorter.
            holder.info.visibility = View.GONE
        }
    }

    internal class FriendViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        val swipeLayout: SwipeRevealLayout = view.findViewById(R.id.swipe_layout)
        val initialsBackground: AppCompatImageView = view.findViewById(R.id.initials_bg)
        val initials: AppCompatTextView = view.findViewById(R.id.initials)
        val name: AppCompatTextView = view.findViewById(R.id.name)
        val info: AppCompatTextView = view.findViewById(R.id.info)
        val switch: SwitchCompat = view.findViewById(R.id.share_switch)
        val delete: View = view.findViewById(R.id.delete)
    }
}
