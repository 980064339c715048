/*
 * Tests the launcher's files screen. It shows a "Recent" page for the stored network and a
 * "Network" page for that network's root folder, in tabs that hide when no network is stored. A
 * ROOT_FOLDER_EID argument on the files fragment overrides the stored root folder. Search carries
 * the network and folder of the visible page into SearchActivity, which filters results as the
 * text changes. File lists come from the in-memory service, seeded in init, while the stored
 * network comes from a database row plus shared storage, written by storeNetwork.
 */
package com.vallelix.ui.activities

import android.graphics.drawable.ColorDrawable
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.feature.file.list.NetworkFilesListFragment
import com.vallelix.feature.search.SearchActivity
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.storage.DBHandler
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService

    /**
     * Recent files are keyed by network eid and folder files by folder eid; r1 is the stored
     * network's root, and r2 is reached only through the fragment argument.
     */
    init {
        service.recentFiles["n1"] = listOf(file("a.pdf"), file("b.png"))
        service.folderFiles["r1"] = listOf(file("c.docx"))
        service.folderFiles["r2"] = listOf(file("d.txt"))
    }

    @Test
    fun launcherShowsRecentAndNetworkFilesInTabsAndSearchesTheVisibleOne() {
        storeNetwork()
        val activity = launch()

        assertEquals("Files", activity.supportActionBar!!.title)
        val tabs = activity.findViewById<TabLayout>(R.id.network_file_list_tabs)
        assertEquals(listOf("Recent", "Network"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The selected-tab indicator colour is read by reflection because TabLayout has no getter
        // for it; it must differ from the tab background.
        val indicator = ReflectionHelpers.getField<Int>(tabs, "tabSelectedIndicatorColor")
        assertNotEquals((tabs.background as ColorDrawable).color, indicator)
        // The page order from pages() is Recent first, then Network.
        assertEquals(listOf(listOf("a.pdf", "b.png"), listOf("c.docx")), pages(activity))

        // With the Network page visible, search must pass the network eid together with that
        // page's folder, r1.
        activity.findViewById<ViewPager>(R.id.network_file_list_pager).currentItem = 1
        shadowOf(activity).clickMenuItem(R.id.action_search)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("n1" to "r1", intent.getStringExtra("NETWORK_EID") to intent.getStringExtra("FOLDER_EID"))

        val search = Screen.start(intent) as SearchActivity
        val field = search.findViewById<EditText>(R.id.search_field)
        // Results update on each text change: "doc" matches only c.docx, and "zzz" matches
        // nothing.
        field.setText("doc")
        assertEquals(listOf("c.docx"), names(search.findViewById(R.id.search_results)))
        field.setText("zzz")
        assertEquals(emptyList<String>(), names(search.findViewById(R.id.search_results)))
    }

    @Test
    fun withoutAStoredNetworkOnlyRecentFilesShowAndTheTabsHide() {
        // Without storeNetwork only the Recent page exists, and the tab strip is not shown.
        val activity = launch()

        assertEquals(1, pages(activity).size)
        assertFalse(activity.findViewById<TabLayout>(R.id.network_file_list_tabs).isShown)
    }

    @Test
    fun aRootFolderArgumentWinsOverTheStoredNetwork() {
        storeNetwork()
        val activity = launch()
        // Replacing the container fragment with one whose argument is r2 makes its Network page
        // list d.txt instead of r1's c.docx.
        val fragment = NetworkFilesListFragment().apply { arguments = bundleOf("ROOT_FOLDER_EID" to "r2") }
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        Screen.settle()

        assertEquals(listOf("d.txt"), pages(activity)[1])
        assertTrue(activity.findViewById<TabLayout>(R.id.network_file_list_tabs).isShown)
    }

    /**
     * Both the network row in the database and the eid in shared storage are written; the tests
     * expect tabs to appear only with both in place.
     */
    private fun storeNetwork() {
        (app.graph.dbHandler as DBHandler).writableDatabase
            .execSQL("INSERT INTO network (eid, root_folder_eid) VALUES (?, ?)", arrayOf("n1", "r1"))
        app.graph.sharedStorageUtils.networkEid = "n1"
    }

    private fun launch() = Screen.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as AppCompatActivity

    private fun pages(activity: AppCompatActivity): List<List<String>> {
        val files = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        // Sorting by tag gives a stable page order that does not depend on the order the child
        // fragment manager keeps its fragments in.
        return files.childFragmentManager.fragments.sortedBy { it.tag }.map { names(it.requireView() as ListView) }
    }

    /**
     * Relies on each adapter item's toString giving the file name.
     */
    private fun names(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    private fun file(name: String) = FileModel(name, name, "https://files.example/$name")
}
