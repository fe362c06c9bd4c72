/*
 * Binds the fragment_information layout, exposing its root FrameLayout and twenty views found
 * beneath it: an auto-complete field, an EditText, an EditableSlider, buttons, image views, cards,
 * containers and six text views. Control runs from either inflate overload into bind, which
 * searches for each ID in turn. Bind aborts at the first absent view with a NullPointerException
 * carrying its resource name, and otherwise hands every view to the private constructor. Nothing
 * is mutable after construction: all fields are final and stay non-null for the life of the
 * instance.
 */
package de.renreza.srcms.remotecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Auto-generated class to bind the fragment_information layout resource
 */
public final class FragmentInformationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvRobotName;

  @NonNull
  public final ExtendedFloatingActionButton btnConnect;

  /**
   * Typed as ImageView, so the layout entry with this ID only needs to be an ImageView or a
   * subclass of it for the lookup to succeed.
   */
  @NonNull
  public final ImageView btnInfoIp;

  @NonNull
  public final MaterialButton btnServer;

  @NonNull
  public final MaterialCardView cvInformation;

  @NonNull
  public final EditText etIp;

  /**
   * Holds the app's EditableSlider view rather than a framework widget; a different class under
   * et_volume would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditableSlider etVolume;

  @NonNull
  public final ImageButton ibReload;

  @NonNull
  public final ImageView ivServerSignal;

  /**
   * Typed as MaterialCardView, like cvInformation; both must be present for bind to succeed.
   */
  @NonNull
  public final MaterialCardView llHomeInformation;

  @NonNull
  public final LinearLayout llSelectRobot;

  @NonNull
  public final TextInputLayout outlinedTextFieldInfo;

  @NonNull
  public final LinearLayout serverHostLayout;

  @NonNull
  public final TextInputLayout tilRobotName;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvConnectionSetting;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLogFiles;

  @NonNull
  public final TextView tvServerSignal;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes all twenty-one views in the order bind found them. Being private, it is reachable only
   * through bind, which has already rejected nulls.
   */
  private FragmentInformationBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView actvRobotName,
      @NonNull ExtendedFloatingActionButton btnConnect, @NonNull ImageView btnInfoIp,
      @NonNull MaterialButton btnServer, @NonNull MaterialCardView cvInformation,
      @NonNull EditText etIp, @NonNull EditableSlider etVolume, @NonNull ImageButton ibReload,
      @NonNull ImageView ivServerSignal, @NonNull MaterialCardView llHomeInformation,
      @NonNull LinearLayout llSelectRobot, @NonNull TextInputLayout outlinedTextFieldInfo,
      @NonNull LinearLayout serverHostLayout, @NonNull TextInputLayout tilRobotName,
      @NonNull TextView tvBattery, @NonNull TextView tvConnectionSetting, @NonNull TextView tvInfo,
      @NonNull TextView tvLogFiles, @NonNull TextView tvServerSignal, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.actvRobotName = actvRobotName;
    this.btnConnect = btnConnect;
    this.btnInfoIp = btnInfoIp;
    this.btnServer = btnServer;
    this.cvInformation = cvInformation;
    this.etIp = etIp;
    this.etVolume = etVolume;
    this.ibReload = ibReload;
    this.ivServerSignal = ivServerSignal;
    this.llHomeInformation = llHomeInformation;
    this.llSelectRobot = llSelectRobot;
    this.outlinedTextFieldInfo = outlinedTextFieldInfo;
    this.serverHostLayout = serverHostLayout;
    this.tilRobotName = tilRobotName;
    this.tvBattery = tvBattery;
    this.tvConnectionSetting = tvConnectionSetting;
    this.tvInfo = tvInfo;
    this.tvLogFiles = tvLogFiles;
    this.tvServerSignal = tvServerSignal;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not applied until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from it without
    // attaching, so the call returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a later bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order the fields are declared. For example, if only tv_status is absent,
    // nineteen lookups succeed, the last break fires, and id is R.id.tv_status when the throw
    // below runs.
    missingId: {
      id = R.id.actv_robot_name;
      // findChildViewById returns null when no view beneath the root has this ID, and also when
      // the root is not a ViewGroup; in that second case this first lookup already breaks out and
      // actv_robot_name is reported.
      AutoCompleteTextView actvRobotName = ViewBindings.findChildViewById(rootView, id);
      if (actvRobotName == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      ExtendedFloatingActionButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_info_ip;
      ImageView btnInfoIp = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoIp == null) {
        break missingId;
      }

      id = R.id.btn_server;
      MaterialButton btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = R.id.cv_information;
      MaterialCardView cvInformation = ViewBindings.findChildViewById(rootView, id);
      if (cvInformation == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_volume;
      EditableSlider etVolume = ViewBindings.findChildViewById(rootView, id);
      if (etVolume == null) {
        break missingId;
      }

      id = R.id.ib_reload;
      ImageButton ibReload = ViewBindings.findChildViewById(rootView, id);
      if (ibReload == null) {
        break missingId;
      }

      id = R.id.iv_server_signal;
      ImageView ivServerSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivServerSignal == null) {
        break missingId;
      }

      id = R.id.ll_home_information;
      MaterialCardView llHomeInformation = ViewBindings.findChildViewById(rootView, id);
      if (llHomeInformation == null) {
        break missingId;
      }

      id = R.id.ll_select_robot;
      LinearLayout llSelectRobot = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRobot == null) {
        break missingId;
      }

      id = R.id.outlinedTextFieldInfo;
      TextInputLayout outlinedTextFieldInfo = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextFieldInfo == null) {
        break missingId;
      }

      id = R.id.server_host_layout;
      LinearLayout serverHostLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverHostLayout == null) {
        break missingId;
      }

      id = R.id.til_robot_name;
      TextInputLayout tilRobotName = ViewBindings.findChildViewById(rootView, id);
      if (tilRobotName == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_connection_setting;
      TextView tvConnectionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionSetting == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_log_files;
      TextView tvLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvLogFiles == null) {
        break missingId;
      }

      id = R.id.tv_server_signal;
      TextView tvServerSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvServerSignal == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all lookups pass. A root of another ViewGroup type
      // with every child present therefore still fails, with ClassCastException rather than
      // NullPointerException.
      return new FragmentInformationBinding((FrameLayout) rootView, actvRobotName, btnConnect,
          btnInfoIp, btnServer, cvInformation, etIp, etVolume, ibReload, ivServerSignal,
          llHomeInformation, llSelectRobot, outlinedTextFieldInfo, serverHostLayout, tilRobotName,
          tvBattery, tvConnectionSetting, tvInfo, tvLogFiles, tvServerSignal, tvStatus);
    }
    // getResourceName yields the package, type and entry, for example package:id/tv_status, so the
    // message points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
