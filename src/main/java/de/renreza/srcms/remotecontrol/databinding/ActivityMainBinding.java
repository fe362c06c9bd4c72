/*
 * Holds typed references to the main screen's views. An inflate call builds the activity_main
 * layout, then bind looks up the toolbar, app bar layout, bottom navigation view and fragment
 * container beneath the root and passes them to the private constructor. Because bind is the only
 * path to the constructor, every public field is non-null once an instance exists. A missing view
 * ends in a NullPointerException that names its resource instead.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.renreza.srcms.remotecontrol.R;

/**
 * Auto-generated class to bind the activity_main layout resource
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts to it and fails with
   * ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar appbar;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Refers to the same object as rootView; bind takes it from the root itself rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout mainActivity;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar appbar,
      @NonNull AppBarLayout appbarLayout, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ConstraintLayout mainActivity, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.appbarLayout = appbarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.mainActivity = mainActivity;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so the parent only supplies layout parameters
    // and the inflated root is returned. Attaching happens below, which needs a non-null parent
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's ID, so control skips the return and reaches the throw below. Lookups run in field
    // order, so if appbar and nav_host_fragment are both absent, only appbar is reported.
    missingId: {
      id = R.id.appbar;
      Toolbar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      ConstraintLayout mainActivity = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, appbar, appbarLayout,
          bottomNavigationView, mainActivity, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
