/*
 * Groups four DRRemoteDetailModel entries under their JSON keys, so one Gson parse yields all of
 * them. Any entry that is not given falls back to a model with an empty id and default color and
 * show values.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di

import com.google.gson.annotations.SerializedName

data class RCModel(
    @SerializedName("LanguageNative")
    val LanguageNative: DRRemoteDetailModel = DRRemoteDetailModel(id = ""),
    @SerializedName("HomeScreenBanner")
    val HomeScreenBanner: DRRemoteDetailModel = DRRemoteDetailModel(id = ""),
    @SerializedName("SelectImagesBanner")
    val SelectImagesBanner: DRRemoteDetailModel = DRRemoteDetailModel(id = ""),
    @SerializedName("PdfSignatureBanner")
    val PdfSignatureBanner: DRRemoteDetailModel = DRRemoteDetailModel(id = ""),
) {
    /**
     * Logging an RCModel therefore prints none of its entries.
     */
    override fun toString(): String = ""
}
