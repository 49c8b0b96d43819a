// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served). The
// app declares no instance adapters, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
