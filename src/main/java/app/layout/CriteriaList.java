package app.layout;

import java.util.ArrayList;

/** The column criteria of an autofilter, in column order. */
public final class CriteriaList extends ArrayList<Criteria> {
}
