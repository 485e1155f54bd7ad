package app.pdf;

/** The page-number style images-to-PDF writes when no other is chosen; null writes none. */
public final class PageNumberSettings {
    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        /** pg_num_style_page_x_of_n, pg_num_style_x_of_n, pg_num_style_x or null. */
        public String style;
    }
}
