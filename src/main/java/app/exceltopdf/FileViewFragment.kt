/*
 * Shows the files in the save folder in a RecyclerView, with search, sort, select-all, delete,
 * share and merge actions in the options menu. onAttach must run before onCreateView, because it
 * sets hostActivity and fileStorage, which onCreateView reads. onCreateView builds the adapter and
 * the sort dialog builder, starts a refresh coroutine, and scans the save folder to choose which
 * status view to show. selectionMode and allSelected decide which menu onCreateOptionsMenu
 * inflates and which select-all icon it shows, and each change to them is followed by
 * invalidateOptionsMenu so the menu is rebuilt. Text typed into the search field goes through
 * runSearch, and a submitted query goes through SearchSubmitCoroutine.
 */
package app.exceltopdf

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.FilesAdapter
import androidx.appcompat.app.AppCompatActivity
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash
import app.ui.binding.FragmentFileViewBinding
import dialogs.ProgressDialog
import app.util.SnackbarHelper
import interfaces.FileListCallbacks
import interfaces.FileListStatusView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.pdf.FileLoadTask
import app.pdf.MergeHelper
import app.pdf.PermissionHelper
import app.pdf.StorageHelper
import app.pdf.logEvent
import java.io.File

class FileViewFragment : Fragment(), FileListStatusView, FileListCallbacks {
    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    lateinit var binding: FragmentFileViewBinding
    var prefs: SharedPreferences? = null
    lateinit var fileStorage: StorageHelper
    /**
     * Stays null if hostActivity was null in onCreateView, and the menu handlers below dereference
     * it with !!.
     */
    private var filesAdapter: FilesAdapter? = null
    /**
     * Chooses between the normal menu and the selected-items menu in onCreateOptionsMenu.
     */
    private var selectionMode = false
    /**
     * True after select-all has selected every index, and shown as a checked box icon on the
     * select_all item.
     */
    private var allSelected = false

    /**
     * Built once, with only a cancel button, and reused each time the sort item is chosen.
     */
    private lateinit var alertBuilder: AlertDialog.Builder
    /**
     * Read from preferences under SORTING_INDEX, default 1, and passed to every FileLoadTask.
     */
    var sortingIndex = 0
    var hostActivity: Activity? = null
    lateinit var searchView: SearchView
    lateinit var mergeHelper: MergeHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFileViewBinding.inflate(layoutInflater, container, false)
        Log.e("Findads", "onCreateView: ==== fileFragment 1")
        context?.let { logEvent(it, "FragmentFileDisplay_onCreate") }


        if(hostActivity is ActivityHome) (hostActivity as ActivityHome).getTitleView().setText(resources.getText(R.string.file))
        // Any exception here, such as a failed cast when the host is not an ActivityHome, is
        // swallowed, so the buttons keep their current state.
        try {
            (hostActivity as ActivityHome).getMenuButton().setVisibility(View.GONE)
            (hostActivity as ActivityHome).getBackButton().setVisibility(View.VISIBLE)
        } catch (e : java.lang.Exception) {

        }
        // Failures from the static button getters are also swallowed.
        try {

            ActivityHome.ViewHolderButtons.getPremiumButton().setVisibility(View.INVISIBLE)
            ActivityHome.ViewHolderButtons.getFavouritesButton().setVisibility(View.INVISIBLE)

        } catch (e : java.lang.Exception) {

        }

