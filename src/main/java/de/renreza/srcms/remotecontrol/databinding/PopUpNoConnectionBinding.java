/*
 * Binds the pop_up_no_connection layout: a LinearLayout root with one MaterialButton and two
 * TextViews under the ids fab_save, infoText and titleText. It matches PopUpFeedbackBinding in
 * fields and flow and differs only in the inflated layout. bind returns an instance only when all
 * three ids resolve below the root; otherwise it throws with the missing id's name.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.renreza.srcms.remotecontrol.R;

public final class PopUpNoConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton fabSave;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind after its null checks pass, so the NonNull annotations on the fields
   * hold.
   */
  private PopUpNoConnectionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton fabSave,
      @NonNull TextView infoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fabSave = fabSave;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, leaving the root detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here; the explicit addView below does the attaching and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.pop_up_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpNoConnectionBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // Each step records its id first, so if only infoText is missing the exception names
      // infoText.
      id = R.id.fab_save;
      MaterialButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached after all three lookups succeed. A root that is not a LinearLayout makes the cast
      // throw a ClassCastException.
      return new PopUpNoConnectionBinding((LinearLayout) rootView, fabSave, infoText, titleText);
    }
    // Maps the recorded id to its package:type/entry name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
