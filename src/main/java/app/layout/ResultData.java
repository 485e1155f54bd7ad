package app.layout;

/** One result a ResultListener receives. */
public interface ResultData {
}
