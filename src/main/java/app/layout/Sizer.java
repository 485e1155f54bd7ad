package app.layout;

import java.text.DateFormat;
import java.util.Date;

/**
 * The field handler of a header/footer part: puts the text of "&P" (the page number, "&P+n" and
 * "&P-n" moved by n), "&N" (the number of pages), "&D" and "&T" (today's date and the time), "&A"
 * (the sheet's name), "&F" and "&Z" (the workbook file's name and folder) in the text; "&G" (a
 * picture) puts no text.
 */
public final class Sizer extends TokenHandler {
    public Sizer(TextLayoutBuilder2 builder) {
        this.owner = builder;
    }

    @Override
    public int handle(String[] tokens) {
        TextLayoutBuilder2 builder = (TextLayoutBuilder2) this.owner;
        String text = tokens[0];
        int used = 2;
        StringBuilder out = builder.pending;
        String path = builder.sheet.workbook.settings.filePath;
        int slash = path == null ? -1 : Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        switch (text.charAt(1)) {
            case 'P':
                int page = builder.rowIndex;
                if (text.length() > 2 && (text.charAt(2) == '+' || text.charAt(2) == '-')) {
                    int end = 3;
                    while (end < text.length() && Character.isDigit(text.charAt(end))) {
                        end++;
                    }
                    if (end > 3) {
                        int offset = Integer.parseInt(text.substring(3, end));
                        page += text.charAt(2) == '+' ? offset : -offset;
                        used = end;
                    }
                }
                out.append(page);
                break;
            case 'N':
                out.append(builder.colIndex);
                break;
            case 'D':
                out.append(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
                break;
            case 'T':
                out.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
                break;
            case 'A':
                out.append(builder.sheet.name);
                break;
            case 'F':
                if (path != null) {
                    out.append(path.substring(slash + 1));
                }
                break;
            case 'Z':
                if (path != null) {
                    out.append(path, 0, slash + 1);
                }
                break;
            default:
                break;
        }
        tokens[0] = text.substring(used);
        return 1;
    }
}
