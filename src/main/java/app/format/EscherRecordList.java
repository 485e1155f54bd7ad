/*
 * Wraps an untyped payload tagged by an integer kind. Kind 3 means data is an ArrayList of
 * EscherRecord objects decoded with the Apache POI factory and printed by toString, while the
 * shape accessors cast data to BaseRecord. The interface method m sends one synchronous binder
 * transaction built from the request and a task source.
 */
package app.format;

import android.os.Parcel;
import android.os.RemoteException;

import g9.e_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.layout.BaseRecord;

import s9.j_2;

import app.billing.AttributeStore;

import v8.k_2;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherRecord;

public final class EscherRecordList implements k_2 {

    public final Object data;
    public int kind;

    public EscherRecordList() {
        this.kind = 3;
        this.data = new ArrayList();
    }

    public EscherRecordList(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    // Decodes the records stored in buf from offset up to offset + length.
    public EscherRecordList(int offset, byte[] buf, int length) {
        this();
        this.kind = 3;
        DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();
        int pos = offset;
        while (pos < offset + length) {
            // The factory picks the record class from the header at pos, fillFields parses that
            // record, and its returned size moves pos on; a zero length leaves the list empty.
            EscherRecord record = factory.createRecord(buf, pos);
            pos += 1 + record.fillFields(buf, pos, factory);
            ((ArrayList) this.data).add(record);
        }
    }

    public final AttributeStore getDrawing() {
        // Works only when data is a BaseRecord; on the list form the cast throws
        // ClassCastException.
        return ((BaseRecord) this.data).shapeData.getAttributes();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 3:
                StringBuffer buf = new StringBuffer();
                ArrayList records = (ArrayList) this.data;
                if (records.size() == 0) {
                    buf.append("No Escher Records Decoded\n");
                }
                Iterator iter = records.iterator();
                while (iter.hasNext()) {
                    EscherRecord record = (EscherRecord) iter.next();
                    buf.append(record.toString());
                }
                return buf.toString();
            default:
                // Kinds other than 3 use Object's identity string.
                return super.toString();
        }
    }

    @Override
    public final void m(u8.a_2.e_2 request, j_2 taskSource) throws RemoteException {
        e_2 service = (e_2) ((g9.c_2) request).x();
        p8.c_2 options = new p8.c_2(null, null);
        g9.j_2 wrapper = new g9.j_2(taskSource);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(service.w);
        int flag = g9.b_2.a;
        // Writes 1 as the non-null marker ahead of the options parcelable; the wrapper binder
        // follows it.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        data.writeStrongBinder(wrapper);
        Parcel reply = Parcel.obtain();
        try {
            service.v.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Parcels are recycled even when transact or readException throws.
            data.recycle();
            reply.recycle();
        }
    }

    /** With kind 1, data is a shape: its property table (its 3-D settings, as the drawing writer reads them). */
    public final AttributeStore getProperties() {
        return ((BaseRecord) this.data).shapeData.getProperties();
    }
}
