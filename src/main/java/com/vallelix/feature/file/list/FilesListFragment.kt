package com.vallelix.feature.file.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The files of one folder; the folder "recent_files" holds the network's recent files. */
class FilesListFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(folderEid: String, isSelectionMode: Boolean) = FilesListFragment().apply {
            arguments = bundleOf("FOLDER_EID" to folderEid, "SELECTION_MODE" to isSelectionMode)
        }
    }
}
