/*
 * Sheet record whose option bits and record type depend on a mode fixed at construction. Mode 0
 * uses one key-to-bit table and record type 0; every other mode uses a second table and type 7.
 * Mode 1 also sets formatInfo.maxDepth to a fixed value.
 */
package app.layout;

public final class KeyMapper extends SheetRecord{
	public final int mode;
	public KeyMapper(int mode, DrawingShape2 pageSize) {
		super(pageSize);
		this.mode= mode;
		this.formatInfo = new LayoutOptions();
		if (mode == 1) {
			this.formatInfo.maxDepth = 8388635;
		}
	}
	@Override
	public int getOptionMask(int k) {
		switch(mode) {
		case 0:
        	switch(k) {
	        case 0: return 256;
	        case 3:
	        	return 1;
	        case 4:
	        	return 2;
	        case 5:
	        	return 64;
	        case 8:
	        	return 32;
	        case 9:
	        	return 128;
	        case 12:
	        	return 16;
	        case 14:
	        	return 4; 
	        case 15:
	        	return 1024;
	        case 16:
	        	return 8;
	        case 24:
	        	return 512;
	        }
	        return 0;
		}
    	switch(k) {
        case 8:
        	return 32;
        case 0: return 2048;
        case 1: return 256;
        case 3:
        	return 1;
        case 2: return 128;
        case 4: return 2;
        case 5: return 64;
        case 15: return 4096;
        case 7:
        	return 512;
        case 9:
        	return 1024;
        case 12:
        	return 16;
        case 14:
        	return 4; 
        case 16:
        	return 8;
        }
		return 0;
	}
	@Override
	public int getRecordType() {
		switch(mode) {
		case 0:
			return 0;
		}
		return 7;
	}
}
