/*
 * Provides helpers that tests share for three jobs. They start an activity under Robolectric. They
 * advance the main looper so that posted, delayed and cross-thread work completes. They walk a
 * view tree, including Compose content, to collect what is visible. texts, views and nodes all
 * recurse depth-first, so results come in drawing-tree order.
 */
package com.vallelix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starting activities and reading what they show, for the tests and [Launch]. */
object Screen {
    /** Starts the activity that [intent] names and lets it settle. */
    fun start(intent: Intent): Activity {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup takes the activity through creation to resumed and visible before settle runs.
        return Robolectric.buildActivity(activityClass, intent).setup().get().also { settle() }
    }

    /** Runs the main looper until the background work it waits for is done. */
    fun settle() {
        // Each of ten rounds moves the looper clock 100 ms ahead and then sleeps 20 ms of real
        // time. That adds up to about one simulated second, during which work on other threads can
        // post back to the looper.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // A final idle runs whatever is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Every text shown below [root]: those of its views and of its Compose content. */
    fun texts(root: View): List<String> = when {
        // A hidden view yields nothing, and neither does anything beneath it.
        !root.isShown -> emptyList()
        // A Compose root is read through its unmerged semantics tree, so each Text node
        // contributes its own strings separately.
        root is ViewRootForTest -> nodes(root.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        // Empty TextViews are left out.
        root is TextView -> listOf(root.text.toString()).filter { it.isNotEmpty() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** [root] and every view below it. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** [node] and every Compose semantics node below it. */
    fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
