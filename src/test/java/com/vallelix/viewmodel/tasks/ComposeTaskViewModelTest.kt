/*
 * Drives the task composer's view model through Robolectric against the in-memory service that the
 * application graph serves. The init block seeds network n1 with a current user, a second user,
 * task permissions, tags and a stored task t1, so every test starts from the same back end. Each
 * test calls init with an operation and changes fields through the view model's methods. It then
 * calls settle before reading state or the service's maps. The tests cover a create, a refused
 * create, an edit followed by a duplicate, and the pickers together with attachment removal and
 * draft clearing.
 */
package com.vallelix.viewmodel.tasks

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.ui.fragments.tasks.ComposeTaskType
import com.vallelix.ui.fragments.tasks.TaskOperation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class ComposeTaskViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    /**
     * The cast holds only because this test application's graph serves the in-memory service; its
     * public maps are how the tests set input and read results.
     */
    private val service = app.graph.service as InMemoryVallelixService
    private val store = ViewModelStore()
    /**
     * Built through store, so clearing store at the end of the last test reaches this view model.
     */
    private val viewModel = ViewModelProvider(store, app.graph.viewModelsFactory).get(ComposeTaskViewModel::class.java)
    private val bob = RecipientModel("u2", RecipientModel.Type.USER, "Bob")
    private val due = LocalDateTime.of(2027, 1, 15, 9, 0)
    private val loading = mutableListOf<Boolean>()

    init {
        app.graph.sharedStorageUtils.networkEid = "n1"
        service.currentUser = UserProfileModel("u1", "Ann", null)
        service.users["u1"] = service.currentUser!!
        service.users["u2"] = UserProfileModel("u2", "Bob", null)
        // Only individual tasks may be assigned here; the last test swaps this entry to reach the
        // group picker.
        service.taskPermissions["n1"] = TaskPermissions(canAssignGroupTasks = false, canAssignIndividualTasks = true)
        service.tags["n1"] = listOf(TagModel("tg1", "Urgent"), TagModel("tg2", "Home"))
        // Bob (u2) is a known user, so storing t1 after an edit or a duplicate passes the
        // service's recipient check.
        service.tasks["t1"] = ComposeTaskModel(
            "t1", title = "Fix", description = "The tap", recipient = bob,
            attachments = listOf(FileModel("f1", "plan.pdf", "https://files.example/plan.pdf"))
        )
        // A value equal to the last one recorded is skipped, so the list holds only transitions:
        // false, false, true, true, false is kept as [false, true, false].
        viewModel.state.observeForever { if (loading.lastOrNull() != it.isLoading) loading += it.isLoading }
    }

    private val state get() = viewModel.state.value!!

    @Test
    fun createsATaskForTheCurrentUserWithTheFieldsTyped() {
        viewModel.init(TaskOperation.Create)
        settle()
        assertEquals("Ann", state.composeTaskUiModel!!.recipientName)
        assertEquals(TaskPermissions(false, true), state.taskPermissions[this])

        viewModel.titleChanged("Buy milk")
        viewModel.descriptionChanged("Two litres")
        viewModel.dueDateChanged(due)
        viewModel.taskTypeChanged(ComposeTaskType.INDIVIDUAL)
        viewModel.newTagSelection(listOf("tg2"))
        settle()
        assertEquals(
            ComposeTaskUiModel("Buy milk", "Two litres", due, ComposeTaskType.INDIVIDUAL, "Ann", listOf("Home")),
            state.composeTaskUiModel
        )

        viewModel.createTask()
        settle()
        // The service gives a new task a freshly generated eid, so the created task is the only
        // one other than t1.
        val created = service.tasks.values.single { it.eid != "t1" }
        assertEquals(listOf("Buy milk", "Two litres", due, "u1"), listOf(created.title, created.description, created.dueDate, created.recipient!!.eid))
        // One loading span for the create call and none for init or the field changes.
        assertEquals(listOf(false, true, false), loading)
    }

    @Test
    fun aRefusedCreateGivesTheErrorAndLetsTheUserTryAgain() {
        viewModel.init(TaskOperation.Create)
        // u9 is not among the service's users, so the service refuses the create with a not-found
        // error.
        viewModel.recipientChanged("u9", "Nobody", null, RecipientModel.Type.USER, false)
        viewModel.createTask()
        settle()

        assertTrue(state.hasError)
        assertTrue(state.error[this] != null)
        assertEquals(ComposeTaskState.Status.CanCreate, state.taskOperationState)
        // Only the seeded t1 remains, so nothing was stored.
        assertEquals(1, service.tasks.size)
    }

    @Test
    fun editsAndDuplicatesAnExistingTask() {
        viewModel.init(TaskOperation.Edit("t1"))
        settle()
        assertEquals("Fix" to "The tap", state.composeTaskUiModel!!.let { it.title to it.description })
        viewModel.titleChanged("Fix now")
        viewModel.editTask("t1")
        settle()
        assertEquals("Fix now", service.tasks.getValue("t1").title)

        // A fresh store gives a second instance instead of handing back viewModel again.
        val duplicate = ViewModelProvider(ViewModelStore(), app.graph.viewModelsFactory).get(ComposeTaskViewModel::class.java)
        duplicate.init(TaskOperation.Duplicate("t1"))
        settle()
        duplicate.duplicateTask()
        settle()
        // The duplicate carries the edited title, under a new eid that the next line checks.
        assertEquals(listOf("Fix now", "Fix now"), service.tasks.values.map { it.title })
        assertEquals(2, service.tasks.values.map { it.eid }.toSet().size)
    }

    @Test
    fun opensTheTagAndRecipientPickersAndDropsAttachmentsAndTheDraft() {
        viewModel.init(TaskOperation.Edit("t1"))
        viewModel.newTagSelection(listOf("tg1", "tg2"))
        viewModel.openSelectTagsScreen()
        settle()
        assertEquals(arrayListOf("tg1", "tg2"), state.openTagSelection[this])

        viewModel.openRecipientPicker()
        settle()
        assertEquals(Unit, state.openUserRecipientSelection[this])
        service.taskPermissions["n1"] = TaskPermissions(canAssignGroupTasks = true, canAssignIndividualTasks = false)
        viewModel.openRecipientPicker()
        settle()
        // With group-only permissions, the same call opens the group picker instead of the user
        // picker.
        assertEquals(ComposeTaskState.OpenGroupRecipientSelection(false), state.openGroupRecipientSelection[this])

        assertEquals(listOf("plan.pdf"), state.fileAttachments.map { it.name })
        viewModel.deleteAttachment(ComposeAttachmentUiModel("f1", "plan.pdf", ComposeAttachmentUiModel.AttachmentType.FILE, false))
        settle()
        assertTrue(state.fileAttachments.isEmpty())

        // Clearing the store clears viewModel, after which the repository no longer holds a draft
        // for t1.
        store.clear()
        assertNull(app.graph.composeTaskRepository.get("t1"))
    }

    private fun settle() = Screen.settle()
}
