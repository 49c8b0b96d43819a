// Stand-in for the layout-to-binding mapper that the data binding compiler generates for the app
// (not run here): a data-bound layout NAME of com.jaltatec.vpnbase is bound by
// com.jaltatec.vpnbase.databinding.<Name>BindingImpl, whose root carries the tag "layout/NAME_0".
package androidx.databinding;

import android.view.View;

class DataBinderMapperImpl {
    private static final String BINDING_PACKAGE = "com.jaltatec.vpnbase.databinding.";

    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        StringBuilder className = new StringBuilder(BINDING_PACKAGE);
        for (String part : name.split("_")) {
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("BindingImpl");
        try {
            return (ViewDataBinding) Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + name, e);
        }
    }
}
