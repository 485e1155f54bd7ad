/*
 * A single click listener that picks its behavior from actionType, with target and host cast to a
 * different pair of types in each branch. Type 0 dismisses a progress dialog and flags its editing
 * activity, type 1 opens a non-cancelable rename dialog for a file, and any other value moves the
 * selection in a list adapter and hands the tapped position to the adapter's crop object. The
 * casts are unchecked, so a constructor pair that does not match its actionType throws
 * ClassCastException on the first click.
 */
package app.listeners

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.ixravo.NoOpCancelClickListener
import app.ixravo.RenameFileClickListener
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImageEditing
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain
import e3.g_2 as ProgressDialog
import app.adapters.ListAdapterBase
import java.io.File

class ClickActionHandler(
    val target: Any,
    val actionType: Int,
    val host: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val progressDialog = target as ProgressDialog
                val activity = host as ActivityImageEditing
                progressDialog.dismiss()
                // Set only after the dismiss call, so the flag is raised only when this button
                // closed the dialog.
                activity.dialogDismissed = true
            }

            1 -> {
                val resultFragment = target as ActivityMain
                val file = host as File
                resultFragment.renameClicked = true
                // menuDialog must already be shown and non-null here, otherwise the !! throws
                // before any rename dialog appears.
                resultFragment.menuDialog!!.dismiss()
                val builder = AlertDialog.Builder(resultFragment)
                val inflater = resultFragment.layoutInflater
                val view = inflater.inflate(R.layout.rename_layout, null)
                // With cancel disabled, back presses and outside touches do nothing, so only the
                // two buttons can close the dialog.
                builder.setCancelable(false)
                builder.setView(view)
                val renameEditText = view.findViewById<EditText>(R.id.renameEditText2)!!
                renameEditText.setText(file.name)
                renameEditText.setCursorVisible(true)
                // Puts the cursor after the full current name, e.g. "scan.pdf" has length 8 so the
                // selection goes to index 8.
                renameEditText.setSelection(renameEditText.length())
                builder.setTitle("Rename")
                // The actual rename is left to RenameFileClickListener, which gets the edit text,
                // the file and the activity.
                builder.setPositiveButton(
                    "Rename",
                    RenameFileClickListener(
                        renameEditText,
                        file,
                        resultFragment
                    )
                )
                builder.setNegativeButton("Cancel", NoOpCancelClickListener())
                builder.create().show()
            }

            else -> {
                val holder = target as ListAdapterBase.ItemViewHolder
                val adapter = host as ListAdapterBase
                (holder.binding.selectionFrame as FrameLayout).setVisibility(View.VISIBLE)
                // Refresh the previously selected item and remember the new one.
                if (adapter.selectedPosition != holder.adapterPosition) {
                    // Example: with row 2 selected and row 5 tapped, row 2 is redrawn and
                    // selectedPosition becomes 5; tapping row 5 again skips both steps.
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = holder.adapterPosition
                }
                val g = holder.adapterPosition
                // Requires the adapter to be an ImageCropAdapter, and its crop gets
                // currentPosition set before selectImage runs with the same index.
                val adapter1 = (adapter as ImageCropAdapter).crop
                adapter1.currentPosition = g
                adapter1.selectImage(g)
                // Redraws the tapped row by its layout position so it reflects the new selection.
                adapter.notifyItemChanged(holder.layoutPosition)
            }
        }
    }
}
