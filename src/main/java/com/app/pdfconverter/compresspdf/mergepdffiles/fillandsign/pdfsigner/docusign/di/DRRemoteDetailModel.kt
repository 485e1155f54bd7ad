/*
 * Holds one remote-config entry that Gson fills by the SerializedName keys: an id, a CTA color
 * string and a show flag, each with a default for when its value is not given.
 */
package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DRRemoteDetailModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("cta_color")
    val cta_color: String = "#000000",
    @SerializedName("show")
    val show: Boolean = true
) {
    /**
     * The result leaves out cta_color.
     */
    override fun toString(): String = "(id : $id) (show : $show)"
}
