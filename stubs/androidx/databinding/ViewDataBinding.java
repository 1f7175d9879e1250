/*
 * Stand-in for the data-binding runtime (androidx.databinding, not served on Maven Central):
 * a binding only keeps its root view; the generated classes' fields are found by id.
 */
package androidx.databinding;

import android.view.View;

/**
 * Library's version is abstract.
 */
public class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
