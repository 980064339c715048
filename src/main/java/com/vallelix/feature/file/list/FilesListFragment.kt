/*
 * Shows the names of the files in one folder, or the network's recent files when the folder id is
 * RECENT_FILES. The fragment returns an empty list at once and fills it when the back-end call
 * returns. That call is tied to the view's lifecycle, and a failure leaves the list empty.
 */
package com.vallelix.feature.file.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch
import javax.inject.Inject

/** The folder id that stands for the network's recent files. */
const val RECENT_FILES = "recent_files"

/** The files of a folder of the network, or its recent files, as the back end gives them. */
suspend fun VallelixServiceCo.getFiles(networkEid: String?, folderEid: String) =
    if (folderEid == RECENT_FILES) getRecentFiles(networkEid.orEmpty()) else getFolderFiles(folderEid)

/** The names of the files of one folder. */
class FilesListFragment : Fragment() {
    @Inject
    lateinit var service: VallelixServiceCo

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    override fun onAttach(context: Context) {
        // Injection comes first, so service and sharedStorageUtils are set before any view is
        // created.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val names = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        viewLifecycleOwner.lifecycleScope.launch {
            // runCatching also covers a missing FOLDER_EID argument, since that lookup happens
            // inside it.
            val files = runCatching {
                service.getFiles(sharedStorageUtils.networkEid, requireArguments().getString("FOLDER_EID")!!)
            }
            names.addAll(files.getOrDefault(emptyList()).map { it.name })
        }
        return ListView(inflater.context).apply { adapter = names }
    }

    companion object {
        @JvmStatic
        fun newInstance(folderEid: String, isSelectionMode: Boolean) = FilesListFragment().apply {
            // The key must match the one onCreateView reads.
            arguments = bundleOf("FOLDER_EID" to folderEid)
        }
    }
}
