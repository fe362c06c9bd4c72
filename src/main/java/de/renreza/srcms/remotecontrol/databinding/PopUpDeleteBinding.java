/*
 * Binds the four looked-up views of the pop_up_delete layout, two buttons and two text views,
 * under a LinearLayout root. inflate builds the tree and passes its root to bind. bind looks up
 * each id and returns an instance only when all four are found; otherwise it throws with the first
 * missing id's name.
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

public final class PopUpDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references bind has already checked; the constructor does no lookups or checks
   * itself.
   */
  private PopUpDeleteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnDelete, @NonNull TextView infoText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, when attachToParent is true, added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_up_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpDeleteBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the one that came back null.
      // With both btn_back and titleText missing, btn_back is reported.
      id = R.id.btn_back;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      // Reached only after all four lookups succeed. The cast throws a ClassCastException if the
      // layout's outermost element is not a LinearLayout.
      return new PopUpDeleteBinding((LinearLayout) rootView, btnBack, btnDelete, infoText,
          titleText);
    }
    // Resolves the saved id to its package:type/entry name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
