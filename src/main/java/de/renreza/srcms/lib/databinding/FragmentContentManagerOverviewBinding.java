/*
 * Binds the content manager overview layout to typed fields: a back image, download and upload
 * buttons, a nested layout, a text view and a plain View. inflate builds the tree from
 * R.layout.fragment_content_manager_overview, and bind resolves the seven required children in
 * order. bind either returns a complete binding or throws a NullPointerException that names the
 * first missing id.
 */
package de.renreza.srcms.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.renreza.srcms.lib.R;

public final class FragmentContentManagerOverviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ExtendedFloatingActionButton btnDownloader;
    @NonNull
    public final ExtendedFloatingActionButton btnUploader;
    @NonNull
    public final FrameLayout fragmentContentManager;
    @NonNull
    public final ConstraintLayout layoutContentManager;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView tvVersionRelease;
    /**
     * Held only as View, so any widget with this id satisfies the binding.
     */
    @NonNull
    public final View view;

    private FragmentContentManagerOverviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack, @NonNull ExtendedFloatingActionButton btnDownloader, @NonNull ExtendedFloatingActionButton btnUploader, @NonNull FrameLayout fragmentContentManager, @NonNull ConstraintLayout layoutContentManager, @NonNull LinearLayout linearLayout, @NonNull TextView tvVersionRelease, @NonNull View view) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnDownloader = btnDownloader;
        this.btnUploader = btnUploader;
        this.fragmentContentManager = fragmentContentManager;
        this.layoutContentManager = layoutContentManager;
        this.linearLayout = linearLayout;
        this.tvVersionRelease = tvVersionRelease;
        this.view = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentContentManagerOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContentManagerOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the view is attached by hand so the returned view stays the
        // layout root; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_content_manager_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContentManagerOverviewBinding bind(@NonNull View rootView) {
        // This first lookup has no else branch. When btnBack is missing, id still holds
        // R.id.btn_back from this line, and control falls straight to the throw.
        int id = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            ExtendedFloatingActionButton btnDownloader = ViewBindings.findChildViewById(rootView, R.id.btn_downloader);
            if (btnDownloader != null) {
                ExtendedFloatingActionButton btnUploader = ViewBindings.findChildViewById(rootView, R.id.btn_uploader);
                if (btnUploader != null) {
                    // The root itself is the FrameLayout for fragmentContentManager, so no lookup
                    // is made, and a root of another type fails the cast.
                    FrameLayout fragmentContentManager = (FrameLayout) rootView;
                    ConstraintLayout layoutContentManager = ViewBindings.findChildViewById(rootView, R.id.layout_content_manager);
                    if (layoutContentManager != null) {
                        LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
                        if (linearLayout != null) {
                            TextView tvVersionRelease = ViewBindings.findChildViewById(rootView, R.id.tv_version_release);
                            if (tvVersionRelease != null) {
                                View view = ViewBindings.findChildViewById(rootView, R.id.view);
                                if (view != null) {
                                    // All seven lookups succeeded; the root fills both rootView
                                    // and fragmentContentManager.
                                    return new FragmentContentManagerOverviewBinding(fragmentContentManager, btnBack, btnDownloader, btnUploader, fragmentContentManager, layoutContentManager, linearLayout, tvVersionRelease, view);
                                }
                                id = R.id.view;
                            } else {
                                id = R.id.tv_version_release;
                            }
                        } else {
                            id = R.id.linearLayout;
                        }
                    } else {
                        id = R.id.layout_content_manager;
                    }
                } else {
                    id = R.id.btn_uploader;
                }
            } else {
                id = R.id.btn_downloader;
            }
        }
        // Example: a layout without R.id.view passes the first six checks and sets id to
        // R.id.view, so the message ends in its resource name, id/view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
