package app.binding;

/** What a data binding writes to, kept beside it by a text layout. */
public interface BindingTarget {
}
