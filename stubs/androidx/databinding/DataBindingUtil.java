/*
 * Stand-in for the data-binding runtime (androidx.databinding, not served on Maven Central).
 * The binding class of layout "activity_about_me" is com.zalreria.fdui412.databinding.ActivityAboutMeBinding;
 * bind(View) reads the layout name from the root's tag "layout/<name>".
 */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return create(activity.getResources().getResourceEntryName(layoutId), content.getChildAt(0));
    }

    /**
     * Each call builds a new binding object, whereas the library's bind gives back the binding
     * already attached to that root when there is one.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            return null;
        }
        return create(((String) tag).substring("layout/".length()), root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T create(String layoutName, View root) {
        StringBuilder name = new StringBuilder("com.zalreria.fdui412.databinding.");
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        try {
            return (T) Class.forName(name.toString()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + layoutName, e);
        }
    }
}
