package app.pdf;

/** Page sizes by the names the PDF writer knows them by. */
public final class PageSizeOptions {
    public enum Standard {
        DEFAULT("A4");

        private final String value;

        Standard(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
