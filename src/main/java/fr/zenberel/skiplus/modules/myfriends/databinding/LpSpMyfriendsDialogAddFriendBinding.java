/*
 * Binds the add-friend dialog layout, exposing its masked code entry field and title as typed
 * fields. Both inflate overloads end in bind, which resolves the two children by id and builds the
 * binding only when both exist. Otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

import ru.kolotnev.formattedittext.MaskedEditText;

public final class LpSpMyfriendsDialogAddFriendBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaskedEditText codeInput;

  public final AppCompatTextView title;

  private LpSpMyfriendsDialogAddFriendBinding(ConstraintLayout rootView,
      MaskedEditText codeInput, AppCompatTextView title) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LpSpMyfriendsDialogAddFriendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the layout root rather than the
   * parent. When attachToParent is true, parent must be non-null, because the root is then added
   * to it by hand.
   */
  public static LpSpMyfriendsDialogAddFriendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_sp_myfriends_dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LpSpMyfriendsDialogAddFriendBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports exactly the lookup
    // that failed.
    missingId:
    {
      id = R.id.code_input;
      MaskedEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LpSpMyfriendsDialogAddFriendBinding((ConstraintLayout) rootView, codeInput, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
