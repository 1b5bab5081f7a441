// Stand-in for androidx.databinding:databinding-runtime's DataBindingComponent (not served): the
// bindings only pass it along; the app declares no instance adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
