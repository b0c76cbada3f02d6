/*
 * Holds typed references to the views of the activity_mpin layout, including a nested binding for
 * the included keypad layout. Either inflate call creates the view tree, optionally adds it to a
 * parent, and then hands the root to bind. bind looks up every required id under that root and
 * builds the holder, or throws a NullPointerException naming the first view it could not find. All
 * fields are final and set once, so a binding stays tied to the single view tree it was built
 * from.
 */
package com.minelin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelin.app.R;

public final class ActivityMpinBinding implements ViewBinding {
  /**
   * Same object as rootLayout; it is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Kept as a binding rather than a raw view, so callers reach the keypad's backspace and
   * container through it.
   */
  @NonNull
  public final LayoutKeypadIosBinding includeKeypad;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final TextView pinDigit1;

  @NonNull
  public final TextView pinDigit2;

  @NonNull
  public final TextView pinDigit3;

  @NonNull
  public final TextView pinDigit4;

  /**
   * Points at the root view itself, because bind casts the root rather than searching for a child
   * with this id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView txtBiometric;

  @NonNull
  public final TextView txtChangePin;

  @NonNull
  public final TextView txtForgotPin;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ActivityMpinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnNext, @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull LayoutKeypadIosBinding includeKeypad,
      @NonNull LinearLayout layoutActions, @NonNull LinearLayout layoutDots,
      @NonNull TextView pinDigit1, @NonNull TextView pinDigit2, @NonNull TextView pinDigit3,
      @NonNull TextView pinDigit4, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView txtBiometric, @NonNull TextView txtChangePin, @NonNull TextView txtForgotPin,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.includeKeypad = includeKeypad;
    this.layoutActions = layoutActions;
    this.layoutDots = layoutDots;
    this.pinDigit1 = pinDigit1;
    this.pinDigit2 = pinDigit2;
    this.pinDigit3 = pinDigit3;
    this.pinDigit4 = pinDigit4;
    this.rootLayout = rootLayout;
    this.txtBiometric = txtBiometric;
    this.txtChangePin = txtChangePin;
    this.txtForgotPin = txtForgotPin;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params derived from a parent.
   */
  @NonNull
  public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so bind always receives the inflated root; with attach set to true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_mpin, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMpinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in this fixed order, and only the first absent one is reported; for example,
    // if btn_next and txt_title are both missing, the message names btn_next.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.include_keypad;
      // The include is found as a plain View and then wrapped.
      View includeKeypad = ViewBindings.findChildViewById(rootView, id);
      if (includeKeypad == null) {
        break missingId;
      }
      // This nested bind throws on its own if btn_backspace is missing inside the include or if
      // the include's root is not a LinearLayout, and it does so before the later ids here are
      // checked.
      LayoutKeypadIosBinding binding_includeKeypad = LayoutKeypadIosBinding.bind(includeKeypad);

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_dots;
      LinearLayout layoutDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.pin_digit_1;
      TextView pinDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit1 == null) {
        break missingId;
      }

      id = R.id.pin_digit_2;
      TextView pinDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit2 == null) {
        break missingId;
      }

      id = R.id.pin_digit_3;
      TextView pinDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit3 == null) {
        break missingId;
      }

      id = R.id.pin_digit_4;
      TextView pinDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (pinDigit4 == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own view is taken by a cast;
      // the cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.txt_biometric;
      TextView txtBiometric = ViewBindings.findChildViewById(rootView, id);
      if (txtBiometric == null) {
        break missingId;
      }

      id = R.id.txt_change_pin;
      TextView txtChangePin = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePin == null) {
        break missingId;
      }

      id = R.id.txt_forgot_pin;
      TextView txtForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPin == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the new binding is null.
      return new ActivityMpinBinding((ConstraintLayout) rootView, btnBack, btnNext, guidelineLeft,
          guidelineRight, guidelineTop, binding_includeKeypad, layoutActions, layoutDots,
          pinDigit1, pinDigit2, pinDigit3, pinDigit4, rootLayout, txtBiometric, txtChangePin,
          txtForgotPin, txtSubtitle, txtTitle);
    }
    // Turns the numeric id left by the break back into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
