package app.layout;

/** The settings a book keeps for its macro project and a chart element for its position, once a file gives them. */
public final class PrintSettings {
}
