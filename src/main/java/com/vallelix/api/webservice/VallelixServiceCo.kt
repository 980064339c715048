/*
 * Declares the back end as suspend functions keyed by eids, most of them scoped to a network by
 * its eid. Files, recipients, messages, users, roles, tags, tasks and journeys come back as domain
 * models, while news posts and tasks are sent as compose models. AppGraph makes a single in-memory
 * implementation and passes that one instance to every repository, use case and screen that needs
 * the back end.
 */
package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RoleModel
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.news.ComposeNewsModel
import com.vallelix.viewmodel.tasks.TaskPermissions

/** The back end's calls; each fails with an ApiError when the back end refuses. */
interface VallelixServiceCo {
    /**
     * Both file lists answer FileModel; this one is scoped by network, getFolderFiles by folder.
     */
    suspend fun getRecentFiles(networkEid: String): List<FileModel>

    suspend fun getFolderFiles(folderEid: String): List<FileModel>

    /** The groups of the network that a news post can go to; the first is the default one. */
    suspend fun getRecipientGroups(networkEid: String): List<RecipientModel>

    /** At most [count] users of the network whose names hold [keyword]. */
    suspend fun getNetworkUsers(networkEid: String, keyword: String, count: Int): List<RecipientModel>

    /** At most [count] members of the group whose names hold [keyword]. */
    suspend fun getGroupMembers(groupEid: String, keyword: String, count: Int): List<RecipientModel>

    /**
     * Needs the network's eid as well as the recipient's own.
     */
    suspend fun getRecipient(networkEid: String, recipientEid: String): RecipientModel

    suspend fun getMessage(messageEid: String): MessageModel

    /** Publishes the news post to its recipient; answers the message it became. */
    suspend fun postNews(networkEid: String, news: ComposeNewsModel): MessageModel

    /** Replaces the published news post of the same eid. */
    suspend fun updateNews(networkEid: String, news: ComposeNewsModel): MessageModel

    /**
     * Toggles are fetched per network; AppGraph builds FeatureToggleRepositoryCo over this service
     * and the shared storage.
     */
    suspend fun getFeatureToggles(networkEid: String): FeatureToggleModel

    /**
     * Takes no eid, unlike getUser; both answer a UserProfileModel.
     */
    suspend fun getCurrentUser(): UserProfileModel

    suspend fun getRoles(networkEid: String): List<RoleModel>

    suspend fun getUser(userEid: String): UserProfileModel

    /**
     * Task permissions are asked per network, not per task.
     */
    suspend fun getTaskPermissions(networkEid: String): TaskPermissions

    suspend fun getTags(networkEid: String): List<TagModel>

    /**
     * Answers the same compose model that createTask and updateTask take, so a fetched task can be
     * edited and sent back.
     */
    suspend fun getTask(taskEid: String): ComposeTaskModel

    /** Creates the task for its recipient; answers it under its new eid. */
    suspend fun createTask(networkEid: String, task: ComposeTaskModel): ComposeTaskModel

    /** Replaces the task of the same eid. */
    suspend fun updateTask(task: ComposeTaskModel): ComposeTaskModel

    suspend fun getJourneys(status: JourneyStatus): List<JourneysModel>

    suspend fun getJourney(journeyEid: String): JourneysModel

    /**
     * Answers nothing; success means only that no ApiError was thrown.
     */
    suspend fun markJourneyAsViewed(journeyEid: String)

    /** This installation's push registration, asked with its new push token [deviceId]. */
    suspend fun getDevice(deviceId: String): DeviceResponse

    /** Registers this installation for push as [device]. */
    suspend fun updateDevice(device: DeviceResponse): DeviceResponse
}
