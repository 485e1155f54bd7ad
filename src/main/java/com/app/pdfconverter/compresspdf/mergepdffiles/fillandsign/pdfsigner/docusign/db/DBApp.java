/*
 * Room database declaration exposing an AppDao, plus a static field holding a shared instance.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.db;

import androidx.room.RoomDatabase;

import dao.AppDao;

public abstract class DBApp extends RoomDatabase {

    public static DBApp instance;
    public abstract AppDao getDao();
}
