package app.survey

import androidx.activity.result.ActivityResultCallback
import app.recorder.RecorderHolder
import app.recorder.RecorderStartCallback
import com.norlavik.library.ServiceHelper
import com.norlavik.library.ToolkitService

/**
 * The map screen's permission result (moved here from ActionDispatcher's else-branch): the map is
 * loaded again and the toolkit service bound; the connection is stored globally in RecorderHolder.
 */
class RecorderBindCallback(private val fragment: MapScreenFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.viewModel.loadMap(fragment.requireContext(), null)
        RecorderHolder.connection =
            ServiceHelper.bindService(fragment.requireActivity(), ToolkitService::class.java, RecorderStartCallback())
    }
}
