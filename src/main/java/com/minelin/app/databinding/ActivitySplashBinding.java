/*
 * Holds typed references to the six views that bind requires under the activity_splash layout,
 * with its ConstraintLayout root reachable through getRoot. inflate creates the tree, adds it to a
 * parent if asked, and then passes the root to bind. bind either returns a complete holder or
 * throws a NullPointerException that names the first missing view.
 */
package com.minelin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelin.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ProgressBar splashProgress;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView taglineText;

  /**
   * Private, so the only way to build one is through bind, after each view has been found.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appNameText,
      @NonNull LinearLayout centerLayout, @NonNull ImageView logoView,
      @NonNull ProgressBar splashProgress, @NonNull TextView statusText,
      @NonNull TextView taglineText) {
    this.rootView = rootView;
    this.appNameText = appNameText;
    this.centerLayout = centerLayout;
    this.logoView = logoView;
    this.splashProgress = splashProgress;
    this.statusText = statusText;
    this.taglineText = taglineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so the value returned here
    // is always the inflated root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If several ids are absent, the first in this order wins; for example, if logo_view and
    // status_text are both missing, the message names logo_view.
    missingId: {
      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.splash_progress;
      ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tagline_text;
      TextView taglineText = ViewBindings.findChildViewById(rootView, id);
      if (taglineText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException instead of the missing-view error.
      return new ActivitySplashBinding((ConstraintLayout) rootView, appNameText, centerLayout,
          logoView, splashProgress, statusText, taglineText);
    }
    // Uses the id left by the break, so the message names the view that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
