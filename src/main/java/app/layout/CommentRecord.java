package app.layout;

/** A CONTINUE record (type 60): the text or font runs that follow a text object's record. */
public final class CommentRecord extends BaseLink {
    public CommentRecord() {
        this.recordType = (short) 60;
    }
}
