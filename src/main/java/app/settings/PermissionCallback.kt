/*
 * Re-runs HomeViewModel's sensor check for HomeFragment in two cases: a pull to refresh, and the
 * result of the multiple-permission request.
 */
package app.settings

import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The adapter's groups are cleared first, so the list shows empty while it reloads. The spinner is
 * stopped only in the completion callback.
 */
class PermissionCallback(private val fragment: HomeFragment) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Map<String, Boolean>> { override fun onRefresh() { if(fragment.adapter != null) { fragment.adapter!!.groups.clear(); fragment.adapter!!.notifyDataSetChanged(); }; fragment.viewModel.checkSensorsAndRun(fragment.requireContext()) { fragment.binding.swipeRefresh.isRefreshing = false; } }
 /**
  * The grant map is not inspected. The following sensor check decides what is still missing.
  */
 override fun onActivityResult(result: Map<String, Boolean>) { fragment.viewModel.checkSensorsAndRun(fragment.requireContext(), null); }
}
