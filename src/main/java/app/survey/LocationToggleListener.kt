/*
 * Reacts to the location toggle. Turning it on is refused unless the indoors data source has
 * started; if it has, QUALITY becomes the map repository's position source. Turning it off
 * restores the saved data type. Afterwards the bottom view's data-type label and icon and its
 * action button title are refreshed for the current mode.
 */
package app.survey

import android.view.View
import android.widget.CompoundButton
import com.sytenix.location.LocationDataSourceStatus
import com.esri.bralerio.R

class LocationToggleListener(
  private val owner: MapScreenFragment,
  private val uiModel: MapUiModel,
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    val recorderDataType = if (isChecked) {
      val locationSource = owner.mainViewModel.locationSource
      // Any source other than a started indoors source unchecks the button again and returns
      // before the position source changes. Only FailedToStart and Starting show a dialog; any
      // other status returns silently.
      if (locationSource !is IndoorsDataSourceState || locationSource.indoorsLocationDataSource.status.value != LocationDataSourceStatus.Started) {
        buttonView.isChecked = false
        val status = (owner.mainViewModel.locationSource as? IndoorsDataSourceState)?.indoorsLocationDataSource?.status?.value
        if (status == LocationDataSourceStatus.FailedToStart) {
          owner.showMessageDialog(R.string.location_failed_to_start_message, null)
        } else if (status == LocationDataSourceStatus.Starting) {
          owner.showMessageDialog(R.string.location_starting_message, null)
        }
        return
      }

      RecorderDataType.QUALITY
    } else {
      owner.mainViewModel.locationSettingsHolder.load().dataType
    }
    owner.mainViewModel.mapRepository.positionSource = recorderDataType
    val bottomView = owner.bottomView
    val mode = uiModel.mapViewMode

    // The data-type label and icon are shown only in SURVEY mode.
    val visibility = if (mode === MapViewMode.SURVEY) View.VISIBLE else View.GONE
    val textViewMapState = bottomView.dataTypeText
    textViewMapState.visibility = visibility
    bottomView.dataTypeIcon.visibility = visibility
    val resources = bottomView.resources
    textViewMapState.text = RecorderDataType.labelFor(resources, recorderDataType.nameRes)
    val statusText = bottomView.titleForActionButton(mode, uiModel.recorderState)
    bottomView.actionButtonTitle = statusText
    // A fixed title keeps its button text, though actionButtonTitle is still updated.
    if (!bottomView.isActionButtonTitleFixed) {
      bottomView.actionButton.text = statusText
    }
  }
}
