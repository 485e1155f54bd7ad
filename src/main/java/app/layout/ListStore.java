package app.layout;

/** An autofilter's column criteria, as the .xls sheet writer walks them. */
public interface ListStore {
    int count();

    Criteria get(int index);
}
