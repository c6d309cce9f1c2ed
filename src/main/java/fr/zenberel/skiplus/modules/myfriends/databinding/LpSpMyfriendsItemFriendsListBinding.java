/*
 * Connects the views of the friends-list row layout to typed fields. inflate loads the layout
 * resource and passes its root to bind. bind looks up each required child by id and either builds
 * the binding or throws, naming the first id it could not find. The root must be a
 * SwipeRevealLayout, and that one object is both what getRoot() returns and the swipeLayout field.
 * The private constructor is reached only through bind, and every field is final, so a binding
 * never changes after it is built.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import fr.zenberel.skiplus.modules.myfriends.R;

public final class LpSpMyfriendsItemFriendsListBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind casts the incoming view to SwipeRevealLayout only after all seven
   * child lookups succeed, so a root of another type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout delete;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView initials;

  @NonNull
  public final AppCompatImageView initialsBg;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final SwitchCompat shareSwitch;

  /**
   * The same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  private LpSpMyfriendsItemFriendsListBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ConstraintLayout content, @NonNull FrameLayout delete,
      @NonNull AppCompatTextView info, @NonNull AppCompatTextView initials,
      @NonNull AppCompatImageView initialsBg, @NonNull AppCompatTextView name,
      @NonNull SwitchCompat shareSwitch, @NonNull SwipeRevealLayout swipeLayout) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.info = info;
    this.initials = initials;
    this.initialsBg = initialsBg;
    this.name = name;
    this.shareSwitch = shareSwitch;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpMyfriendsItemFriendsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpMyfriendsItemFriendsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to LayoutInflater and attaches the view afterwards. As a result the
    // binding's root is the inflated row itself, not the parent that LayoutInflater returns when
    // it attaches.
    View root = inflater.inflate(R.layout.lp_sp_myfriends_item_friends_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpMyfriendsItemFriendsListBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, its id is stored in id. On a break, the id left there is the first one
    // that was missing, and that is the id reported after the block.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      FrameLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.initials;
      AppCompatTextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.initials_bg;
      AppCompatImageView initialsBg = ViewBindings.findChildViewById(rootView, id);
      if (initialsBg == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share_switch;
      SwitchCompat shareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareSwitch == null) {
        break missingId;
      }

      // The swipe layout is not searched for among the children; it is the root, cast a second
      // time.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      return new LpSpMyfriendsItemFriendsListBinding((SwipeRevealLayout) rootView, content, delete,
          info, initials, initialsBg, name, shareSwitch, swipeLayout);
    }
    // Reached only by a break. For example, if the layout lacks share_switch, the six earlier
    // lookups succeed and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
