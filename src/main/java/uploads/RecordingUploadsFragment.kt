package uploads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import app.sensor.ui.SensorGroupAdapter

import dagger.hilt.android.AndroidEntryPoint

import app.ui.mapbottom.RefreshListBinding

@AndroidEntryPoint(Fragment::class)
class RecordingUploadsFragment : Hilt_RecordingUploadsFragment() {

    private var binding : RefreshListBinding? = null
    val viewModelKeeper = viewModels<RecordingUploadsViewModel>()

    lateinit var viewModelFactory: SensorGroupAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RefreshListBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so list updates stop once the view is destroyed.
        viewModelKeeper.value.uploadsLiveData.observe(viewLifecycleOwner) {
            // One group row per map; the adapter shows each group's recordings with their status.
            binding?.recyclerView?.adapter = SensorGroupAdapter(ArrayList<Any>(it), 1).apply {
                // A tap on a row uploads that recording again.
                clickListener = RecordingUploadClickListener(this@RecordingUploadsFragment)
            }
        }
        val viewModel = viewModelKeeper.value
        // Fill the list at once instead of waiting for the first upload-state change.
        viewModel.uploadsLiveData.value = viewModel.buildRecordingUploads()

        // Rebuild the list whenever the upload state changes
        val observer = Observer<Void?> {
            viewModel.uploadsLiveData.value = viewModel.buildRecordingUploads()
        }
        viewModel.observer?.let { viewModel.featureManager.uploadState.removeObserver(it) }
        viewModel.observer = observer
        // observeForever has no lifecycle, so this observer lives until a recreated view replaces it or onDestroy removes it.
        viewModel.featureManager.uploadState.observeForever(observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        val viewModel = viewModelKeeper.value
        val observer = viewModel.observer
        // The observer is null if onViewCreated never ran, so there is nothing to remove.
        if (observer != null) {
            viewModel.featureManager.uploadState.removeObserver(observer)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
    }
}
