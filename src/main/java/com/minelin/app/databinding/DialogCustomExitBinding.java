/*
 * Holds typed references to the views of the dialog_custom_exit layout: a close image button, two
 * AppCompat buttons, a logo image and two text views under a ConstraintLayout root. inflate
 * creates the tree, adds it to a parent only when asked, and then calls bind on the root. bind
 * checks each required id in turn and either returns a holder whose fields are all non-null or
 * throws a NullPointerException naming the first view it could not find.
 */
package com.minelin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogCustomExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseDialog;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final ImageView dialogLogo;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; bind is the only caller, and it passes views that have already been found.
   */
  private DialogCustomExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseDialog, @NonNull AppCompatButton btnNegative,
      @NonNull AppCompatButton btnPositive, @NonNull ImageView dialogLogo,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogLogo = dialogLogo;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the root, not the parent; the parent is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.dialog_custom_exit, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomExitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The search order fixes which id gets reported; for example, if btn_positive and dialog_title
    // are both missing, btn_positive is named.
    missingId: {
      id = R.id.btn_close_dialog;
      // findChildViewById looks through the descendants below the root, so these views may sit at
      // any depth under it.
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

      id = R.id.dialog_logo;
      ImageView dialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (dialogLogo == null) {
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

      // The root is cast rather than looked up, which requires the layout root to be a
      // ConstraintLayout.
      return new DialogCustomExitBinding((ConstraintLayout) rootView, btnCloseDialog, btnNegative,
          btnPositive, dialogLogo, dialogMessage, dialogTitle);
    }
    // The id still holds the value of the failed lookup, and the resources turn it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
