/*
 * Holds typed references to the dialog_premium_security layout: an icon container with an image, a
 * close image button, two AppCompat buttons and two text views under a ConstraintLayout root. The
 * inflate overloads build the view tree and optionally add it to a parent, and both end in bind.
 * bind resolves every required id below the root and either returns a holder with no null fields
 * or throws a NullPointerException naming the first id that was not found. Fields are final, so
 * the binding always refers to the tree it was bound to.
 */
package com.minelin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelin.app.R;

public final class DialogPremiumSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id anywhere below the root, not necessarily as a direct child of iconContainer.
   */
  @NonNull
  public final ImageView biometricIcon;

  @NonNull
  public final ImageButton btnCloseDialog;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * Private, so construction goes only through bind, after all seven views were found.
   */
  private DialogPremiumSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricIcon, @NonNull ImageButton btnCloseDialog,
      @NonNull AppCompatButton btnNegative, @NonNull AppCompatButton btnPositive,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull FrameLayout iconContainer) {
    this.rootView = rootView;
    this.biometricIcon = biometricIcon;
    this.btnCloseDialog = btnCloseDialog;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so a caller such as a dialog can set the content view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the inflated root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_premium_security, parent, false);
    // This needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow this order, so the error names the earliest absent id; for example, if
    // biometric_icon and icon_container are both missing, the message names biometric_icon.
    missingId: {
      id = R.id.biometric_icon;
      ImageView biometricIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometricIcon == null) {
        break missingId;
      }

      id = R.id.btn_close_dialog;
      ImageButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.icon_container;
      // Checked last, so a missing container is reported only after all the other views have been
      // found.
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout, or a
      // ClassCastException is thrown.
      return new DialogPremiumSecurityBinding((ConstraintLayout) rootView, biometricIcon,
          btnCloseDialog, btnNegative, btnPositive, dialogMessage, dialogTitle, iconContainer);
    }
    // Maps the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
