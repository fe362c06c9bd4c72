/*
 * Binds the pop_up_save_text layout: an EditText, two MaterialButtons and a TextView under a
 * LinearLayout root. The inflate overloads create the tree and hand its root to bind. bind returns
 * a binding only when all four ids are found below the root, and throws naming the first absent
 * one otherwise. Every field is final and set once in the private constructor.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.renreza.srcms.remotecontrol.R;

public final class PopUpSaveTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EditText found by et_save; any other class under that id makes the assignment in bind throw
   * a ClassCastException.
   */
  @NonNull
  public final EditText etSave;

  @NonNull
  public final MaterialButton fabClose;

  @NonNull
  public final MaterialButton fabSave;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after confirming that all four lookups returned non-null views.
   */
  private PopUpSaveTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etSave,
      @NonNull MaterialButton fabClose, @NonNull MaterialButton fabSave,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.etSave = etSave;
    this.fabClose = fabClose;
    this.fabSave = fabSave;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpSaveTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpSaveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand below. This keeps the inflated root as the value
    // passed to bind, and requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.pop_up_save_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpSaveTextBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // Lookups run as et_save, fab_close, fab_save, titleText, with id set before each, so a
      // break leaves id on the first view that was not found.
      id = R.id.et_save;
      EditText etSave = ViewBindings.findChildViewById(rootView, id);
      if (etSave == null) {
        break missingId;
      }

      id = R.id.fab_close;
      MaterialButton fabClose = ViewBindings.findChildViewById(rootView, id);
      if (fabClose == null) {
        break missingId;
      }

      id = R.id.fab_save;
      MaterialButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast to LinearLayout throws a
      // ClassCastException if the layout uses another root class.
      return new PopUpSaveTextBinding((LinearLayout) rootView, etSave, fabClose, fabSave,
          titleText);
    }
    // Resolves the recorded id to a readable resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
