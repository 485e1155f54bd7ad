package archive;

/** A listener an ODS loading state can hold while the package's parts are read; none is set by default. */
public interface ViewListener {
}
