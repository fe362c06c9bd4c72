/*
 * Binds the launch screen layout, a ConstraintLayout root with a progress bar and two text views,
 * to typed fields. inflate builds it from R.layout.fragment_srcmslaunch, and bind checks the three
 * children in order. bind either returns a full binding or throws a NullPointerException that
 * names the first missing id.
 */
package de.renreza.srcms.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renreza.srcms.lib.R;

public final class FragmentSrcmslaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, since bind stores the root in both fields.
     */
    @NonNull
    public final ConstraintLayout fragmentSrcmslaunch;
    @NonNull
    public final ProgressBar progressLoader;
    @NonNull
    public final TextView tvRevision;
    @NonNull
    public final TextView tvVersion;

    private FragmentSrcmslaunchBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout fragmentSrcmslaunch, @NonNull ProgressBar progressLoader, @NonNull TextView tvRevision, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.fragmentSrcmslaunch = fragmentSrcmslaunch;
        this.progressLoader = progressLoader;
        this.tvRevision = tvRevision;
        this.tvVersion = tvVersion;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSrcmslaunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSrcmslaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand so the result stays the layout root; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_srcmslaunch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSrcmslaunchBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if every child exists.
        ConstraintLayout fragmentSrcmslaunch = (ConstraintLayout) rootView;
        // As in the overview binding, a missing progress bar has no else branch: id keeps
        // R.id.progress_loader and falls through to the throw.
        int id = R.id.progress_loader;
        ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
        if (progressLoader != null) {
            TextView tvRevision = ViewBindings.findChildViewById(rootView, R.id.tvRevision);
            if (tvRevision != null) {
                TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
                if (tvVersion != null) {
                    // rootView is cast again here and yields the same object as
                    // fragmentSrcmslaunch.
                    return new FragmentSrcmslaunchBinding((ConstraintLayout) rootView, fragmentSrcmslaunch, progressLoader, tvRevision, tvVersion);
                }
                id = R.id.tv_version;
            } else {
                // A missing tvRevision is reported by this id, so the message ends in
                // id/tvRevision.
                id = R.id.tvRevision;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
