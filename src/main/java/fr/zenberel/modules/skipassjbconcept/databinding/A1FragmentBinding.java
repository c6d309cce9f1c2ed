/*
 * Gives typed access to the views of the a1_fragment layout, whose root is a LinearLayout that
 * holds the serial, skier, domain, pass, date, cost and validate widgets. Each inflate overload
 * builds the tree from the layout resource and passes its root to bind. bind looks up every
 * required child by id in a fixed order and calls the private constructor only once all of them
 * are found. A caller therefore gets a binding with every field non-null, or an exception naming
 * the first id that was absent. The binding only holds references to the views it was given and
 * keeps no other state.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

/**
 * Each instance is tied to one inflated tree; binding the same root again gives a second object
 * that points at the same views.
 */
public final class A1FragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child whose id is the field name in snake case, here
   * R.id.add_serial_icon; bind fixes that mapping.
   */
  @NonNull
  public final ImageView addSerialIcon;

  @NonNull
  public final LinearLayout addSerialLayout;

  @NonNull
  public final TextView addSerialTextview;

  @NonNull
  public final ImageView addSkierIcon;

  @NonNull
  public final LinearLayout addSkierLayout;

  @NonNull
  public final TextView addSkierTextview;

  @NonNull
  public final LinearLayout birthDateLayout;

  @NonNull
  public final TextView birthdateDateTextview;

  @NonNull
  public final TextView costTextview;

  @NonNull
  public final FrameLayout domainLayout;

  @NonNull
  public final TextView domainTextview;

  @NonNull
  public final FrameLayout passLayout;

  @NonNull
  public final ProgressBar passProgress;

  @NonNull
  public final TextView passTextview;

  @NonNull
  public final LinearLayout serialLayout;

  @NonNull
  public final TextView serialTextview;

  @NonNull
  public final EditText skierFirstnameEdittext;

  @NonNull
  public final TextView skierLabel;

  @NonNull
  public final EditText skierLastnameEdittext;

  @NonNull
  public final FrameLayout skierLayout;

  @NonNull
  public final TextView skierTextview;

  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final TextView startDateTextview;

  @NonNull
  public final Button validateButton;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check; the views are stored as given, with no further check.
   */
  private A1FragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView addSerialIcon,
      @NonNull LinearLayout addSerialLayout, @NonNull TextView addSerialTextview,
      @NonNull ImageView addSkierIcon, @NonNull LinearLayout addSkierLayout,
      @NonNull TextView addSkierTextview, @NonNull LinearLayout birthDateLayout,
      @NonNull TextView birthdateDateTextview, @NonNull TextView costTextview,
      @NonNull FrameLayout domainLayout, @NonNull TextView domainTextview,
      @NonNull FrameLayout passLayout, @NonNull ProgressBar passProgress,
      @NonNull TextView passTextview, @NonNull LinearLayout serialLayout,
      @NonNull TextView serialTextview, @NonNull EditText skierFirstnameEdittext,
      @NonNull TextView skierLabel, @NonNull EditText skierLastnameEdittext,
      @NonNull FrameLayout skierLayout, @NonNull TextView skierTextview,
      @NonNull LinearLayout startDateLayout, @NonNull TextView startDateTextview,
      @NonNull Button validateButton) {
    this.rootView = rootView;
    this.addSerialIcon = addSerialIcon;
    this.addSerialLayout = addSerialLayout;
    this.addSerialTextview = addSerialTextview;
    this.addSkierIcon = addSkierIcon;
    this.addSkierLayout = addSkierLayout;
    this.addSkierTextview = addSkierTextview;
    this.birthDateLayout = birthDateLayout;
    this.birthdateDateTextview = birthdateDateTextview;
    this.costTextview = costTextview;
    this.domainLayout = domainLayout;
    this.domainTextview = domainTextview;
    this.passLayout = passLayout;
    this.passProgress = passProgress;
    this.passTextview = passTextview;
    this.serialLayout = serialLayout;
    this.serialTextview = serialTextview;
    this.skierFirstnameEdittext = skierFirstnameEdittext;
    this.skierLabel = skierLabel;
    this.skierLastnameEdittext = skierLastnameEdittext;
    this.skierLayout = skierLayout;
    this.skierTextview = skierTextview;
    this.startDateLayout = startDateLayout;
    this.startDateTextview = startDateTextview;
    this.validateButton = validateButton;
  }

  /**
   * Meets ViewBinding with the narrower LinearLayout return type, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params declared on the root element have nothing to
   * resolve against and the root is left unattached.
   */
  @NonNull
  public static A1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root, while attaching is done by
   * hand below. If attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static A1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new root; with true it would return
    // the parent instead.
    View root = inflater.inflate(R.layout.a1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also wraps a tree inflated elsewhere, as long as its root is a LinearLayout and it contains
   * all 24 required ids. The lookups run in the order below, so when several views are missing
   * only the first is reported.
   */
  @NonNull
  public static A1FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each break leaves id set to the lookup that just failed. If add_serial_icon and
    // add_serial_layout are found but add_serial_textview is not, control jumps past the block
    // with id equal to R.id.add_serial_textview, and the remaining lookups are skipped.
    missingId: {
      id = R.id.add_serial_icon;
      // findChildViewById searches the children of rootView, not rootView itself. The result is
      // cast to the declared type on assignment, so a view with the right id but another class
      // throws ClassCastException here instead of returning null.
      ImageView addSerialIcon = ViewBindings.findChildViewById(rootView, id);
      if (addSerialIcon == null) {
        break missingId;
      }

      id = R.id.add_serial_layout;
      LinearLayout addSerialLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSerialLayout == null) {
        break missingId;
      }

      id = R.id.add_serial_textview;
      TextView addSerialTextview = ViewBindings.findChildViewById(rootView, id);
      if (addSerialTextview == null) {
        break missingId;
      }

      id = R.id.add_skier_icon;
      ImageView addSkierIcon = ViewBindings.findChildViewById(rootView, id);
      if (addSkierIcon == null) {
        break missingId;
      }

      id = R.id.add_skier_layout;
      LinearLayout addSkierLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSkierLayout == null) {
        break missingId;
      }

      id = R.id.add_skier_textview;
      TextView addSkierTextview = ViewBindings.findChildViewById(rootView, id);
      if (addSkierTextview == null) {
        break missingId;
      }

      id = R.id.birth_date_layout;
      LinearLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.birthdate_date_textview;
      TextView birthdateDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (birthdateDateTextview == null) {
        break missingId;
      }

      id = R.id.cost_textview;
      TextView costTextview = ViewBindings.findChildViewById(rootView, id);
      if (costTextview == null) {
        break missingId;
      }

      id = R.id.domain_layout;
      FrameLayout domainLayout = ViewBindings.findChildViewById(rootView, id);
      if (domainLayout == null) {
        break missingId;
      }

      id = R.id.domain_textview;
      TextView domainTextview = ViewBindings.findChildViewById(rootView, id);
      if (domainTextview == null) {
        break missingId;
      }

      id = R.id.pass_layout;
      FrameLayout passLayout = ViewBindings.findChildViewById(rootView, id);
      if (passLayout == null) {
        break missingId;
      }

      id = R.id.pass_progress;
      ProgressBar passProgress = ViewBindings.findChildViewById(rootView, id);
      if (passProgress == null) {
        break missingId;
      }

      id = R.id.pass_textview;
      TextView passTextview = ViewBindings.findChildViewById(rootView, id);
      if (passTextview == null) {
        break missingId;
      }

      id = R.id.serial_layout;
      LinearLayout serialLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialLayout == null) {
        break missingId;
      }

      id = R.id.serial_textview;
      TextView serialTextview = ViewBindings.findChildViewById(rootView, id);
      if (serialTextview == null) {
        break missingId;
      }

      id = R.id.skier_firstname_edittext;
      EditText skierFirstnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (skierFirstnameEdittext == null) {
        break missingId;
      }

      id = R.id.skier_label;
      TextView skierLabel = ViewBindings.findChildViewById(rootView, id);
      if (skierLabel == null) {
        break missingId;
      }

      id = R.id.skier_lastname_edittext;
      EditText skierLastnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (skierLastnameEdittext == null) {
        break missingId;
      }

      id = R.id.skier_layout;
      FrameLayout skierLayout = ViewBindings.findChildViewById(rootView, id);
      if (skierLayout == null) {
        break missingId;
      }

      id = R.id.skier_textview;
      TextView skierTextview = ViewBindings.findChildViewById(rootView, id);
      if (skierTextview == null) {
        break missingId;
      }

      id = R.id.start_date_layout;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.start_date_textview;
      TextView startDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextview == null) {
        break missingId;
      }

      id = R.id.validate_button;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root is cast last, so a root that is not a
      // LinearLayout throws ClassCastException even though every child was found.
      return new A1FragmentBinding((LinearLayout) rootView, addSerialIcon, addSerialLayout,
          addSerialTextview, addSkierIcon, addSkierLayout, addSkierTextview, birthDateLayout,
          birthdateDateTextview, costTextview, domainLayout, domainTextview, passLayout,
          passProgress, passTextview, serialLayout, serialTextview, skierFirstnameEdittext,
          skierLabel, skierLastnameEdittext, skierLayout, skierTextview, startDateLayout,
          startDateTextview, validateButton);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message ends in id/cost_textview instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code that catches a missing view must catch that
    // type; a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
