/*
 * Binds the friends list layout, giving typed access to eighteen of its descendant views: buttons,
 * text views, nested layouts, a scroll container, a RecyclerView, a ProgressBar, a switch and a
 * LinearLayout. Both inflate overloads create the tree from the layout resource and pass it to
 * bind, which resolves every view by id in a fixed order. Only when all eighteen are found does
 * bind call the private constructor. The first missing id instead ends the lookup and is reported
 * in a NullPointerException, so a caller never receives a partly filled binding.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

/**
 * The type Lp sp myfriends fragment list binding.
 */
public final class LpSpMyfriendsFragmentListBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated view itself, cast to ConstraintLayout in bind, not one
   * of the looked-up children.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null once constructed, because bind checks every lookup
   * before calling the constructor. A layout change that removes or renames a view therefore fails
   * at bind time, not on first use.
   */
  public final AppCompatImageView addFriendBtn;

  public final ConstraintLayout addFriendLayout;

  public final AppCompatTextView addFriendTitle;

  public final AppCompatTextView code;

  public final NestedScrollView content;

  public final AppCompatButton copyCodeBtn;

  public final ConstraintLayout data;

  public final RecyclerView friendsRecycler;

  /**
   * R.id.loading is the same constant used by LpSpMyfriendsFragmentBinding, which does not clash
   * because each bind searches only its own root's descendants.
   */
  public final ProgressBar loading;

  public final ConstraintLayout myShareCodeLayout;

  public final AppCompatTextView myShareCodeTitle;

  public final AppCompatImageView refreshCodeBtn;

  public final AppCompatButton shareCodeBtn;

  public final AppCompatTextView shareLocationInfo;

  public final ConstraintLayout shareLocationLayout;

  public final SwitchCompat shareLocationSwitch;

  public final AppCompatTextView shareLocationTitle;

  public final LinearLayout showOnMap;

  /**
   * Parameters follow the same order as the lookups in bind. Several neighbouring ones share a
   * type, so a reordered call would still compile while wiring the wrong views.
   */
  private LpSpMyfriendsFragmentListBinding(ConstraintLayout rootView,
      AppCompatImageView addFriendBtn, ConstraintLayout addFriendLayout,
      AppCompatTextView addFriendTitle, AppCompatTextView code, NestedScrollView content,
      AppCompatButton copyCodeBtn, ConstraintLayout data, RecyclerView friendsRecycler,
      ProgressBar loading, ConstraintLayout myShareCodeLayout, AppCompatTextView myShareCodeTitle,
      AppCompatImageView refreshCodeBtn, AppCompatButton shareCodeBtn,
      AppCompatTextView shareLocationInfo, ConstraintLayout shareLocationLayout,
      SwitchCompat shareLocationSwitch, AppCompatTextView shareLocationTitle,
      LinearLayout showOnMap) {
    this.rootView = rootView;
    this.addFriendBtn = addFriendBtn;
    this.addFriendLayout = addFriendLayout;
    this.addFriendTitle = addFriendTitle;
    this.code = code;
    this.content = content;
    this.copyCodeBtn = copyCodeBtn;
    this.data = data;
    this.friendsRecycler = friendsRecycler;
    this.loading = loading;
    this.myShareCodeLayout = myShareCodeLayout;
    this.myShareCodeTitle = myShareCodeTitle;
    this.refreshCodeBtn = refreshCodeBtn;
    this.shareCodeBtn = shareCodeBtn;
    this.shareLocationInfo = shareLocationInfo;
    this.shareLocationLayout = shareLocationLayout;
    this.shareLocationSwitch = shareLocationSwitch;
    this.shareLocationTitle = shareLocationTitle;
    this.showOnMap = showOnMap;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate lp sp myfriends fragment list binding.
   *
   * @param inflater the inflater
   * @return the lp sp myfriends fragment list binding
   */
  public static LpSpMyfriendsFragmentListBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container; use the
    // three-argument overload when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate lp sp myfriends fragment list binding.
   *
   * @param inflater       the inflater
   * @param parent         the parent
   * @param attachToParent the attach to parent
   * @return the lp sp myfriends fragment list binding
   */
  public static LpSpMyfriendsFragmentListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the layout's own view for bind. The parent still
    // supplies layout parameters, and root is then attached by hand only when asked; true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.lp_sp_myfriends_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LpSpMyfriendsFragmentListBinding bind(View rootView) {
    // id is written before each lookup so that, after a break, it names the view that was missing
    // rather than one found earlier.
    int id;
    missingId:
    {
      // Lookups run in this fixed order and stop at the first miss. If both code and data were
      // absent, the message would name code, since it is checked before data.
      id = R.id.add_friend_btn;
      AppCompatImageView addFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFriendBtn == null) {
        break missingId;
      }

      id = R.id.add_friend_layout;
      ConstraintLayout addFriendLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLayout == null) {
        break missingId;
      }

      id = R.id.add_friend_title;
      AppCompatTextView addFriendTitle = ViewBindings.findChildViewById(rootView, id);
      if (addFriendTitle == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.copy_code_btn;
      AppCompatButton copyCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyCodeBtn == null) {
        break missingId;
      }

      id = R.id.data;
      ConstraintLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      // friendsRecycler is only found here; no adapter or layout manager is attached by this
      // class.
      id = R.id.friends_recycler;
      RecyclerView friendsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (friendsRecycler == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.my_share_code_layout;
      ConstraintLayout myShareCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myShareCodeLayout == null) {
        break missingId;
      }

      id = R.id.my_share_code_title;
      AppCompatTextView myShareCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myShareCodeTitle == null) {
        break missingId;
      }

      id = R.id.refresh_code_btn;
      AppCompatImageView refreshCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshCodeBtn == null) {
        break missingId;
      }

      id = R.id.share_code_btn;
      AppCompatButton shareCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeBtn == null) {
        break missingId;
      }

      id = R.id.share_location_info;
      AppCompatTextView shareLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationInfo == null) {
        break missingId;
      }

      id = R.id.share_location_layout;
      ConstraintLayout shareLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationLayout == null) {
        break missingId;
      }

      // The switch comes back in whatever checked state the layout gives it; this class sets no
      // listeners on it or on any other view.
      id = R.id.share_location_switch;
      SwitchCompat shareLocationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationSwitch == null) {
        break missingId;
      }

      id = R.id.share_location_title;
      AppCompatTextView shareLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLocationTitle == null) {
        break missingId;
      }

      // showOnMap is the last lookup, so reaching the constructor means all eighteen checks
      // passed.
      id = R.id.show_on_map;
      LinearLayout showOnMap = ViewBindings.findChildViewById(rootView, id);
      if (showOnMap == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout,
      // after all child lookups have already succeeded.
      return new LpSpMyfriendsFragmentListBinding((ConstraintLayout) rootView, addFriendBtn, addFriendLayout, addFriendTitle, code, content, copyCodeBtn, data, friendsRecycler, loading, myShareCodeLayout, myShareCodeTitle, refreshCodeBtn, shareCodeBtn, shareLocationInfo, shareLocationLayout, shareLocationSwitch, shareLocationTitle, showOnMap);
    }
    // getResourceName returns package:type/name. For example, a missing show_on_map gives
    // fr.zenberel.skiplus.modules.myfriends:id/show_on_map in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException in every missing-view case; only the message
    // differs, carrying the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
