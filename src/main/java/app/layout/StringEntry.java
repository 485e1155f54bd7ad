package app.layout;

/** A custom number format of a workbook: its format code and the id cells refer to it by. */
public final class StringEntry {
    private String text;
    private int id;

    public void set(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return this.text;
    }

    public int getId() {
        return this.id;
    }

    /** The id (getId), as the binary styles part writes it. */
    public int getHash() {
        return this.id;
    }

    /** getId and getText, as the .xls pivot table reader reads a number format. */
    public int getIndex() {
        return this.id;
    }

    public String getPattern() {
        return this.text;
    }
}
