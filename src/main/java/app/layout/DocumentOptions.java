package app.layout;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A workbook's revision log: its sessions (each a CacheHolder with its header and actions) and
 * the sharing and change-tracking settings it was saved with.
 */
public final class DocumentOptions extends ItemList5<CacheHolder> {
    public final Workbook owner;
    public final ArrayList<CacheHolder> entries = this.items;
    public boolean shared;
    public long shareTime;
    public String shareUser;
    public int sessionId;
    public String sessionName;
    public short logVersion;
    public boolean trackChanges;
    public boolean shareWorkbook;
    public boolean showChanges;
    public boolean protectHistory;
    public boolean keepHistory;
    public byte[] guid;
    public byte[] lastGuid;
    public int nextRevision;
    public int recordSize;
    public boolean historyEnabled;
    public short keepDays;

    public DocumentOptions(Workbook owner) {
        this.owner = owner;
    }

    /**
     * Starts a new, empty log: changes are tracked and shown, history is kept for 30 days, and
     * the first revision gets number 1 under a new log id.
     */
    public final void applyDefaults() {
        this.items.clear();
        UUID id = UUID.randomUUID();
        byte[] bytes = new byte[16];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (id.getMostSignificantBits() >>> (56 - 8 * i));
            bytes[8 + i] = (byte) (id.getLeastSignificantBits() >>> (56 - 8 * i));
        }
        this.guid = bytes;
        this.lastGuid = bytes.clone();
        this.trackChanges = true;
        this.shareWorkbook = true;
        this.showChanges = true;
        this.keepHistory = true;
        this.historyEnabled = true;
        this.keepDays = 30;
        this.nextRevision = 1;
    }

    public final void initialize() {
        applyDefaults();
    }
}
