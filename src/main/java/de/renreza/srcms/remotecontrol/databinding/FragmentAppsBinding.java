/*
 * Binds the fragment_apps layout: the root FrameLayout plus the auto-complete fields, radio
 * buttons, buttons, card, EditableSlider and containers beneath it. Either inflate overload builds
 * the layout and passes its root to bind. Bind resolves thirteen child views in a fixed order and
 * throws a NullPointerException naming the first absent one; otherwise it passes all of them to
 * the private constructor. Fields are public, final and set once, so a caller holding an instance
 * can use every one without null checks.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.renreza.srcms.remotecontrol.EditableSlider;
import de.renreza.srcms.remotecontrol.R;

/**
 * Auto-generated class to bind the fragment_apps layout resource
 */
public final class FragmentAppsBinding implements ViewBinding {
  /**
   * Read only through getRoot. Bind casts the view it receives to FrameLayout, so any other root
   * type raises ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvAppName;

  @NonNull
  public final AutoCompleteTextView actvSeqName;

  @NonNull
  public final MaterialButton btnCms;

  @NonNull
  public final ExtendedFloatingActionButton btnStart;

  @NonNull
  public final MaterialCardView cvApps;

  /**
   * Typed as the app's own EditableSlider view, so the layout entry with this ID must be that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditableSlider editableSlider;

  @NonNull
  public final LinearLayout llSelectApp;

  @NonNull
  public final LinearLayout llSelectSeq;

  @NonNull
  public final RadioButton rbApp;

  @NonNull
  public final RadioButton rbSeq;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextInputLayout tilAppName;

  @NonNull
  public final TextInputLayout tilSeqName;

  /**
   * Private, so bind is the only way to create an instance and its non-null checks cannot be
   * skipped.
   */
  private FragmentAppsBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView actvAppName, @NonNull AutoCompleteTextView actvSeqName,
      @NonNull MaterialButton btnCms, @NonNull ExtendedFloatingActionButton btnStart,
      @NonNull MaterialCardView cvApps, @NonNull EditableSlider editableSlider,
      @NonNull LinearLayout llSelectApp, @NonNull LinearLayout llSelectSeq,
      @NonNull RadioButton rbApp, @NonNull RadioButton rbSeq, @NonNull TextView textView2,
      @NonNull TextInputLayout tilAppName, @NonNull TextInputLayout tilSeqName) {
    this.rootView = rootView;
    this.actvAppName = actvAppName;
    this.actvSeqName = actvSeqName;
    this.btnCms = btnCms;
    this.btnStart = btnStart;
    this.cvApps = cvApps;
    this.editableSlider = editableSlider;
    this.llSelectApp = llSelectApp;
    this.llSelectSeq = llSelectSeq;
    this.rbApp = rbApp;
    this.rbSeq = rbSeq;
    this.textView2 = textView2;
    this.tilAppName = tilAppName;
    this.tilSeqName = tilSeqName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root's XML layout parameters are not
    // applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root rather than the
    // parent. When attaching is asked for, addView does it after inflation.
    View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported. If rb_app and til_seq_name are both missing,
    // the break at rb_app fires first and til_seq_name is never checked.
    missingId: {
      id = R.id.actv_app_name;
      AutoCompleteTextView actvAppName = ViewBindings.findChildViewById(rootView, id);
      if (actvAppName == null) {
        break missingId;
      }

      id = R.id.actv_seq_name;
      AutoCompleteTextView actvSeqName = ViewBindings.findChildViewById(rootView, id);
      if (actvSeqName == null) {
        break missingId;
      }

      id = R.id.btn_cms;
      MaterialButton btnCms = ViewBindings.findChildViewById(rootView, id);
      if (btnCms == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ExtendedFloatingActionButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cv_apps;
      MaterialCardView cvApps = ViewBindings.findChildViewById(rootView, id);
      if (cvApps == null) {
        break missingId;
      }

      id = R.id.editable_slider;
      EditableSlider editableSlider = ViewBindings.findChildViewById(rootView, id);
      if (editableSlider == null) {
        break missingId;
      }

      id = R.id.ll_select_app;
      LinearLayout llSelectApp = ViewBindings.findChildViewById(rootView, id);
      if (llSelectApp == null) {
        break missingId;
      }

      id = R.id.ll_select_seq;
      LinearLayout llSelectSeq = ViewBindings.findChildViewById(rootView, id);
      if (llSelectSeq == null) {
        break missingId;
      }

      id = R.id.rb_app;
      RadioButton rbApp = ViewBindings.findChildViewById(rootView, id);
      if (rbApp == null) {
        break missingId;
      }

      id = R.id.rb_seq;
      RadioButton rbSeq = ViewBindings.findChildViewById(rootView, id);
      if (rbSeq == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.til_app_name;
      TextInputLayout tilAppName = ViewBindings.findChildViewById(rootView, id);
      if (tilAppName == null) {
        break missingId;
      }

      id = R.id.til_seq_name;
      TextInputLayout tilSeqName = ViewBindings.findChildViewById(rootView, id);
      if (tilSeqName == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The FrameLayout cast is the last check,
      // and the root cast here is the same view the lookups searched under.
      return new FragmentAppsBinding((FrameLayout) rootView, actvAppName, actvSeqName, btnCms,
          btnStart, cvApps, editableSlider, llSelectApp, llSelectSeq, rbApp, rbSeq, textView2,
          tilAppName, tilSeqName);
    }
    // The local variable can share the label's name because Java keeps labels and variables in
    // separate namespaces; this text becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
