/*
 * Binds the c1_fragment layout, a LinearLayout root with login, password and password-confirmation
 * fields and a register button. bind resolves the four ids in order and only then calls the
 * private constructor, so an instance always has all four views. If one is missing, it throws a
 * NullPointerException whose message carries that id's resource name.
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

public final class C1FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText loginEdittext;

  /**
   * Fields, constructor parameters and lookups all follow alphabetical id order, so
   * password_confirm_edittext is checked before password_edittext.
   */
  @NonNull
  public final EditText passwordConfirmEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final Button registerButton;

  private C1FragmentBinding(@NonNull LinearLayout rootView, @NonNull EditText loginEdittext,
      @NonNull EditText passwordConfirmEdittext, @NonNull EditText passwordEdittext,
      @NonNull Button registerButton) {
    this.rootView = rootView;
    this.loginEdittext = loginEdittext;
    this.passwordConfirmEdittext = passwordConfirmEdittext;
    this.passwordEdittext = passwordEdittext;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static C1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static C1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root; with
    // attachToParent true and a null parent, addView below throws.
    View root = inflater.inflate(R.layout.c1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static C1FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.login_edittext;
      EditText loginEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittext == null) {
        break missingId;
      }

      // If both password fields are missing, the error names password_confirm_edittext because it
      // is looked up first.
      id = R.id.password_confirm_edittext;
      EditText passwordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all four children are found; a root of another type
      // throws ClassCastException here.
      return new C1FragmentBinding((LinearLayout) rootView, loginEdittext,
          passwordConfirmEdittext, passwordEdittext, registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