        ActivitySplash.launchCount = 0
        prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity)
        sortingIndex = prefs?.getInt("SORTING_INDEX", 1)!!
        val host = hostActivity
        // The fragment is passed as two arguments, because it implements both FileListStatusView
        // and FileListCallbacks.
        filesAdapter = if (host != null) FilesAdapter(host, this, this) else null
        // Throws if the fragment is not attached, because hostActivity is set only in onAttach.
        val builder = AlertDialog.Builder(hostActivity!!)
        builder.setCancelable(true)
        // The cancel listener is empty, so the button only closes the dialog.
        alertBuilder = builder.setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { _, _ -> })

        val layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        binding.filesRecyclerView.layoutManager = layoutManager
        binding.filesRecyclerView.adapter = filesAdapter

        if(arguments != null) {
            val serviceNumber = requireArguments().getInt("bundle_data")
            // For example, bundle_data 21 shows the add-password text and 22 shows the
            // remove-password text; any other value, including 0 when the key is absent, shows the
            // rotate-pages text.
            val titleId = when (serviceNumber) {
                21 -> R.string.viewfiles_addpassword
                22 -> R.string.viewfiles_removepassword
                else -> {R.string.viewfiles_rotatepages }
            }

            // Inflated without a parent, so the layout's root layout parameters are not applied.
            val explain_message = LayoutInflater.from(hostActivity).inflate(R.layout.information_dialog, null)
            explain_message.findViewById<TextView>(R.id.textView)?.setText(titleId)
            ProgressDialog(ProgressDialog.Builder(hostActivity)
                .setView(explain_message, false)
                .setTitle(R.string.app_name)
                .setPositiveButton(android.R.string.ok)
                .setNegativeButton(android.R.string.cancel))
                .show()
        }


        // Runs in lifecycleScope, so it is cancelled when the fragment's lifecycle is destroyed;
        // the scan below runs without waiting for it.
        lifecycleScope.launch(block = RefreshCoroutine(this, null) as suspend CoroutineScope.() -> Unit).invokeOnCompletion { }
        // File.listFiles returns null when the path is not a readable directory, and that case
        // takes the else branch.
        val ttt : Array<File>? = fileStorage.getSaveDirectory().listFiles()
        Log.e("file34343444","checkIfListEmpty:  " +fileStorage.getSaveDirectory())

        // Becomes true at the first entry that is not a directory; subfolders alone leave it
        // false.
        var t = false
        // An empty folder gives an empty array, so t stays false and the hideEmptyState branch
        // runs.
        if (ttt != null) {
            for (aF in ttt) {
                if (!aF.isDirectory) {
                    t = true;break
                }
            }
            // The save folder holds no files
            if (!t) {
                hideEmptyState()
                // This cast throws if the host is not an AppCompatActivity.
                val actionBar = (hostActivity!! as AppCompatActivity).supportActionBar

                if (actionBar != null) {
                    hostActivity!!.setTitle(hostActivity!!.resources.getString(R.string.viewFiles))
                    selectionMode = false
                    // True only if the adapter holds no items at this moment.
                    allSelected = filesAdapter!!.itemCount == 0
                    (hostActivity as AppCompatActivity).invalidateOptionsMenu()
                }
            }
        } else {
            showEmptyState()
        }

        mergeHelper = MergeHelper(hostActivity, filesAdapter)
        binding.providePermissions.setOnClickListener(PermissionClickListener(this))
        // Passes BASE_INDEX, which is 0, as the menu index.
        binding.getStarted.setOnClickListener(MenuItemClickListener(BASE_INDEX, this))
        return binding.root
    }

    /**
     * Leaves selection mode only if it is active and clears allSelected too; invalidateOptionsMenu
     * makes onCreateOptionsMenu rebuild the normal menu.
     */
    override fun onHide() {
        if (selectionMode) {
            selectionMode = false
            allSelected = false
            hostActivity!!.invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Holds the select_all item from whichever menu is inflated, so the icon check below works
        // for both menus.
        val item: MenuItem
        if (!selectionMode) {
            inflater.inflate(R.menu.activity_view_files_actions, menu)
            val searchMenuItem = menu.findItem(R.id.action_search)
            item = menu.findItem(R.id.select_all)
            searchView = searchMenuItem.actionView as SearchView
            searchView.setQueryHint(getString(R.string.search_hint))
            searchView.isSubmitButtonEnabled = true
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    val query1 = query
                    // Submitting a query starts a separate coroutine from the per-keystroke
                    // search, then removes focus from the search field.
                    lifecycleScope.launch(block = SearchSubmitCoroutine(this@FileViewFragment, query1, null) as suspend CoroutineScope.() -> Unit)
                    searchView.clearFocus()
                    return true
                }
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every change to the text, including clearing it, starts a new search.
                    runSearch(this@FileViewFragment, newText)
                    return true
                }
            })
            searchView.setOnCloseListener(SearchQueryListener(this))
            searchView.setIconifiedByDefault(true)
        } else {
            inflater.inflate(R.menu.activity_view_files_actions_if_selected, menu)
            menu.findItem(R.id.item_merge).isVisible = false
            item = menu.findItem(R.id.select_all)
        }
        // Only the checked icon is set here; otherwise the icon comes from the menu resource.
        if (allSelected) {
            item.setIcon(R.drawable.ic_check_box_24dp)
        }
    }

    /**
     * The delete and share cases with nothing selected, and select_all with no items, fall out of
     * the when to the snackbar below. Merge always returns true, even when it needs more than one
     * item and does nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_delete -> {
                val deleteListSize = filesAdapter!!.selectedItems.size
                if (deleteListSize > 0) {
                    filesAdapter!!.deleteItems(filesAdapter!!.selectedItems)
                    return true
                }
            }
            R.id.item_merge -> {
                if (filesAdapter!!.itemCount > 1) {
                    mergeHelper.merge()
                }
                return true
            }
            R.id.item_share -> {
                val shareListSize = filesAdapter!!.selectedItems.size
                if (shareListSize > 0) {
                    val paths = ArrayList<String?>()
                    for (i in filesAdapter!!.selectedItems) {
                        // Selected indexes past the end of the list are skipped; for example,
                        // index 5 with 4 files is not shared.
                        if (filesAdapter!!.fileList.size > i) {
                            paths.add(filesAdapter!!.fileList[i].path)
                        }
                    }
                    filesAdapter!!.shareCallback.onShare(paths)
                    return true
                }
            }
            R.id.item_sort -> {
                // Each call overwrites the title and items on the shared builder and creates a new
                // dialog.
                alertBuilder.setTitle(R.string.sort_by_title)
                val dialogListener = SortOrderDialogListener(this)
                alertBuilder.setItems(R.array.sort_options, dialogListener)
                alertBuilder.create().show()
                return true
            }
            R.id.select_all -> {
                if (filesAdapter!!.itemCount > 0) {
                    // Toggles the selection: a second tap clears every selection and resets the
                    // action mode title.
                    if (allSelected) {
                        filesAdapter!!.selectedItems.clear()
                        filesAdapter!!.refresh()
                        filesAdapter!!.actionMode?.setTitle(R.string.app_name)
                        allSelected = false
                    } else {
                        val selectedItems = filesAdapter!!.selectedItems
                        selectedItems.clear()
                        // Selects every index; for example, 3 files give the indexes 0, 1 and 2.
                        for (i in 0 until filesAdapter!!.fileList.size) {
                            selectedItems.add(i)
                        }
                        filesAdapter!!.refresh()
                        allSelected = true
                    }
                    // Rebuilds the menu so the select_all icon matches the new allSelected.
                    hostActivity!!.invalidateOptionsMenu()
                    return true
                }
            }
            else -> return true
        }
        // Reached when delete or share is chosen with nothing selected, or select_all with an
        // empty list.
        SnackbarHelper.show(hostActivity, android.R.id.content, R.string.snackbar_no_pdfs_selected)
        return true
    }

    override fun showProgress() {
        binding.noPermissionsView.visibility = View.GONE
    }

    override fun hideProgress() {
        binding.noPermissionsView.visibility = View.GONE
        binding.emptyStatusView.visibility = View.GONE
    }

    override fun showEmptyState() {
        binding.emptyStatusView.visibility = View.GONE
        binding.noPermissionsView.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        binding.emptyStatusView.visibility = View.VISIBLE
        binding.noPermissionsView.visibility = View.GONE
    }

    fun loadFiles(query: String?) {
        binding.containerLoder.visibility = View.VISIBLE
        // Builds a new StorageHelper on each call; a null query, as from RefreshFilesLambda, loads
        // without a search filter.
        FileLoadTask(filesAdapter, this, StorageHelper(hostActivity), sortingIndex, query).execute()
        binding.containerLoder.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's menu callbacks above are not called.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, and this cast throws if the context is not an
        // Activity.
        val activity = context as Activity
        hostActivity = activity
        fileStorage = StorageHelper(activity)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The result is passed to the shared PermissionHelper along with a RefreshRunnable for
        // this fragment.
        PermissionHelper.PermissionHelperHolder.INSTANCE.handlePermissionResult(hostActivity, grantResults, requestCode, RefreshRunnable(this))
    }

    companion object {
        const val BASE_INDEX = 0



        /**
         * The loader shows until the search coroutine has listed the files. Any failure of the
         * search coroutine is discarded by IgnoreErrorLambda.
         */
        @JvmStatic
        fun runSearch(fragment: FileViewFragment, query: String) {
            fragment.binding.containerLoder.visibility = View.VISIBLE
            // Each call launches a new coroutine and leaves earlier ones running, so fast typing
            // can start several at once.
            fragment.lifecycleScope.launch(block = SetQueryCoroutine(fragment, query, null) as suspend CoroutineScope.() -> Unit).invokeOnCompletion(IgnoreErrorLambda)
        }
    }

}
