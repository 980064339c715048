/*
 * Exposes the latest ActivityConfiguration as LiveData. Setting value needs the main thread and
 * replaces the previous configuration, so the last caller wins and observers receive it.
 */
package com.vallelix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallelix.ui.activities.ActivityConfiguration

/** Carries a fragment's wishes for its host activity (title, FAB, ...), shared through the activity. */
class FragmentBridgeViewModel : ViewModel() {
    private val mutableConfiguration = MutableLiveData<ActivityConfiguration>()
    val activityConfiguration: LiveData<ActivityConfiguration> get() = mutableConfiguration

    fun updateActivityConfiguration(screenId: Int, configuration: ActivityConfiguration) {
        mutableConfiguration.value = configuration
    }
}
