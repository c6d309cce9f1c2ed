/*
 * Binds a layout holding a FragmentContainerView and a ProgressBar. inflate builds the tree from
 * the layout resource and hands it to bind, which looks up container and then loading. A binding
 * is built only when both are found; otherwise a NullPointerException names the missing id.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

public final class LpSpMyfriendsFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView container;

  public final ProgressBar loading;

  private LpSpMyfriendsFragmentBinding(ConstraintLayout rootView, FragmentContainerView container,
      ProgressBar loading) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LpSpMyfriendsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LpSpMyfriendsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is still passed so its layout parameters apply, while attachToRoot false keeps root
    // as the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.lp_sp_myfriends_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LpSpMyfriendsFragmentBinding bind(View rootView) {
    int id;
    missingId:
    {
      // Checks run in this order, so with both views absent the message names container, not
      // loading.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new LpSpMyfriendsFragmentBinding((ConstraintLayout) rootView, container, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
