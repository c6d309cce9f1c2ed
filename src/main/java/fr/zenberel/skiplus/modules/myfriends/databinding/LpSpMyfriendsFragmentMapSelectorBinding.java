/*
 * Binds the map selector layout, whose root ConstraintLayout is exposed twice, as getRoot and as
 * frameLayout, next to a RecyclerView. inflate builds the tree and passes it to bind, which looks
 * up only the recycler by id and throws a NullPointerException naming it when absent.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

public final class LpSpMyfriendsFragmentMapSelectorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout frameLayout;

  public final RecyclerView mapSelectorRecycler;

  private LpSpMyfriendsFragmentMapSelectorBinding(ConstraintLayout rootView,
      ConstraintLayout frameLayout, RecyclerView mapSelectorRecycler) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.mapSelectorRecycler = mapSelectorRecycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LpSpMyfriendsFragmentMapSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LpSpMyfriendsFragmentMapSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_sp_myfriends_fragment_map_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LpSpMyfriendsFragmentMapSelectorBinding bind(View rootView) {
    // The root layout doubles as the frameLayout view
    ConstraintLayout frameLayout = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even if the recycler is present.
    int id;
    missingId:
    {
      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself, which is why frameLayout is taken from rootView directly.
      id = R.id.map_selector_recycler;
      RecyclerView mapSelectorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mapSelectorRecycler == null) {
        break missingId;
      }

      // rootView and frameLayout are the same object, so getRoot() == frameLayout holds for every
      // binding returned.
      return new LpSpMyfriendsFragmentMapSelectorBinding((ConstraintLayout) rootView, frameLayout, mapSelectorRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
