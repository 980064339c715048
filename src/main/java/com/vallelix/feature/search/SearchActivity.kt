package com.vallelix.feature.search

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Searches the files of a folder by name. */
class SearchActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun getFilesSearchIntent(context: Context, networkEid: String?, folderEid: String?, query: String?): Intent =
            Intent(context, SearchActivity::class.java)
                .putExtra("NETWORK_EID", networkEid)
                .putExtra("FOLDER_EID", folderEid)
                .putExtra("QUERY", query)
    }
}
