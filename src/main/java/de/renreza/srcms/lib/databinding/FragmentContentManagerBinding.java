/*
 * Binds the content manager screen layout to typed fields, so callers reach its buttons, floating
 * action buttons, spinner, progress bar and text views without their own lookups. Callers get an
 * instance from inflate, which builds the view tree from R.layout.fragment_content_manager, or
 * from bind on a tree that is already inflated. bind resolves every required child in a fixed
 * order and either returns a complete binding or throws, so a returned object never has a null
 * field. The binding holds views only and keeps no other state.
 */
package de.renreza.srcms.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.renreza.srcms.lib.R;

/**
 * Every field is final and set once in the private constructor, so the set of views is fixed for
 * the life of the binding.
 */
public final class FragmentContentManagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btnDownloadContentManager;
    @NonNull
    public final ExtendedFloatingActionButton fabDelete;
    @NonNull
    public final ExtendedFloatingActionButton fabPreferences;
    /**
     * Held as a TextView, so callers see only TextView methods on it; any TextView subclass in the
     * layout passes the cast in bind.
     */
    @NonNull
    public final TextView fabSaveAndExit;
    /**
     * Refers to the same FrameLayout object as rootView, because bind passes the root in both
     * places.
     */
    @NonNull
    public final FrameLayout fragmentContentManager;
    @NonNull
    public final ImageButton ibRefresh;
    @NonNull
    public final ConstraintLayout layoutContentManager;
    @NonNull
    public final LinearLayout llInnerSelectPackages;
    @NonNull
    public final LinearLayout llSelectPackages;
    /**
     * A Spinner selection widget, not a progress indicator; progress is shown through
     * progressLoader and tvProgressContentManager.
     */
    @NonNull
    public final Spinner loaderSpinner;
    @NonNull
    public final ProgressBar progressLoader;
    @NonNull
    public final TextView tvContentManager;
    @NonNull
    public final TextView tvContentManagerPackage;
    @NonNull
    public final TextView tvProgressContentManager;
    @NonNull
    public final TextView tvVersionRelease;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private FragmentContentManagerBinding(@NonNull FrameLayout rootView, @NonNull Button btnDownloadContentManager, @NonNull ExtendedFloatingActionButton fabDelete, @NonNull ExtendedFloatingActionButton fabPreferences, @NonNull TextView fabSaveAndExit, @NonNull FrameLayout fragmentContentManager, @NonNull ImageButton ibRefresh, @NonNull ConstraintLayout layoutContentManager, @NonNull LinearLayout llInnerSelectPackages, @NonNull LinearLayout llSelectPackages, @NonNull Spinner loaderSpinner, @NonNull ProgressBar progressLoader, @NonNull TextView tvContentManager, @NonNull TextView tvContentManagerPackage, @NonNull TextView tvProgressContentManager, @NonNull TextView tvVersionRelease) {
        this.rootView = rootView;
        this.btnDownloadContentManager = btnDownloadContentManager;
        this.fabDelete = fabDelete;
        this.fabPreferences = fabPreferences;
        this.fabSaveAndExit = fabSaveAndExit;
        this.fragmentContentManager = fragmentContentManager;
        this.ibRefresh = ibRefresh;
        this.layoutContentManager = layoutContentManager;
        this.llInnerSelectPackages = llInnerSelectPackages;
        this.llSelectPackages = llSelectPackages;
        this.loaderSpinner = loaderSpinner;
        this.progressLoader = progressLoader;
        this.tvContentManager = tvContentManager;
        this.tvContentManagerPackage = tvContentManagerPackage;
        this.tvProgressContentManager = tvProgressContentManager;
        this.tvVersionRelease = tvVersionRelease;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentContentManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContentManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view by hand keeps the returned view the
        // layout root even when attaching, because LayoutInflater with attach true would return
        // the parent instead.
        View root = inflater.inflate(R.layout.fragment_content_manager, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContentManagerBinding bind(@NonNull View rootView) {
        // id holds the first id looked up, and each failed branch below sets it to the id whose
        // lookup failed, so the error path can name exactly the first missing view.
        int id = R.id.btn_download_content_manager;
        // findChildViewById searches the views under rootView. A found view of the wrong widget
        // type throws ClassCastException as it is assigned, before the null check.
        Button btnDownloadContentManager = ViewBindings.findChildViewById(rootView, id);
        if (btnDownloadContentManager != null) {
            ExtendedFloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, R.id.fab_delete);
            if (fabDelete != null) {
                ExtendedFloatingActionButton fabPreferences = ViewBindings.findChildViewById(rootView, R.id.fab_preferences);
                if (fabPreferences != null) {
                    TextView fabSaveAndExit = ViewBindings.findChildViewById(rootView, R.id.fab_save_and_exit);
                    if (fabSaveAndExit != null) {
                        // The root needs no lookup because it is the content manager FrameLayout
                        // itself, so a root of another type fails this cast.
                        FrameLayout fragmentContentManager = (FrameLayout) rootView;
                        ImageButton ibRefresh = ViewBindings.findChildViewById(rootView, R.id.ib_refresh);
                        if (ibRefresh != null) {
                            ConstraintLayout layoutContentManager = ViewBindings.findChildViewById(rootView, R.id.layout_content_manager);
                            if (layoutContentManager != null) {
                                LinearLayout llInnerSelectPackages = ViewBindings.findChildViewById(rootView, R.id.ll_inner_select_packages);
                                if (llInnerSelectPackages != null) {
                                    LinearLayout llSelectPackages = ViewBindings.findChildViewById(rootView, R.id.ll_select_packages);
                                    if (llSelectPackages != null) {
                                        Spinner loaderSpinner = ViewBindings.findChildViewById(rootView, R.id.loader_spinner);
                                        if (loaderSpinner != null) {
                                            ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, R.id.progress_loader);
                                            if (progressLoader != null) {
                                                TextView tvContentManager = ViewBindings.findChildViewById(rootView, R.id.tv_content_manager);
                                                if (tvContentManager != null) {
                                                    TextView tvContentManagerPackage = ViewBindings.findChildViewById(rootView, R.id.tv_content_manager_package);
                                                    if (tvContentManagerPackage != null) {
                                                        TextView tvProgressContentManager = ViewBindings.findChildViewById(rootView, R.id.tv_progress_content_manager);
                                                        if (tvProgressContentManager != null) {
                                                            TextView tvVersionRelease = ViewBindings.findChildViewById(rootView, R.id.tv_version_release);
                                                            if (tvVersionRelease != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the root is passed twice, once as rootView and
                                                                // once as fragmentContentManager.
                                                                return new FragmentContentManagerBinding(fragmentContentManager, btnDownloadContentManager, fabDelete, fabPreferences, fabSaveAndExit, fragmentContentManager, ibRefresh, layoutContentManager, llInnerSelectPackages, llSelectPackages, loaderSpinner, progressLoader, tvContentManager, tvContentManagerPackage, tvProgressContentManager, tvVersionRelease);
                                                            }
                                                            // The innermost miss. Each else below records the
                                                            // view whose lookup failed at its own nesting level,
                                                            // and control then drops out of every branch to the
                                                            // throw.
                                                            id = R.id.tv_version_release;
                                                        } else {
                                                            id = R.id.tv_progress_content_manager;
                                                        }
                                                    } else {
                                                        id = R.id.tv_content_manager_package;
                                                    }
                                                } else {
                                                    id = R.id.tv_content_manager;
                                                }
                                            } else {
                                                id = R.id.progress_loader;
                                            }
                                        } else {
                                            id = R.id.loader_spinner;
                                        }
                                    } else {
                                        id = R.id.ll_select_packages;
                                    }
                                } else {
                                    id = R.id.ll_inner_select_packages;
                                }
                            } else {
                                id = R.id.layout_content_manager;
                            }
                        } else {
                            id = R.id.ib_refresh;
                        }
                    } else {
                        id = R.id.fab_save_and_exit;
                    }
                } else {
                    id = R.id.fab_preferences;
                }
            } else {
                id = R.id.fab_delete;
            }
        } else {
            // Only the first missing view is reported, because once one lookup fails no later view
            // is looked up.
            id = R.id.btn_download_content_manager;
        }
        // getResourceName turns the int id into its full resource name in package:type/entry form,
        // so a missing refresh button gives a message ending in id/ib_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get this NullPointerException, never a null return, whenever the layout lacks a
        // required id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
