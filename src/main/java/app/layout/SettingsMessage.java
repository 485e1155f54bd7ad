/*
 * Record of kind 3 holding a major and a minor number, which default to 1 and 0. copyFrom casts
 * its source to SettingsMessage, so any other record type throws ClassCastException.
 */
package app.layout;

import androidx.datastore.preferences.protobuf.CopyableRecord;

public final class SettingsMessage extends CopyableRecord {

    public int major = 1;
    public int minor = 0;

    public SettingsMessage() {
        super(0);
    }

    @Override
    public final int getKind() {
        return 3;
    }

    @Override
    public final void copyFrom(CopyableRecord source) {
        SettingsMessage other = (SettingsMessage) source;
        this.major = other.major;
        this.minor = other.minor;
    }

}
