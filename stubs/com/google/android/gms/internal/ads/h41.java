// Stand-in for the Play services ads task that stores an offline ping in its database. The stand-in
// SDK sends and keeps no pings: run changes nothing.
package com.google.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;

public final class h41 implements Runnable {
    public final SQLiteDatabase database;
    public final app.session.Session session;
    public final String url;

    public h41(SQLiteDatabase database, app.session.Session session, String url) {
        this.database = database;
        this.session = session;
        this.url = url;
    }

    @Override
    public void run() {
    }
}
