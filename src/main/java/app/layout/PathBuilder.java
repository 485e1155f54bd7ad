/*
 * Replaces the worksheet's tables with a new RecordList of RegionTracker entries chosen from
 * horizontalMode and verticalMode, and stores in pathKind which case ran. Each case starts with a
 * kind-3 tracker over the worksheet's default row height and colour index.
 */
package app.layout;

import app.util.ListUtil;

public final class PathBuilder {
    public int xCoord;
    public int yCoord;
    public boolean dirty = false;
    public int horizontalMode;
    /**
     * Stays 3 until buildPath runs.
     */
    public byte pathKind = 3;
    public short verticalMode;
    public final Worksheet worksheet;

    public PathBuilder(Worksheet worksheet2) {
        this.worksheet = worksheet2;
    }

    public final void buildPath() {
        Worksheet worksheet2 = this.worksheet;
        RecordList recordList = new RecordList(worksheet2);
        worksheet2.tables = recordList;
        // When horizontalMode is 0, a kind-1 tracker over both modes is added and pathKind becomes
        // 1; this case wins even when verticalMode is also 0.
        if (this.horizontalMode == 0) {
            RegionTracker regionTracker = new RegionTracker(3);
            regionTracker.track(worksheet2.defaultRowHeight, worksheet2.colorIndex);
            ListUtil.add(regionTracker, recordList);
            RegionTracker regionTracker2 = new RegionTracker(1);
            this.pathKind = 1;
            regionTracker2.track(this.horizontalMode, this.verticalMode);
            ListUtil.add(regionTracker2, recordList);
        } else if (this.verticalMode == 0) {
            RegionTracker regionTracker3 = new RegionTracker(3);
            regionTracker3.track(worksheet2.defaultRowHeight, worksheet2.colorIndex);
            ListUtil.add(regionTracker3, recordList);
            RegionTracker regionTracker4 = new RegionTracker(2);
            this.pathKind = 2;
            regionTracker4.track(this.horizontalMode, this.verticalMode);
            ListUtil.add(regionTracker4, recordList);
        } else {
            RegionTracker regionTracker5 = new RegionTracker(3);
            regionTracker5.track(worksheet2.defaultRowHeight, worksheet2.colorIndex);
            ListUtil.add(regionTracker5, recordList);
            RegionTracker regionTracker6 = new RegionTracker(2);
            regionTracker6.track(this.horizontalMode, worksheet2.colorIndex);
            ListUtil.add(regionTracker6, recordList);
            RegionTracker regionTracker7 = new RegionTracker(1);
            regionTracker7.track(worksheet2.defaultRowHeight, this.verticalMode);
            ListUtil.add(regionTracker7, recordList);
            RegionTracker regionTracker8 = new RegionTracker(0);
            this.pathKind = 0;
            regionTracker8.track(this.horizontalMode, this.verticalMode);
            ListUtil.add(regionTracker8, recordList);
        }
    }
}
