/*
 * Gives typed access to the twelve looked-up views of the fragment_navigation layout, among them
 * the app's JoystickView and a Material Slider. The inflate overloads build the tree and pass its
 * root to bind. bind checks each id in turn and constructs the object only if all are present;
 * otherwise it throws, naming the first absent id. The fields are final and set once.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;

import de.renreza.srcms.remotecontrol.JoystickView;
import de.renreza.srcms.remotecontrol.R;

public final class FragmentNavigationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the given root to FrameLayout before storing
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCms;

  @NonNull
  public final ExtendedFloatingActionButton btnStop;

  /**
   * Holds a MaterialCardView. bind finds it by the id constraintLayout, so the view's class, not
   * the field name, must match the cast in bind.
   */
  @NonNull
  public final MaterialCardView constraintLayout;

  @NonNull
  public final ImageButton ibLeftRotate;

  @NonNull
  public final ImageButton ibRightRotate;

  @NonNull
  public final ImageView ivBot;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTop;

  /**
   * The app's own JoystickView class, found by joystick_view. A view of another class under that
   * id makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final JoystickView joystickView;

  @NonNull
  public final MaterialCardView linearLayout;

  @NonNull
  public final Slider navSlider;

  /**
   * Only bind calls this, after every argument has passed its null check, so the NonNull
   * annotations hold for every instance.
   */
  private FragmentNavigationBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCms,
      @NonNull ExtendedFloatingActionButton btnStop, @NonNull MaterialCardView constraintLayout,
      @NonNull ImageButton ibLeftRotate, @NonNull ImageButton ibRightRotate,
      @NonNull ImageView ivBot, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivTop, @NonNull JoystickView joystickView,
      @NonNull MaterialCardView linearLayout, @NonNull Slider navSlider) {
    this.rootView = rootView;
    this.btnCms = btnCms;
    this.btnStop = btnStop;
    this.constraintLayout = constraintLayout;
    this.ibLeftRotate = ibLeftRotate;
    this.ibRightRotate = ibRightRotate;
    this.ivBot = ivBot;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivTop = ivTop;
    this.joystickView = joystickView;
    this.linearLayout = linearLayout;
    this.navSlider = navSlider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no layout parameters from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false on purpose: the root is added by hand below, and bind then
    // receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    // A null parent with attachToParent true makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // The first missing view ends the block; its id is reported below.
    int id;
    missingId: {
      // Lookups run in field order and write id first, so the reported name is the first absent
      // one; with iv_left and nav_slider both missing, iv_left is reported.
      id = R.id.btn_cms;
      MaterialButton btnCms = ViewBindings.findChildViewById(rootView, id);
      if (btnCms == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ExtendedFloatingActionButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      MaterialCardView constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ib_left_rotate;
      ImageButton ibLeftRotate = ViewBindings.findChildViewById(rootView, id);
      if (ibLeftRotate == null) {
        break missingId;
      }

      id = R.id.ib_right_rotate;
      ImageButton ibRightRotate = ViewBindings.findChildViewById(rootView, id);
      if (ibRightRotate == null) {
        break missingId;
      }

      id = R.id.iv_bot;
      ImageView ivBot = ViewBindings.findChildViewById(rootView, id);
      if (ivBot == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.joystick_view;
      JoystickView joystickView = ViewBindings.findChildViewById(rootView, id);
      if (joystickView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      MaterialCardView linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nav_slider;
      Slider navSlider = ViewBindings.findChildViewById(rootView, id);
      if (navSlider == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded. The root must be a FrameLayout or the cast
      // throws a ClassCastException.
      return new FragmentNavigationBinding((FrameLayout) rootView, btnCms, btnStop, constraintLayout,
          ibLeftRotate, ibRightRotate, ivBot, ivLeft, ivRight, ivTop, joystickView, linearLayout,
          navSlider);
    }
    // Converts the id saved at the failing step into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
