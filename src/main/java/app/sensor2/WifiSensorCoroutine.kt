/*
 * Runs one sensor check for the fragment: it reads the recording data type from settings, checks
 * sensors, then posts the resulting states to the view model's wifiState.
 */
package app.sensor2

import android.content.Context

import app.survey.RecorderDataType

suspend fun wifiSensorCoroutine(
    viewModel: SensorViewModel,
    context : Context,
    onComplete: (() -> Unit)? = null
) {
    val isWifi = viewModel.connectivityProvider.load().dataType == RecorderDataType.WIFI
    viewModel.sensorChecker.checkSensors(context,isWifi)
    // Settings are loaded again after the check, so the posted states use the data type as it
    // stands at that moment.
    val isWifi2 = viewModel.connectivityProvider.load().dataType == RecorderDataType.WIFI
    // postValue may be called from any thread; observers get the value later on the main thread.
    viewModel.wifiState.postValue(viewModel.sensorChecker.sensorStates(isWifi2))
    // Runs after posting, not after observers receive the value; the fragment passes none.
    onComplete?.invoke()
}
