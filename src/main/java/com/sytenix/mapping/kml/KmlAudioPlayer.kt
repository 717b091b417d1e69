/*
 * Plays a KML audio cue on an Android MediaPlayer while the core object drives it through
 * registered callbacks for play, pause, destroy, current position and total duration. The init
 * block registers those callbacks before preparing the player, synchronously for local sources and
 * asynchronously for http or https sources. Position and duration are pushed back into the core
 * object in seconds, and destroy releases the player so that later callbacks do nothing.
 */
package com.sytenix.mapping.kml

import android.media.MediaPlayer
import android.net.Uri
import android.webkit.URLUtil

import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext
import com.sytenix.internal.jni.CoreCurrentPositionCallbackCallbackListener
import com.sytenix.internal.jni.CoreDestroyCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLAudioPlayer
import com.sytenix.internal.jni.CorePauseCallbackCallbackListener
import com.sytenix.internal.jni.CorePlayCallbackCallbackListener
import com.sytenix.internal.jni.CoreTotalDurationCallbackCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Can be used to play an audio cue associated with some KML content.
 */
public class KmlAudioPlayer(
  internal val coreKmlAudioPlayer: CoreKMLAudioPlayer
) {

  /**
   * Set to true while a remote source is still preparing, so that play requests from the core are
   * ignored until the prepared listener starts playback itself.
   */
  private val pendingPlay = AtomicBoolean(false)
  private val playCallbackListener = CorePlayCallbackCallbackListener {
    play()
  }
  private val pauseCallbackListener = CorePauseCallbackCallbackListener {
    pause()
  }
  private val destroyCallbackListener = CoreDestroyCallbackCallbackListener {
    destroy()
  }

  /**
   * MediaPlayer reports milliseconds, so 2500 ms becomes 2.5 seconds; with no player the core
   * receives 0.0.
   */
  private val currentPositionCallbackListener = CoreCurrentPositionCallbackCallbackListener {
    currentPosition = mediaPlayer?.currentPosition?.let { it / 1000.0 } ?: 0.0
  }
  private val totalDurationCallbackListener = CoreTotalDurationCallbackCallbackListener {
    totalDuration = mediaPlayer?.duration?.let { it / 1000.0 } ?: 0.0
  }
  private var mediaPlayer: MediaPlayer? = null

  init {
    coreKmlAudioPlayer.setPlayCallback(playCallbackListener)
    coreKmlAudioPlayer.setPauseCallback(pauseCallbackListener)
    coreKmlAudioPlayer.setDestroyCallback(destroyCallbackListener)
    coreKmlAudioPlayer.setGetCurrentPositionCallback(currentPositionCallbackListener)
    coreKmlAudioPlayer.setGetTotalDurationCallback(totalDurationCallbackListener)

    mediaPlayer = MediaPlayer()
    try {
      // The source is read from the core object, which the primary constructor has already set, so
      // it can be used here in init.
      if (URLUtil.isHttpUrl(source) || URLUtil.isHttpsUrl(source)) {
        // remote media is prepared asynchronously
        loadAudioCueAsync(source)
      } else {
        mediaPlayer?.setDataSource(source)
        mediaPlayer?.prepare()
      }
    } catch (e: IOException) {
      // A failed load releases the player, so later play and pause callbacks find a null player
      // and do nothing.
      destroy()
    }
  }

  /**
   * Creates an audio player.
   *
   * @param source the source to the media resource, either locally or remotely (http or https).
   */
  public constructor(source: String) : this(CoreKMLAudioPlayer(source))

  /**
   * The source for the audio data.
   */
  internal val source: String
    get() = coreKmlAudioPlayer.source

  /**
   * The current position in the audio in seconds.
   */
  internal var currentPosition: Double
    get() = coreKmlAudioPlayer.currentPosition
    set(value) {
      coreKmlAudioPlayer.currentPosition = value
    }

  /**
   * The total duration of the audio in seconds.
   */
  internal var totalDuration: Double
    get() = coreKmlAudioPlayer.totalDuration
    set(value) {
      coreKmlAudioPlayer.totalDuration = value
    }

  /**
   * Prepares the media player asynchronously for a remote source.
   */
  private fun loadAudioCueAsync(audioSourceUri: String) {
    // The context check runs before the context is dereferenced with !! in setDataSource below.
    ArcGISEnvironment.checkApplicationContext()
    val startTimeMs = System.currentTimeMillis().toDouble()
    pendingPlay.set(true)
    mediaPlayer?.apply {
      setDataSource(ArcGISEnvironment.applicationContext!!, Uri.parse(audioSourceUri))
      setOnPreparedListener { mediaPlayer: MediaPlayer? ->
        mediaPlayer?.seekTo((System.currentTimeMillis() - startTimeMs).toInt())
        pendingPlay.set(false)
        play()
      }
      prepareAsync()
    }
  }

  private fun destroy() {
    mediaPlayer?.release()
    mediaPlayer = null
  }

  private fun play() {
    // Starts only when no async preparation is pending, a player still exists and it is not
    // already playing, so repeated play callbacks do not restart the audio.
    if (!pendingPlay.get()) {
      mediaPlayer?.let {
        if (!it.isPlaying) {
          mediaPlayer?.start()
        }
      }
    }
  }

  private fun pause() {
    mediaPlayer?.pause()
  }

  public object Factory : WrappingFactory<CoreKMLAudioPlayer,
      KmlAudioPlayer>(::KmlAudioPlayer)
}
