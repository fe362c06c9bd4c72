/*
 * Gives typed access to the editable_slider layout's edit text, slider and text view, plus its
 * root LinearLayout. Both inflate overloads build that layout and hand its root to bind. Bind
 * finds each child under the root and stops at the first absent one; only when all are found does
 * it call the private constructor, so each public field is non-null in any instance.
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

import com.google.android.material.slider.Slider;

import de.renreza.srcms.remotecontrol.R;

/**
 * Auto-generated class to bind the editable_slider layout resource
 */
public final class EditableSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editableSliderEditText;

  /**
   * Same object as rootView, exposed under its own name; bind casts the root rather than searching
   * for it.
   */
  @NonNull
  public final LinearLayout editableSliderLl;

  @NonNull
  public final Slider editableSliderSlider;

  @NonNull
  public final TextView editableSliderTextView;

  private EditableSliderBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editableSliderEditText, @NonNull LinearLayout editableSliderLl,
      @NonNull Slider editableSliderSlider, @NonNull TextView editableSliderTextView) {
    this.rootView = rootView;
    this.editableSliderEditText = editableSliderEditText;
    this.editableSliderLl = editableSliderLl;
    this.editableSliderSlider = editableSliderSlider;
    this.editableSliderTextView = editableSliderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditableSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditableSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. When attachToParent is true, the root is added
    // by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.editable_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditableSliderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id set to the lookup that failed. For example, an absent
    // slider leaves id at R.id.editable_slider_slider, and the text view is never searched.
    missingId: {
      id = R.id.editable_slider_edit_text;
      EditText editableSliderEditText = ViewBindings.findChildViewById(rootView, id);
      if (editableSliderEditText == null) {
        break missingId;
      }

      LinearLayout editableSliderLl = (LinearLayout) rootView;

      id = R.id.editable_slider_slider;
      Slider editableSliderSlider = ViewBindings.findChildViewById(rootView, id);
      if (editableSliderSlider == null) {
        break missingId;
      }

      id = R.id.editable_slider_text_view;
      TextView editableSliderTextView = ViewBindings.findChildViewById(rootView, id);
      if (editableSliderTextView == null) {
        break missingId;
      }

      return new EditableSliderBinding((LinearLayout) rootView, editableSliderEditText,
          editableSliderLl, editableSliderSlider, editableSliderTextView);
    }
    // Turns the numeric ID into its resource name, such as package:id/editable_slider_slider, so
    // the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
