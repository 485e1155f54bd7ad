package app.layout;

import java.util.ArrayList;

/**
 * A workbook's revision log (DocumentOptions) under the names the .xls revision writer
 * (RecordWriter3) reads it by: the log header (version, its five option flags, the two ids, the
 * next revision and record size, history flag and days kept), the session name (titleCode,
 * title), the sharing record (metaEnabled, timestamp, description) and the sessions.
 */
public final class ExportDocument2 {
    public final int version;
    public final boolean optionFlag0;
    public final boolean optionFlag1;
    public final boolean optionFlag2;
    public final boolean optionFlag3;
    public final boolean optionFlag4;
    public final byte[] primaryGuid;
    public final byte[] secondaryGuid;
    public final int firstCounter;
    public final int secondCounter;
    public final boolean layoutFlag;
    public final int trailerCode;
    public final int titleCode;
    public final String title;
    public final boolean metaEnabled;
    public final long timestamp;
    public final String description;
    public final ArrayList<CacheHolder> sheets;

    public ExportDocument2(DocumentOptions log) {
        this.version = log.logVersion;
        this.optionFlag0 = log.trackChanges;
        this.optionFlag1 = log.shareWorkbook;
        this.optionFlag2 = log.showChanges;
        this.optionFlag3 = log.protectHistory;
        this.optionFlag4 = log.keepHistory;
        this.primaryGuid = log.guid;
        this.secondaryGuid = log.lastGuid;
        this.firstCounter = log.nextRevision;
        this.secondCounter = log.recordSize;
        this.layoutFlag = log.historyEnabled;
        this.trailerCode = log.keepDays;
        this.titleCode = log.sessionId;
        this.title = log.sessionName;
        this.metaEnabled = log.shared;
        this.timestamp = log.shareTime;
        this.description = log.shareUser;
        this.sheets = log.entries;
    }

    public int sheetCount() {
        return this.sheets.size();
    }
}
