/*
 * Keeps HyperlinkEntry records in a HashMap keyed by target and issues new "rId<n>" keys, counting
 * up from nextId. Adding under an existing key replaces the old entry. The same two fields also
 * back the u22 and vv0 callbacks, where entries holds an fm1 object instead of a map. The map
 * methods work only when entries is a HashMap, as the no-argument constructor sets up.
 */
package app.layout;

import com.google.android.gms.internal.ads.fm1;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.u22;
import com.google.android.gms.internal.ads.vv0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RelationshipStore implements u22, vv0 {
    public int nextId;
    /**
     * Declared as Object because the map methods cast it to HashMap and j casts it to fm1; an
     * instance built for one role throws ClassCastException in the other.
     */
    public final Object entries;

    public RelationshipStore(int nextId, Object entries) {
        this.nextId = nextId;
        this.entries = entries;
    }

    @Override
    public final void j(Object obj) {
        ((fm1) this.entries).b((String) obj, this.nextId);
    }

    @Override
    public final void z(Throwable th) {
        // Passes the failure to the shared error reporter under a fixed label.
        ads.AdServices.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", th);
    }

    public RelationshipStore() {
        this.nextId = 1;
        this.entries = new HashMap();
    }

    public final int size() {
        return ((HashMap) this.entries).size();
    }

    public final void addAll(ArrayList<HyperlinkEntry> arrayList) {
        Iterator<HyperlinkEntry> it = arrayList.iterator();
        while (it.hasNext()) {
            HyperlinkEntry next = it.next();
            ((HashMap) this.entries).put(next.target, next);
        }
    }

    public final void putAll(HashMap<String, HyperlinkEntry> hashMap) {
        for (String str : hashMap.keySet()) {
            ((HashMap) this.entries).put(str, hashMap.get(str));
        }
    }

    public final void add(HyperlinkEntry hyperlinkEntry) {
        ((HashMap) this.entries).put(hyperlinkEntry.target, hyperlinkEntry);
    }

    // Registers the entry under the first free "rId<n>" key.
    public final HyperlinkEntry createRelationship(String str, String str2, String str3) {
        // nextId stays at the id just issued, so the next call finds it taken and moves on. If a
        // new store already holds rId1 and rId2, this returns rId3 and leaves nextId at 3.
        while (true) {
            StringBuilder sb = new StringBuilder("rId");
            sb.append(this.nextId);
            String sb2 = sb.toString();
            Object obj = this.entries;
            HyperlinkEntry hyperlinkEntry = (HyperlinkEntry) ((HashMap) obj).get(sb2);
            if (hyperlinkEntry == null) {
                HyperlinkEntry hyperlinkEntry2 = new HyperlinkEntry(sb2, str, str2, str3);
                ((HashMap) obj).put(sb2, hyperlinkEntry2);
                return hyperlinkEntry2;
            }
            this.nextId++;
        }
    }

    @Override
    public final void i_4(Object obj) {
        ((gp2) obj).E(this.nextId);
    }
}
