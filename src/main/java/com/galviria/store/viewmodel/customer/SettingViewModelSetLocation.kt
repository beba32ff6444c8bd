/*
 * Saves the chosen location id, together with the app-wide language, through the repository. It
 * sets the view model's isSaving flag while the request runs and clears it afterwards. It sends
 * LocationSaved whether the call succeeds or fails.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.data.model.location.LocationSetRequest
import com.galviria.store.data.repository.LocationRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal suspend fun SettingViewModel.collectSetLocation(locationId: Int) = LocationRepository.setLocation(
    LocationSetRequest(
        locationId = locationId,
        language = MicApplication.globalLanguage
    )
)
    .onStart {
        // This runs before the request, so the saving state shows until either the error branch or
        // the collect branch clears it.
        _viewStates.update { copy(isSaving = true) }
    }
    .commonCatch(showMessage) { _, _ ->
        _viewStates.update {
            copy(
                isSaving = false,
                isSuccess = false
            )
        }
        eventChannel.send(SettingViewEvent.LocationSaved)
    }
    .collect { response ->
        _viewStates.update {
            copy(
                isSaving = false,
                isSuccess = response.status?.equals(100) ?: false
            )
        }
        // When status is 100 but the reply has no location id, the id is filled in by matching the
        // name against locationList; if no name matches, it stays null.
        if (response.status == 100 && response.settingData?.location?.id == null) {
            response.settingData?.location?.id = locationList.find { it.name == response.settingData?.location?.name }?.id
        }
        eventChannel.send(SettingViewEvent.LocationSaved)
    }
