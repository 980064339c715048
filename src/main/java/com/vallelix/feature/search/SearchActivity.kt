/*
 * Searches a folder's file names by fetching them once through the injected service and keeping
 * them in names. The names are filtered case-insensitively against the search field on every text
 * change, and again when the fetch ends. The starting text, the network and the folder come from
 * intent extras set by getFilesSearchIntent.
 */
package com.vallelix.feature.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.feature.file.list.getFiles
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import nl.vallelix.allin.R
import javax.inject.Inject

/** Searches the files of a folder: the list shows those whose names hold the typed text. */
class SearchActivity : AppCompatActivity() {
    @Inject
    lateinit var service: VallelixServiceCo

    private var names = emptyList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val field = findViewById<EditText>(R.id.search_field)
        val results = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.search_results).adapter = results
        fun show() {
            results.clear()
            // An empty field matches every name, so all fetched names are listed.
            results.addAll(names.filter { it.contains(field.text, ignoreCase = true) })
        }
        // Registered before setText, so the query from the intent filters at once, though against
        // an empty list until the fetch ends.
        field.doAfterTextChanged { show() }
        field.setText(intent.getStringExtra("QUERY"))
        lifecycleScope.launch {
            // Any failure, including the exception that !! throws inside the block for a missing
            // folder eid, leaves names empty.
            names = runCatching {
                service.getFiles(intent.getStringExtra("NETWORK_EID"), intent.getStringExtra("FOLDER_EID")!!)
            }.getOrDefault(emptyList()).map { it.name }
            show()
        }
    }

    companion object {
        @JvmStatic
        fun getFilesSearchIntent(context: Context, networkEid: String?, folderEid: String?, query: String?): Intent =
            Intent(context, SearchActivity::class.java)
                .putExtra("NETWORK_EID", networkEid)
                .putExtra("FOLDER_EID", folderEid)
                .putExtra("QUERY", query)
    }
}
