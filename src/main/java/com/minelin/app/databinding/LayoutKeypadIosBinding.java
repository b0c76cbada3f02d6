/*
 * Holds references to the layout_keypad_ios layout: the LinearLayout root and a backspace
 * FrameLayout found below it. It can be inflated on its own, or built by calling bind on an
 * included copy, as a parent layout's binding does. bind throws a NullPointerException if
 * btn_backspace is missing.
 */
package com.minelin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelin.app.R;

public final class LayoutKeypadIosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnBackspace;

  @NonNull
  public final LinearLayout keypadContainer;

  private LayoutKeypadIosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnBackspace, @NonNull LinearLayout keypadContainer) {
    this.rootView = rootView;
    this.btnBackspace = btnBackspace;
    this.keypadContainer = keypadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeypadIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeypadIosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used here; attaching happens below, so the root is
    // returned.
    View root = inflater.inflate(R.layout.layout_keypad_ios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeypadIosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The only id searched for, so it is the only one the error can name.
      id = R.id.btn_backspace;
      FrameLayout btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      // The container is the root itself, because findChildViewById searches only below the root;
      // the cast fails if the root is not a LinearLayout.
      LinearLayout keypadContainer = (LinearLayout) rootView;

      // keypadContainer and rootView are the same object.
      return new LayoutKeypadIosBinding((LinearLayout) rootView, btnBackspace, keypadContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
