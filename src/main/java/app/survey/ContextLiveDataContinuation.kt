/*
 * Runs the sensor check, saying whether the saved data type is WIFI, publishes the result, then
 * calls onDone.
 */
package app.survey

import android.content.Context

suspend fun IndoorViewModel.checkSensorStatus(
        context: Context, onDone: (() -> Unit)?) {
        sensorStatusLive.value = sensorChecker.check(
          context, locationSettingsHolder.load().dataType == RecorderDataType.WIFI)
        onDone?.invoke()
    }
