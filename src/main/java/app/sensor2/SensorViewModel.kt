/*
 * Hilt-injected holder for the sensor checker and settings store used by wifiSensorCoroutine. It
 * also holds wifiState, which the coroutine posts to and the fragment observes.
 */
package app.sensor2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.sensor.SensorChecker

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import app.mapsettings.MapSettingsStore

@HiltViewModel
class SensorViewModel @Inject constructor(
    val sensorChecker : SensorChecker,
    val connectivityProvider : MapSettingsStore
) : ViewModel(){

    val wifiState : MutableLiveData<Any?> = MutableLiveData<Any?>()
}
