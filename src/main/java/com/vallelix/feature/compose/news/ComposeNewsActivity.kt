/*
 * A screen that edits one news draft. The view model loads and keeps the draft, while the screen
 * forwards input and reacts to state. onCreate reads the network, draft and optional message ids
 * from the intent built by getIntent, starts the view model, and posts every title and body edit.
 * The state observer fills the fields from the draft once, shows the recipient's name, and
 * consumes the one-shot error, attachment-option and discard values. A confirmed discard or a
 * finished send closes the screen, and closing first clears the composer state.
 */
package com.vallelix.feature.compose.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.vallelix.feature.options.AttachmentOption
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.usecase.kvi.AnalyticsWrapper
import dagger.android.AndroidInjection
import nl.vallelix.allin.R
import javax.inject.Inject

/** Writes a news post: title, body, the recipient's name, attach and send. */
class ComposeNewsActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var featureToggleRepositoryCo: FeatureToggleRepositoryCo

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    /**
     * Created on first access, which has to come after injection has set viewModelFactory.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(ComposeNewsViewModel::class.java) }

    /** Whether the fields hold the draft: they start from it once, then they write it. */
    private var isDraftShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting first means viewModelFactory is set before the lazy viewModel is read below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_news)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Both ids are required, and a missing NEWS_EID or NETWORK_EID extra throws here.
        // MESSAGE_EID may be absent, which means a new post.
        val newsEid = intent.getStringExtra("NEWS_EID")!!
        viewModel.start(intent.getStringExtra("NETWORK_EID")!!, newsEid, intent.getStringExtra("MESSAGE_EID"))
        val title = findViewById<EditText>(R.id.compose_news_title)
        val body = findViewById<EditText>(R.id.compose_news_body)
        // Each edit posts the whole current text, not a change. setText on the first draft fill
        // also fires these listeners, posting the draft's own text back.
        title.doAfterTextChanged {
            viewModel.postAction(ComposeNewsAction.TitleTextChanged(newsEid, it.toString()))
        }
        body.doAfterTextChanged {
            viewModel.postAction(ComposeNewsAction.BodyTextChanged(newsEid, it.toString()))
        }
        viewModel.state.observe(this) { state ->
            state.news?.takeUnless { isDraftShown }?.let {
                isDraftShown = true
                title.setText(it.title)
                body.setText(it.body)
            }
            // A null draft or recipient leaves the label empty.
            findViewById<TextView>(R.id.compose_news_recipient).text = state.news?.recipient?.name
            // Every error kind, the loading errors included, shows this same toast text.
            state.error[this]?.let { Toast.makeText(this, R.string.ERROR_SENDING_NEWS, Toast.LENGTH_LONG).show() }
            state.attachmentOptions[this]?.let(::showAttachmentOptions)
            // true asks before closing; false closes at once; null means there is no discard
            // answer to act on.
            when (state.askToDiscard[this]) {
                true -> AlertDialog.Builder(this)
                    .setMessage(R.string.DISCARD_NEWS)
                    .setPositiveButton(R.string.DISCARD) { _, _ -> close() }
                    .setNegativeButton(R.string.ACTION_CANCEL, null)
                    .show()
                false -> close()
                null -> Unit
            }
            // A finished send closes the screen the same way a discard does, clearing the composer
            // state first.
            if (state.isSent) close()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.compose_news_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Goes through the view model's send so that the action carries editing, which is
            // derived from the message id.
            R.id.action_send -> viewModel.send()
            R.id.action_attach -> viewModel.postAction(ComposeNewsAction.AttachMediaClicked(viewModel.newsEid))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Asks the interactor whether the draft must be discarded first.")
    override fun onBackPressed() {
        // Back never finishes directly: the screen closes only when the askToDiscard answer
        // arrives in the state.
        viewModel.postAction(ComposeNewsAction.BackPressed(viewModel.newsEid))
    }

    /** Lists the options; a disabled one can't be picked. */
    private fun showAttachmentOptions(options: Set<AttachmentOption>) {
        // Labels follow the set's iteration order. isEnabled below relies on that order through
        // elementAt, so that each row matches its option.
        val labels = options.map {
            getString(
                when (it) {
                    AttachmentOption.ImageCamera -> R.string.ATTACH_CAMERA
                    AttachmentOption.ImageGallery -> R.string.ATTACH_GALLERY
                    is AttachmentOption.VideoGallery -> R.string.ATTACH_VIDEO
                    AttachmentOption.Attachment -> R.string.ATTACH_FILE
                }
            )
        }
        val adapter = object : ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels) {
            // Only a VideoGallery option can be disabled, through its enabled flag; every other
            // option is always enabled.
            override fun isEnabled(position: Int) = (options.elementAt(position) as? AttachmentOption.VideoGallery)?.enabled ?: true
        }
        AlertDialog.Builder(this).setAdapter(adapter, null).show()
    }

    /**
     * Used both after a confirmed or unasked discard and after a send, so the composer state is
     * cleared before the screen finishes.
     */
    private fun close() {
        viewModel.discard()
        finish()
    }

    companion object {
        /** Opens the draft [newsEid]; with [messageEid], sending it edits that published post. */
        fun getIntent(context: Context, networkEid: String, newsEid: String, messageEid: String? = null): Intent =
            Intent(context, ComposeNewsActivity::class.java).putExtra("NETWORK_EID", networkEid).putExtra("NEWS_EID", newsEid)
                .putExtra("MESSAGE_EID", messageEid)
    }
}
