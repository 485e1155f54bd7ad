package app.binding;

/** A data binding a text layout can be made for, kept as its owner. */
public interface Binding {
}
