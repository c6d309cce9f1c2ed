/*
 * Builds the friends list screen: it inflates a themed layout and wires up a recycler of friends
 * plus controls for the share code, location sharing, adding friends and the map. It then redraws
 * itself from three LiveData streams of a view model shared with its parent fragment. User actions
 * go to that view model, or to the parent when it is a MyFriendsFragment, for location sharing,
 * adding a friend and the map. onViewCreated must run before any update method, because those
 * write to lateinit views that it assigns.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.ui.ToastManager
import fr.zenberel.modules.common.utils.DialogUtils
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import fr.zenberel.skiplus.modules.myfriends.core.model.Friend
import fr.zenberel.skiplus.modules.myfriends.ui.adapter.FriendsListAdapter

open class ListFragment: AbstractModuleFragment() {

    private lateinit var viewModel: MyFriendsViewModel

    private lateinit var refreshCodeButton: AppCompatImageView
    private lateinit var code: AppCompatTextView
    private lateinit var locationSharingSwitch: SwitchCompat

    private lateinit var recyclerManager: RecyclerView.LayoutManager
    private lateinit var friendsListAdapter: FriendsListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_myfriends_fragment_list)
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.setTitle(getString(R.string.lp_sp_myfriends_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the parent fragment, so this screen and its parent share one
        // instance and its state; requireParentFragment throws if there is no parent.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)

        recyclerManager = LinearLayoutManager(context)
        // The first lambda routes a row's remove request through a confirmation dialog; the second
        // forwards a row's share toggle straight to the view model with no confirmation.
        friendsListAdapter = FriendsListAdapter(
            { friend: Friend -> removeFriend(friend) },
            { friend: Friend, isShared: Boolean ->
                viewModel.updateShare(friend, isShared)
            }
        )
        val recyclerView: RecyclerView = view.findViewById(R.id.friends_recycler)
        recyclerView.setHasFixedSize(true)

        val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider is set only if the drawable resolves; otherwise the decorator keeps
        // its default divider.
        ContextCompat.getDrawable(recyclerView.context, R.drawable.lp_common_item_divider)?.let {
            itemDecorator.setDrawable(it)
        }
        recyclerView.addItemDecoration(itemDecorator)

        recyclerView.layoutManager = recyclerManager
        recyclerView.adapter = friendsListAdapter

        code = view.findViewById(R.id.code)
        refreshCodeButton = view.findViewById(R.id.refresh_code_btn)
        refreshCodeButton.setOnClickListener { refreshCode() }

        locationSharingSwitch = view.findViewById(R.id.share_location_switch)
        locationSharingSwitch.setOnClickListener {
            // Undo the click toggle; the switch follows the view model's sharing state
            locationSharingSwitch.isChecked = !locationSharingSwitch.isChecked
            // After the undo, isChecked holds the state from before the tap. Checked means sharing
            // was on, so the tap stops it; unchecked goes through the permission check in
            // shareLocation. The switch itself moves only when locationSharingState emits.
            if (locationSharingSwitch.isChecked) {
                viewModel.stopSharingLocation()
            } else {
                shareLocation()
            }
        }
        // These lookups are nullable, so a layout that lacks one of these views simply gets no
        // listener for it.
        view.findViewById<AppCompatButton?>(R.id.share_code_btn)?.setOnClickListener { shareCode() }
        view.findViewById<AppCompatButton?>(R.id.copy_code_btn)?.setOnClickListener { copyCode() }
        view.findViewById<View?>(R.id.add_friend_layout)?.setOnClickListener { addFriend() }
        view.findViewById<Button?>(R.id.retry_button)?.setOnClickListener { viewModel.loadMyFriendData() }
        view.findViewById<View?>(R.id.show_on_map)?.setOnClickListener { showMap() }

        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, so the lateinit
        // views are not touched afterwards.
        viewModel.shareCodeState.observe(viewLifecycleOwner) { updateShareCodeUI(it) }
        viewModel.friendsState.observe(viewLifecycleOwner) { updateFriendsUI(it) }
        viewModel.locationSharingState.observe(viewLifecycleOwner) { updateLocationSharingUI(it) }
    }

    fun updateLocationSharingUI(isEnabled: Boolean) {
        locationSharingSwitch.isChecked = isEnabled
    }

    /**
     * Data shows the code in black and re-enables the refresh button, ending its spin. Refreshing
     * greys out both, disables the button and starts an endless rotation. Any other state leaves
     * the views as they are.
     */
    fun updateShareCodeUI(state : MyFriendsViewModel.ShareCodeState) {
        if (state is MyFriendsViewModel.ShareCodeState.Data) {
            code.text = state.shareCode
            code.setTextColor(Color.BLACK)
            refreshCodeButton.setColorFilter(Color.BLACK)
            refreshCodeButton.isEnabled = true
            refreshCodeButton.clearAnimation()
        } else if (state is MyFriendsViewModel.ShareCodeState.Refreshing) {
            code.setTextColor(ContextCompat.getColor(requireContext(), R.color.light_grey))
            refreshCodeButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.light_grey))
            refreshCodeButton.isEnabled = false
            refreshCodeButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.lp_common_infinite_rotate))
        }
    }

    fun updateFriendsUI(friends: List<Friend>) {
        // Only the adapter's list is replaced here; how rows are redrawn is up to the adapter's
        // friends property.
        friendsListAdapter.friends = friends
    }

    fun refreshCode() {
        // Nothing changes until the user confirms the dialog; only then is a new share code
        // requested.
        DialogUtils.confirmDialog(requireContext(), 0, R.string.lp_sp_myfriends_refresh_confirmation_message) { _, _ ->
            viewModel.refreshShareCode()
        }.show()
    }

    fun shareCode() {
        // Returns silently unless the state is Data, so sharing does nothing
        // while a refresh is running.
        val shareCode = (viewModel.shareCodeState.value as? MyFriendsViewModel.ShareCodeState.Data)?.shareCode ?: return

        // The message is formatted with the app's displayed label and the current share code.
        val message = getString(R.string.lp_sp_myfriends_share_code_message, requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString(), shareCode)

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
        }

        // The chooser has no title and lets the user pick the app that sends the text.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    fun copyCode() {
        // Like shareCode, copying does nothing unless the state is Data; the clip holds only the
        // bare code.
        val shareCode = (viewModel.shareCodeState.value as? MyFriendsViewModel.ShareCodeState.Data)?.shareCode ?: return

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("ids", shareCode)
        clipboard.setPrimaryClip(clip)

        ToastManager.getInstance().showPositiveToast(requireContext(), getString(R.string.lp_sp_myfriends_copy_message))
    }

    fun shareLocation() {
        // The parent is told to share only when requestLocationPermission returns true. Otherwise
        // the outcome arrives later through onRequestLocationPermissionResult.
        if (requestLocationPermission()) {
            (parentFragment as? MyFriendsFragment)?.shareLocation()
        }
    }

    /**
     * A grant runs shareLocation again. A refusal stops sharing, so the switch settles on the view
     * model's off state.
     */
    override fun onRequestLocationPermissionResult(granted: Boolean) {
        if (granted) {
            shareLocation()
        } else {
            viewModel.stopSharingLocation()
        }
    }

    fun addFriend() {
        // Returns early unless the state is Data; this user's own share code is then handed to the
        // parent's addFriend.
        val shareCode = (viewModel.shareCodeState.value as? MyFriendsViewModel.ShareCodeState.Data)?.shareCode ?: return

        (parentFragment as? MyFriendsFragment)?.addFriend(shareCode)
    }

    fun removeFriend(friend: Friend) {
        // The message names the friend by fullName. Confirming removes the friend through the view
        // model, while the negative button only cancels the dialog.
        DialogUtils.confirmDialog(requireContext(), null, requireContext().getString(R.string.lp_sp_myfriends_remove_confirmation_message, friend.fullName),
            { _, _ ->
                viewModel.removeFriend(friend)
            },
            { dialog, _ ->
                dialog.cancel()
            }
        ).show()
    }

    /**
     * Does nothing unless the parent fragment is a MyFriendsFragment.
     */
    fun showMap() {
        (parentFragment as? MyFriendsFragment)?.showMapSelector()
    }

}
