// Stand-in for androidx.databinding.BindingAdapter (data binding runtime, not served). The
// committed *BindingImpl classes call the adapter methods directly, so it only marks them.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
