package com.sytenix.mapping.kml

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.jni.CoreCreateAudioPlayerCallbackCallbackListener
import com.sytenix.internal.jni.CoreCurrentPositionChangedCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLTourController
import com.sytenix.internal.jni.CoreTotalDurationChangedCallbackCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Used to control KML tours: predefined camera views and soundtracks one can cycle through in a scene.
 */
public class KmlTourController internal constructor(
    internal val coreKmlTourController: CoreKMLTourController
) {
    public constructor() : this(CoreKMLTourController())

    // store the KmlTour managed by the KmlTourController.
    private var _tour: KmlTour? = null

    // Listens for status changes on the assigned KmlTour.
    internal var job: Job? = null

    // Preserves a list of KmlAudioPlayer that correspond to currently playing sounds in the current KmlTour.
    private val audioPlayers: MutableList<KmlAudioPlayer> = mutableListOf()

    // Listens for status changes on the providedTour
    private fun setTourStatusListener(newTour: KmlTour?) {
        // Cancelling before relaunching keeps a single collector, always on the current tour. A
        // null tour only cancels.
        if (newTour != null) {
            // Cancel the job used to check the status of the previous KmlTour.
            job?.cancel()
            // Collecting a StateFlow never completes, so this job runs until cancelled.
            job = ArcGISEnvironment.scope.launch {
                // Listen to the status of the newTour.
                newTour.status.collect { tourStatus ->
                    // Clean up all the audio players that may have been created by the previous tour sounds.
                    if (tourStatus == KmlTourStatus.Initialized || tourStatus == KmlTourStatus.Completed) {
                        // StateFlow replays its current value on collection. A tour that is
                        // already Initialized or Completed clears the players at once.
                        audioPlayers.clear()
                    }
                }
            }
        } else {
            // Cancel the job used to check the status of the previous KmlTour.
            job?.cancel()
            job = null
        }
    }

    /** The tour managed by the KmlTourController. */
    public var tour: KmlTour?
        get() = _tour
        set(value) {
            // Set the status listener on the new tour.
            setTourStatusListener(value)
            // The listener is switched before the core tour changes, so status changes of the new
            // tour are observed from the start.
            coreKmlTourController.tour = value?.coreKmlTour
            _tour = value
        }

    // Called when the currentPosition of the KmlTour changes.
    private val currentPositionChangedCallbackListener =
        CoreCurrentPositionChangedCallbackCallbackListener {
            // Invoked only after init registers it, so _currentPosition is already initialized by
            // then.
            _currentPosition.value = it
        }

    // The current playing position of the KmlTour that is managed by this KmlTourController.
    private val _currentPosition: MutableStateFlow<Double> = MutableStateFlow(coreKmlTourController.currentPosition)
    public val currentPosition: StateFlow<Double> = _currentPosition.asStateFlow()

    // Called when the totalDuration of the KmlTour being managed by the KmlTourController changes.
    private val totalDurationChangedCallbackListener =
        CoreTotalDurationChangedCallbackCallbackListener {
            // Invoked only after init registers it, so _totalDuration is already initialized by
            // then.
            _totalDuration.value = it
        }

    // The total duration of the KmlTour being managed by the KmlTourController.
    private val _totalDuration: MutableStateFlow<Double> = MutableStateFlow(coreKmlTourController.totalDuration)
    public val totalDuration: StateFlow<Double> = _totalDuration.asStateFlow()

    /** Pause the tour controlled by this KmlTourController. */
    public fun pause() {
        coreKmlTourController.pause()
    }

    /** Play the tour controlled by this KmlTourController. */
    public fun play() {
        coreKmlTourController.play()
    }

    // Registers an audio player for the KmlAudioTourPrimitive that will be played by the
    // KmlTourController.
    internal fun registerAudioPlayer(currentAudioPlayer: KmlAudioPlayer) {
        // Hold on to a reference to the current audio player until the tour is completed or initialized.
        audioPlayers.add(currentAudioPlayer)
        // The wrapper is added before the core registration, so it is held for the whole time the
        // core can use it.
        coreKmlTourController.registerAudioPlayer(currentAudioPlayer.coreKmlAudioPlayer)
    }

    /**
     * The core requests one player per sound URI. Each player is both registered and kept in
     * audioPlayers.
     */
    private val createAudioPlayerCallbackListener = CoreCreateAudioPlayerCallbackCallbackListener { uri ->
        registerAudioPlayer(KmlAudioPlayer(uri))
    }

    /**
     * Must stay below the listener and flow declarations. Property initializers and init blocks
     * run in textual order.
     */
    init {
        coreKmlTourController.setCurrentPositionChangedCallback(
            currentPositionChangedCallbackListener
        )
        coreKmlTourController.setTotalDurationChangedCallback(
            totalDurationChangedCallbackListener
        )
        coreKmlTourController.setCreateAudioPlayerCallback(
            createAudioPlayerCallbackListener
        )
    }

    /** Reset the tour controlled by this KmlTourController. */
    public fun reset() {
        coreKmlTourController.reset()
    }

    public object Factory :
        WrappingFactory<CoreKMLTourController, KmlTourController>(
            creator = ::KmlTourController
        )
}
