/*
 * Shows a list of maps to pick from inside the MyFriends parent fragment. It shares the parent's
 * MyFriendsViewModel, fills the adapter from its mapsState, and hands each tapped map back to the
 * parent's showRunwayMap.
 */
package fr.zenberel.skiplus.modules.myfriends.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.modules.common.AbstractModuleFragment
import fr.zenberel.skiplus.modules.myfriends.R
import fr.zenberel.skiplus.modules.myfriends.core.MyFriendsViewModel
import fr.zenberel.skiplus.modules.myfriends.core.model.Map
import fr.zenberel.skiplus.modules.myfriends.ui.adapter.MapSelectorAdapter

open class MapSelectorFragment : AbstractModuleFragment() {
    private lateinit var viewModel: MyFriendsViewModel
    private lateinit var mapSelectorAdapter: MapSelectorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateViewWithTheme(inflater, container, R.layout.lp_sp_myfriends_fragment_map_selector)
    }

    override fun setupTopBarConfig(context: Context) {
        super.setupTopBarConfig(context)
        topBarConfig.title = getString(R.string.lp_sp_myfriends_map_selector_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the parent fragment, so this gets the same view model instance that
        // MyFriendsFragment created and loaded; requireParentFragment throws if this fragment is
        // not hosted as a child.
        viewModel = ViewModelProvider(requireParentFragment()).get(MyFriendsViewModel::class.java)

        // The safe cast means a tap does nothing when the parent is not a MyFriendsFragment.
        mapSelectorAdapter = MapSelectorAdapter(
            onMapSelected = { map: Map ->
                (parentFragment as? MyFriendsFragment)?.showRunwayMap(map)
            })

        view.findViewById<RecyclerView>(R.id.map_selector_recycler)?.apply {
            setHasFixedSize(true)
            val dividerItemDecoration = DividerItemDecoration(
                this@MapSelectorFragment.context,
                DividerItemDecoration.VERTICAL
            )
            // The divider drawable is swapped in only when the resource resolves; otherwise the
            // decoration keeps its default divider.
            ContextCompat.getDrawable(
                context,
                R.drawable.lp_common_item_divider
            )?.let { dividerItemDecoration.setDrawable(it) }
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(this@MapSelectorFragment.context)
            adapter = mapSelectorAdapter
        }

        // Each emission replaces the whole list and redraws every row; observing with
        // viewLifecycleOwner stops updates once this view is destroyed.
        viewModel.mapsState.observe(viewLifecycleOwner) { maps ->
            mapSelectorAdapter.maps = maps
            mapSelectorAdapter.notifyDataSetChanged()
        }
    }
}
