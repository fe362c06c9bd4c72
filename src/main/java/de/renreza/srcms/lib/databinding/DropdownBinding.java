/*
 * Wraps the dropdown layout, whose root is itself a TextView, so one object serves as both the
 * root and tvDropDown. inflate builds the view and hands it to bind, which only checks for null
 * and casts.
 */
package de.renreza.srcms.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.renreza.srcms.lib.R;

public final class DropdownBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvDropDown;

    private DropdownBinding(@NonNull TextView rootView, @NonNull TextView tvDropDown) {
        this.rootView = rootView;
        this.tvDropDown = tvDropDown;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so it can still shape the root's layout params.
        // The view is added only when attachToParent is true, and that case needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DropdownBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new DropdownBinding(textView, textView);
        }
        // A root that is present but is not a TextView never gets here; it fails the cast above
        // with ClassCastException.
        throw new NullPointerException("rootView");
    }
}
