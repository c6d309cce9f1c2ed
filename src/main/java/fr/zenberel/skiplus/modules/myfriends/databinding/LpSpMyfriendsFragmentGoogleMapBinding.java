/*
 * Binds a layout that exposes no child views, so the binding only keeps the inflated root; inflate
 * builds the tree and bind wraps it.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import fr.zenberel.skiplus.modules.myfriends.R;

public final class LpSpMyfriendsFragmentGoogleMapBinding implements ViewBinding {
  private final View rootView;

  private LpSpMyfriendsFragmentGoogleMapBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LpSpMyfriendsFragmentGoogleMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LpSpMyfriendsFragmentGoogleMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_sp_myfriends_fragment_google_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookups or casts happen here; the only check rejects a null root, so any non-null View,
   * whatever its class, is accepted.
   */
  public static LpSpMyfriendsFragmentGoogleMapBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LpSpMyfriendsFragmentGoogleMapBinding(rootView);
  }
}
