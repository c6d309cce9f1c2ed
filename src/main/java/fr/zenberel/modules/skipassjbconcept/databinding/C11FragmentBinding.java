/*
 * Binds the c11_fragment layout, a LinearLayout root holding first-name and last-name fields, a
 * birthdate button and a validate button. bind checks birthdate_button, firstname_edittext,
 * lastname_edittext and validate_button in that order and builds the object only once all four are
 * found. The first absent id stops the lookups and is reported by name in a NullPointerException.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class C11FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button birthdateButton;

  @NonNull
  public final EditText firstnameEdittext;

  @NonNull
  public final EditText lastnameEdittext;

  @NonNull
  public final Button validateButton;

  /**
   * Private, so every instance comes from bind and holds four non-null children.
   */
  private C11FragmentBinding(@NonNull LinearLayout rootView, @NonNull Button birthdateButton,
      @NonNull EditText firstnameEdittext, @NonNull EditText lastnameEdittext,
      @NonNull Button validateButton) {
    this.rootView = rootView;
    this.birthdateButton = birthdateButton;
    this.firstnameEdittext = firstnameEdittext;
    this.lastnameEdittext = lastnameEdittext;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static C11FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static C11FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets its layout params from parent when one is given; it is attached afterwards
    // only if asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.c11_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static C11FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.birthdate_button;
      Button birthdateButton = ViewBindings.findChildViewById(rootView, id);
      if (birthdateButton == null) {
        break missingId;
      }

      id = R.id.firstname_edittext;
      EditText firstnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstnameEdittext == null) {
        break missingId;
      }

      id = R.id.lastname_edittext;
      EditText lastnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastnameEdittext == null) {
        break missingId;
      }

      // validate_button is also an id in a1_fragment, but the lookup only searches below this
      // rootView, so the two layouts do not collide.
      id = R.id.validate_button;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      return new C11FragmentBinding((LinearLayout) rootView, birthdateButton, firstnameEdittext,
          lastnameEdittext, validateButton);
    }
    // For example, a tree that lacks lastname_edittext breaks out with id set to it, and the
    // message ends in id/lastname_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
