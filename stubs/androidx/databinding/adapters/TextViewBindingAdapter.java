// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Leaves the view alone when the text is unchanged, so the cursor and listeners are kept.
        if (TextUtils.equals(text, view.getText())) {
            return;
        }
        view.setText(text);
    }
}
