/*
 * Binds the pop_up_feedback layout: a LinearLayout root, one MaterialButton and two TextViews. The
 * inflate overloads build the tree and pass it to bind. bind fills the fields only if every id is
 * found below the root; the first one not found ends the lookup with an exception that names it.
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

public final class PopUpFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed MaterialButton; bind looks it up by fab_save, so that view must be a MaterialButton or a
   * subclass.
   */
  @NonNull
  public final MaterialButton fabSave;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all four references checked for null.
   */
  private PopUpFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton fabSave,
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
  public static PopUpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds the root itself when asked; a true flag with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.pop_up_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // fab_save, infoText and titleText are checked in that order, and id keeps the last one
      // tried, which names the view in the message.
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

      // Reached only when all three views were found; the root must be a LinearLayout for the cast
      // to succeed.
      return new PopUpFeedbackBinding((LinearLayout) rootView, fabSave, infoText, titleText);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
