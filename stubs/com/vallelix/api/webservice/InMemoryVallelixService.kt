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
import com.vallelix.module.data.model.error.ApiError
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.news.ComposeNewsModel
import com.vallelix.viewmodel.tasks.TaskPermissions
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the back end, which can't be had here: it keeps what it is given in memory and
 * answers from it. Its collections are public, so that a test or a run puts its input there.
 */
class InMemoryVallelixService : VallelixServiceCo {
    /** The recent files by network eid. */
    val recentFiles = ConcurrentHashMap<String, List<FileModel>>()

    /** The files by the eid of their folder. */
    val folderFiles = ConcurrentHashMap<String, List<FileModel>>()

    /** The groups that news can go to, by network eid; the first is the default recipient. */
    val recipientGroups = ConcurrentHashMap<String, List<RecipientModel>>()
    val messages = ConcurrentHashMap<String, MessageModel>()
    val networkUsers = ConcurrentHashMap<String, List<RecipientModel>>()
    val groupMembers = ConcurrentHashMap<String, List<RecipientModel>>()

    /** The published news posts by their message eid. */
    val news = ConcurrentHashMap<String, ComposeNewsModel>()

    /** The feature toggles by network eid; a network without an entry has every toggle off. */
    val featureToggles = ConcurrentHashMap<String, FeatureToggleModel>()
    /** The signed-in user; without one, the calls about the user answer "not found". */
    @Volatile
    var currentUser: UserProfileModel? = null

    /** The roles by network eid. */
    val roles = ConcurrentHashMap<String, List<RoleModel>>()

    /** The users by eid. */
    val users = ConcurrentHashMap<String, UserProfileModel>()
    val taskPermissions = ConcurrentHashMap<String, TaskPermissions>()
    val tags = ConcurrentHashMap<String, List<TagModel>>()

    /** The tasks by eid. */
    val tasks = ConcurrentHashMap<String, ComposeTaskModel>()

    /** The user's journeys by eid. */
    val journeys = ConcurrentHashMap<String, JourneysModel>()
    val viewedJourneyEids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** This installation's push registration. */
    @Volatile
    var device: DeviceResponse? = null

    override suspend fun getRecentFiles(networkEid: String) = recentFiles[networkEid].orEmpty()

    override suspend fun getFolderFiles(folderEid: String) = folderFiles[folderEid] ?: throw notFound()

    override suspend fun getRecipientGroups(networkEid: String) = recipientGroups[networkEid] ?: throw notFound()

    override suspend fun getNetworkUsers(networkEid: String, keyword: String, count: Int) =
        (networkUsers[networkEid] ?: throw notFound()).matching(keyword, count)

    override suspend fun getGroupMembers(groupEid: String, keyword: String, count: Int) =
        (groupMembers[groupEid] ?: throw notFound()).matching(keyword, count)

    private fun List<RecipientModel>.matching(keyword: String, count: Int) =
        filter { it.name.contains(keyword, ignoreCase = true) }.take(count)

    override suspend fun getRecipient(networkEid: String, recipientEid: String) =
        getRecipientGroups(networkEid).find { it.eid == recipientEid } ?: throw notFound()

    override suspend fun getMessage(messageEid: String) = messages[messageEid] ?: throw notFound()

    override suspend fun postNews(networkEid: String, news: ComposeNewsModel): MessageModel =
        publish(networkEid, news, "news-" + UUID.randomUUID())

    override suspend fun updateNews(networkEid: String, news: ComposeNewsModel): MessageModel {
        if (!this.news.containsKey(news.eid)) throw notFound()
        return publish(networkEid, news, news.eid)
    }

    /** Keeps the post under [eid] when its recipient is a group of the network. */
    private suspend fun publish(networkEid: String, news: ComposeNewsModel, eid: String): MessageModel {
        getRecipient(networkEid, news.recipient?.eid ?: throw notFound())
        this.news[eid] = news.copy(eid = eid)
        return MessageModel(eid, MessageModel.Type.NEWS).also { messages[eid] = it }
    }

    override suspend fun getFeatureToggles(networkEid: String) = featureToggles[networkEid] ?: FeatureToggleModel()

    override suspend fun getCurrentUser() = currentUser ?: throw notFound()

    override suspend fun getRoles(networkEid: String) = roles[networkEid] ?: throw notFound()

    override suspend fun getUser(userEid: String) = users[userEid] ?: throw notFound()

    override suspend fun getTaskPermissions(networkEid: String) = taskPermissions[networkEid] ?: throw notFound()

    override suspend fun getTags(networkEid: String) = tags[networkEid].orEmpty()

    override suspend fun getTask(taskEid: String) = tasks[taskEid] ?: throw notFound()

    override suspend fun createTask(networkEid: String, task: ComposeTaskModel) =
        storeTask(task.copy(eid = "task-" + UUID.randomUUID()))

    override suspend fun updateTask(task: ComposeTaskModel) = getTask(task.eid).let { storeTask(task) }

    /** Keeps the task when it is assigned to a known user. */
    private fun storeTask(task: ComposeTaskModel): ComposeTaskModel {
        if (!users.containsKey(task.recipient?.eid ?: throw notFound())) throw notFound()
        return task.also { tasks[it.eid] = it }
    }

    override suspend fun getJourneys(status: JourneyStatus) = getCurrentUser().let {
        journeys.values.filter { it.status == status }
    }

    override suspend fun getJourney(journeyEid: String) = journeys[journeyEid] ?: throw notFound()

    override suspend fun markJourneyAsViewed(journeyEid: String) {
        if (!journeys.containsKey(journeyEid)) throw notFound()
        viewedJourneyEids += journeyEid
    }

    override suspend fun getDevice(deviceId: String): DeviceResponse {
        if (deviceId.isBlank()) throw ApiError(ApiError.Code.BAD_REQUEST)
        return device ?: throw notFound()
    }

    override suspend fun updateDevice(device: DeviceResponse) = device.also { this.device = it }

    private fun notFound() = ApiError(ApiError.Code.NOT_FOUND)
}
