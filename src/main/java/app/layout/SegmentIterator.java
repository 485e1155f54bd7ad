package app.layout;

public final class SegmentIterator extends AbstractEditor {
    public final int padding;
    public final int limit;
    public final boolean wrap;
    public final SortedRecordList records;
    public RangeCursor2 segment;
    public CellValue4 cache;
    public final int lowerBound;
    public final int upperBound;
    /**
     * A value of -2 means exhausted or empty, -1 means not started, and 0 or more is the current
     * record.
     */
    public int index;

    @Override
    public final CellValue4 getSheet() {
        // With wrap, the live segment state is returned. Otherwise a copy is cached until the next
        // hasNext.
        if (wrap)
            return segment.state;
        if (cache == null)
            cache = new CellValue4(segment.state);
        return cache;
    }

    /**
     * The defaults are lower 0, padding 0, upperBound 0xFFFFF, limit 0x3FFF and wrap true.
     */
    public SegmentIterator(SortedRecordList list){
        this(list,0,0,0xFFFFF,0x3FFF,true);
    }

    public SegmentIterator(SortedRecordList list,int lower,int padding,int upperBound,int limit,boolean wrap){
        records = list;
        index = records.entries.size() < 1 ? -2 : -1;
        this.lowerBound = lower;
        this.padding = padding;
        this.upperBound = upperBound;
        this.limit = limit;
        this.wrap = wrap;
    }

    @Override
    public final int getPosition() {
        return segment.getPosition();
    }

    @Override
    public final Object next() {
        return getSheet();
    }

    public final boolean seekNext() {
        RecordStream record;
        while (index < records.entries.size()) {
            record = (RecordStream) records.entries.get(index);
            // The whole scan stops at the first record longer than upperBound.
            if (record.getLength() > upperBound)
                return false;
            // A record is used only if it is at least lowerBound long, ends past 10, and yields a
            // segment.
            if (record.getLength() >= lowerBound && (record.getEnd() > 10) && (segment = new RangeCursor2(record, padding, limit)).hasNext())
                return true;
            index++;
        }
        segment = null;
        return false;
    }

    @Override
    public final boolean hasNext() {
        // Clearing the cache here forces a fresh copy for each element.
        cache = null;
        if (index < -1)
            return false;
        if (index < 0) {
            RecordStream record;
            record = (RecordStream) records.entries.get(0);
            if (record.getLength() > upperBound) {
                index = -2;
                return false;
            }
            if (record.getLength() >= lowerBound && (record.getEnd() > 10) && (segment = new RangeCursor2(record, padding, limit)).hasNext())
                index = 0;
            else {
                // Record 0 was rejected, so the search resumes at 1.
                index = 1;
                if (seekNext())
                    return true;
                index = -2;
                return false;
            }
        } else {
            if (segment.hasNext())
                return true;
            index=index+1;
            return seekNext();
        }
        return true;
    }
}
