/*
 * Hosts the MyFriends screen and routes between child screens placed in a single container. It
 * owns the MyFriendsViewModel that child fragments reach through it, switches the container
 * between loading, error and data views from the state LiveData, and shows a toast for add-friend
 * error statuses. Once data arrives it places the list as the base child. Map, runway map and map
 * selector screens are pushed onto the child back stack, and back presses, activity results and
 * the top bar config are passed to the children.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.modules.common.navigation.topbar.TopBarConfig
import fr.zenberel.modules.common.ui.UIStateDelegate
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import fr.zenberel.skiplus.modules.myfriends.core.model.Map
import fr.zenberel.skiplus.modules.myfriends.ui.dialog.AddFriendDialogFragment
import fr.zenberel.skiplus.modules.myfriends.ui.dialog.ShareLocationDialogFragment

open class MyFriendsFragment : AbstractModuleFragment() {

    private lateinit var viewModel: MyFriendsViewModel
    private lateinit var stateDelegate: UIStateDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_myfriends_fragment)
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.title = getString(R.string.lp_sp_myfriends_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        stateDelegate = UIStateDelegate(view, R.id.container)
        // Scoped to this fragment, so children that ask their parent fragment for
        // MyFriendsViewModel share this instance and its loaded data.
        viewModel = ViewModelProvider(this).get(MyFriendsViewModel::class.java).apply {
            state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    MyFriendsViewModel.State.Loading -> stateDelegate.setState(UIStateDelegate.UIState.LOADING)
                    MyFriendsViewModel.State.Error -> stateDelegate.setState(UIStateDelegate.UIState.ERROR)
                    MyFriendsViewModel.State.Data -> {
                        stateDelegate.setState(UIStateDelegate.UIState.DATA)
                        showList()
                    }
                    else -> {}
                }
            }
        }
        // Retry reloads the data, and the result comes back through the state observer above.
        view.findViewById<View>(R.id.retry_button).setOnClickListener { viewModel.loadMyFriendData() }
        // Statuses not matched here show no toast.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                MyFriendsViewModel.Status.ALREADY_FRIENDS_ERROR -> displayError(R.string.lp_sp_myfriends_add_friend_error_already_friend)
                MyFriendsViewModel.Status.UNKNOWN_CODE_ERROR -> displayError(R.string.lp_sp_myfriends_add_friend_error_unknown_code)
                MyFriendsViewModel.Status.OWN_CODE_ERROR -> displayError(R.string.lp_sp_myfriends_add_friend_error_own_code)
                MyFriendsViewModel.Status.UNKNOWN_ERROR -> displayError(R.string.rest_errorGeneric)
                else -> {}
            }
        }
    }

    /**
     * Can run on every Data emission, so the tag check keeps a second list from being stacked on
     * the first.
     */
    fun showList() {
        // Check if fragment is already added
        if (childFragmentManager.findFragmentByTag("list") != null) return

        // Added without a back stack entry, so the list stays the base screen that onBackPressed
        // never pops.
        val childFragment = ListFragment_.FragmentBuilder_().build()

        childFragmentManager.beginTransaction()
            .replace(R.id.container, childFragment, "list")
            .commit()
    }

    /**
     * Picks the target from the loaded maps: a null or empty list falls back to the general map,
     * exactly one map goes straight to its runway map without the selector, and two or more (say
     * 3) open the selector.
     */
    fun showMapSelector() {
        viewModel.mapsState.value?.let { maps ->
            when {
                maps.isEmpty() -> showMap()
                maps.size == 1 -> showRunwayMap(maps.first())
                else -> addFragment(MapSelectorFragment_.FragmentBuilder_().build())
            }
        } ?: showMap()
    }

    fun showRunwayMap(map: Map) {
        // The choice is stored in the shared view model before the runway screen is pushed.
        viewModel.selectMap(map)
        addFragment(RunwayMapFragment_.FragmentBuilder_().build())
    }

    fun showMap() {
        // The class is looked up by name at runtime and its static newFragment is invoked; a
        // missing class or method, a failed call or a result of the wrong type throws, and any
        // Exception falls back to GoogleMapFragment.
        val fragmentClassName = "fr.zenberel.components.mapbox.MyFriendsMapboxFragment"
        val fragment: AbstractModuleFragment = try {
            Class.forName(fragmentClassName).getMethod("newFragment")
                .invoke(null) as AbstractModuleFragment
        } catch (e : Exception) {
            GoogleMapFragment_.FragmentBuilder_().build()
        }
        addFragment(fragment)
    }

    fun addFriend(shareCode: String) {
        AddFriendDialogFragment.newInstance(shareCode)
            .show(childFragmentManager, null)
    }

    fun shareLocation() {
        ShareLocationDialogFragment.newInstance().show(childFragmentManager, null)
    }

    /**
     * Every pushed screen gets a back stack entry; the four animations are enter, exit, pop enter
     * and pop exit.
     */
    private fun addFragment(fragment: AbstractModuleFragment) {
        // Replace with new child fragment
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The toast is skipped when the fragment is detached and has no context.
     */
    private fun displayError(errorMessage: Int) {
        context?.let { context ->
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed(): Boolean {

        // No entries means only the base list is showing, so the superclass handles the press;
        // otherwise one child screen is popped and the press is consumed.
        if (childFragmentManager.backStackEntryCount == 0) {
            return super.onBackPressed()
        } else {
            // Go back to the previous child screen
            childFragmentManager.popBackStack()
            return true
        }
    }

    /**
     * Only the first child in the manager's list receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forward event to child
        childFragmentManager.fragments.firstOrNull()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun getTopBarConfig(): TopBarConfig {
        // The top bar follows the most recently added child when it is an AbstractModuleFragment,
        // otherwise this fragment's own title config.
        return (childFragmentManager.fragments.lastOrNull() as? AbstractModuleFragment)?.getTopBarConfig()
            ?: topBarConfig
    }
}
