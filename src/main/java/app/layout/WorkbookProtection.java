package app.layout;

import app.util2.ResourceSource;

/** What a workbook's protection locks (its structure, windows, revisions) and its password hash. */
public final class WorkbookProtection {
    public boolean structure;
    public boolean windows;
    public boolean revisions;
    public ResourceSource passwordHash;
}
