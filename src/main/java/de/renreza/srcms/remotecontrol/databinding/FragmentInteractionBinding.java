/*
 * Wraps the views of the fragment_interaction layout in one object, with a typed non-null field
 * for each looked-up view, so callers can reach them without their own id lookups. Both inflate
 * methods build the view tree and hand its root to bind. bind resolves all eighteen child ids in a
 * fixed order and calls the private constructor only when every one is found. A layout lacking any
 * of the ids makes bind throw rather than return a partial binding. The object holds only final
 * view references, set once in the constructor.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

public final class FragmentInteractionBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and exposed through getRoot, typed as FrameLayout
   * because bind casts the passed root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvAnimation;

  @NonNull
  public final AutoCompleteTextView actvSentences;

  @NonNull
  public final MaterialButton btnDeleteInteraction;

  @NonNull
  public final MaterialButton btnResetOptions;

  @NonNull
  public final MaterialButton btnSaveInteraction;

  @NonNull
  public final ExtendedFloatingActionButton btnSpeak;

  @NonNull
  public final MaterialCardView cvInteraction;

  /**
   * Field of the app's own EditableSlider class. bind looks it up by et_pitch in the same way as
   * the platform widgets, so the view with that id must be an EditableSlider or a subclass.
   */
  @NonNull
  public final EditableSlider etPitch;

  @NonNull
  public final EditableSlider etSpeed;

  @NonNull
  public final EditText etText;

  @NonNull
  public final EditableSlider etVolume;

  @NonNull
  public final ScrollView interactionView;

  @NonNull
  public final MaterialCardView llHomeInformation;

  @NonNull
  public final LinearLayout llSpeechControls;

  @NonNull
  public final LinearLayout llTalk;

  @NonNull
  public final TextInputLayout outlinedTextField;

  @NonNull
  public final TextInputLayout tilAnimation;

  @NonNull
  public final TextInputLayout tilTalk;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor does no checks of its own and only stores the references.
   */
  private FragmentInteractionBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView actvAnimation, @NonNull AutoCompleteTextView actvSentences,
      @NonNull MaterialButton btnDeleteInteraction, @NonNull MaterialButton btnResetOptions,
      @NonNull MaterialButton btnSaveInteraction, @NonNull ExtendedFloatingActionButton btnSpeak,
      @NonNull MaterialCardView cvInteraction, @NonNull EditableSlider etPitch,
      @NonNull EditableSlider etSpeed, @NonNull EditText etText, @NonNull EditableSlider etVolume,
      @NonNull ScrollView interactionView, @NonNull MaterialCardView llHomeInformation,
      @NonNull LinearLayout llSpeechControls, @NonNull LinearLayout llTalk,
      @NonNull TextInputLayout outlinedTextField, @NonNull TextInputLayout tilAnimation,
      @NonNull TextInputLayout tilTalk) {
    this.rootView = rootView;
    this.actvAnimation = actvAnimation;
    this.actvSentences = actvSentences;
    this.btnDeleteInteraction = btnDeleteInteraction;
    this.btnResetOptions = btnResetOptions;
    this.btnSaveInteraction = btnSaveInteraction;
    this.btnSpeak = btnSpeak;
    this.cvInteraction = cvInteraction;
    this.etPitch = etPitch;
    this.etSpeed = etSpeed;
    this.etText = etText;
    this.etVolume = etVolume;
    this.interactionView = interactionView;
    this.llHomeInformation = llHomeInformation;
    this.llSpeechControls = llSpeechControls;
    this.llTalk = llTalk;
    this.outlinedTextField = outlinedTextField;
    this.tilAnimation = tilAnimation;
    this.tilTalk = tilTalk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the tree is built without a parent's layout parameters and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below. A non-null parent
    // still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_interaction, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. A null parent with true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id still throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInteractionBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // Each step stores the id in the shared variable before its lookup, so after a break id
      // names the view that failed. The checks run in field order: if both et_pitch and et_text
      // are absent, the message names et_pitch.
      id = R.id.actv_animation;
      // findChildViewById searches the views below rootView and returns a generic type that the
      // assignment casts. A view with this id but of another class therefore gives a
      // ClassCastException here rather than a null.
      AutoCompleteTextView actvAnimation = ViewBindings.findChildViewById(rootView, id);
      if (actvAnimation == null) {
        break missingId;
      }

      id = R.id.actv_sentences;
      AutoCompleteTextView actvSentences = ViewBindings.findChildViewById(rootView, id);
      if (actvSentences == null) {
        break missingId;
      }

      id = R.id.btn_delete_interaction;
      MaterialButton btnDeleteInteraction = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteInteraction == null) {
        break missingId;
      }

      id = R.id.btn_reset_options;
      MaterialButton btnResetOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnResetOptions == null) {
        break missingId;
      }

      id = R.id.btn_save_interaction;
      MaterialButton btnSaveInteraction = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveInteraction == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      ExtendedFloatingActionButton btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.cv_interaction;
      MaterialCardView cvInteraction = ViewBindings.findChildViewById(rootView, id);
      if (cvInteraction == null) {
        break missingId;
      }

      id = R.id.et_pitch;
      // The same assignment cast applies to the app's EditableSlider class; a plain slider or text
      // field under et_pitch would fail here.
      EditableSlider etPitch = ViewBindings.findChildViewById(rootView, id);
      if (etPitch == null) {
        break missingId;
      }

      id = R.id.et_speed;
      EditableSlider etSpeed = ViewBindings.findChildViewById(rootView, id);
      if (etSpeed == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.et_volume;
      EditableSlider etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }

      id = R.id.interaction_view;
      ScrollView interactionView = ViewBindings.findChildViewById(rootView, id);
      if (interactionView == null) {
        break missingId;
      }

      id = R.id.ll_home_information;
      MaterialCardView llHomeInformation = ViewBindings.findChildViewById(rootView, id);
      if (llHomeInformation == null) {
        break missingId;
      }

      id = R.id.ll_speech_controls;
      LinearLayout llSpeechControls = ViewBindings.findChildViewById(rootView, id);
      if (llSpeechControls == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      LinearLayout llTalk = ViewBindings.findChildViewById(rootView, id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.outlinedTextField;
      TextInputLayout outlinedTextField = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextField == null) {
        break missingId;
      }

      id = R.id.til_animation;
      TextInputLayout tilAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tilAnimation == null) {
        break missingId;
      }

      id = R.id.til_talk;
      TextInputLayout tilTalk = ViewBindings.findChildViewById(rootView, id);
      if (tilTalk == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups returned null. The cast throws a
      // ClassCastException if the layout's outermost element is not a FrameLayout.
      return new FragmentInteractionBinding((FrameLayout) rootView, actvAnimation, actvSentences,
          btnDeleteInteraction, btnResetOptions, btnSaveInteraction, btnSpeak, cvInteraction,
          etPitch, etSpeed, etText, etVolume, interactionView, llHomeInformation, llSpeechControls,
          llTalk, outlinedTextField, tilAnimation, tilTalk);
    }
    // getResourceName turns the saved int id into its package:type/entry name, for example one
    // ending in id/et_text, so the message shows a readable name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get no binding object when a required view is absent; they get this exception, with
    // the resolved name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
