/*
 * Wraps the a12_fragment layout: a LinearLayout root whose fourteen named children include two
 * checkboxes, five text views, an email field, two buttons, a ScrollView and three LinearLayout
 * groups. inflate builds the tree and passes it to bind, which fetches each child by id in
 * alphabetical order of the ids. It builds the binding only if all fourteen are present; otherwise
 * it throws, naming the first missing id.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class A12FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cgvCheckbox;

  @NonNull
  public final TextView cgvTextview;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final TextView contactLabelTextview;

  /**
   * container is a ScrollView child found by id. It is distinct from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView costTextview;

  @NonNull
  public final EditText emailEdittext;

  /**
   * errorMsg and retryButton are plain view references; nothing in this class shows or hides them.
   */
  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextView insuranceLabel;

  /**
   * insuranceLayout, serialLayout and skiersLayout are bound only as LinearLayouts, and this class
   * adds no children to them.
   */
  @NonNull
  public final LinearLayout insuranceLayout;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final CheckBox serialCheckbox;

  @NonNull
  public final LinearLayout serialLayout;

  @NonNull
  public final LinearLayout skiersLayout;

  /**
   * Private so that the fourteen fields are set only from bind, after each lookup has returned a
   * non-null view.
   */
  private A12FragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cgvCheckbox,
      @NonNull TextView cgvTextview, @NonNull Button checkoutButton,
      @NonNull TextView contactLabelTextview, @NonNull ScrollView container,
      @NonNull TextView costTextview, @NonNull EditText emailEdittext, @NonNull TextView errorMsg,
      @NonNull TextView insuranceLabel, @NonNull LinearLayout insuranceLayout,
      @NonNull Button retryButton, @NonNull CheckBox serialCheckbox,
      @NonNull LinearLayout serialLayout, @NonNull LinearLayout skiersLayout) {
    this.rootView = rootView;
    this.cgvCheckbox = cgvCheckbox;
    this.cgvTextview = cgvTextview;
    this.checkoutButton = checkoutButton;
    this.contactLabelTextview = contactLabelTextview;
    this.container = container;
    this.costTextview = costTextview;
    this.emailEdittext = emailEdittext;
    this.errorMsg = errorMsg;
    this.insuranceLabel = insuranceLabel;
    this.insuranceLayout = insuranceLayout;
    this.retryButton = retryButton;
    this.serialCheckbox = serialCheckbox;
    this.serialLayout = serialLayout;
    this.skiersLayout = skiersLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A12FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and takes layout
    // params from no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A12FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The explicit addView below does so only on
    // request, and with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.a12_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A12FragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    // Order matters for the message: if container and retry_button are both absent, the block
    // exits at container, the fifth lookup, and retry_button is never checked.
    missingId: {
      id = R.id.cgv_checkbox;
      CheckBox cgvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cgvCheckbox == null) {
        break missingId;
      }

      id = R.id.cgv_textview;
      TextView cgvTextview = ViewBindings.findChildViewById(rootView, id);
      if (cgvTextview == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.contact_label_textview;
      TextView contactLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (contactLabelTextview == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cost_textview;
      TextView costTextview = ViewBindings.findChildViewById(rootView, id);
      if (costTextview == null) {
        break missingId;
      }

      id = R.id.email_edittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.insurance_label;
      TextView insuranceLabel = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLabel == null) {
        break missingId;
      }

      id = R.id.insurance_layout;
      LinearLayout insuranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (insuranceLayout == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.serial_checkbox;
      CheckBox serialCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (serialCheckbox == null) {
        break missingId;
      }

      id = R.id.serial_layout;
      LinearLayout serialLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialLayout == null) {
        break missingId;
      }

      id = R.id.skiers_layout;
      LinearLayout skiersLayout = ViewBindings.findChildViewById(rootView, id);
      if (skiersLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the layout's top view has another
      // type, even if all children exist.
      return new A12FragmentBinding((LinearLayout) rootView, cgvCheckbox, cgvTextview,
          checkoutButton, contactLabelTextview, container, costTextview, emailEdittext, errorMsg,
          insuranceLabel, insuranceLayout, retryButton, serialCheckbox, serialLayout, skiersLayout);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
