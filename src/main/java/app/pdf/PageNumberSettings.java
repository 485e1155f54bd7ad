package app.pdf;

/** The page-number style chosen on the images screen, which the rearrange screen's save writes; null writes none. */
public final class PageNumberSettings {
    public static final class Defaults {
        public static final Defaults INSTANCE = new Defaults();
        /** pg_num_style_page_x_of_n, pg_num_style_x_of_n, pg_num_style_x or null. */
        public String style;
    }
}
