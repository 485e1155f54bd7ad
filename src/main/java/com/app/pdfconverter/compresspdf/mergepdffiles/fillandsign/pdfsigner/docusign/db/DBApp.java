package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.db;

import b2.i_2;

import dao.AppDao;

public abstract class DBApp extends i_2 {

    /**
     * Null until assigned, and nothing in this class sets it.
     */
    public static DBApp instance;
    public abstract AppDao getDao();
}
