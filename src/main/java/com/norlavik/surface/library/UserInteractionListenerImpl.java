/*
 * Default location callbacks that report building loading and location problems through a progress
 * dialog and toasts. loadingBuilding creates the dialog on its first call and updates its
 * progress; buildingLoaded and onError dismiss it while it is showing. None of these methods
 * clears the field, so later loads reuse the same dialog.
 */
package com.norlavik.surface.library;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsLocationAdapter;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;
import com.norlavik.shared.Coordinate;

public class UserInteractionListenerImpl extends IndoorsLocationAdapter {

	public final Context context;

	public ProgressDialog progressDialog;

	public UserInteractionListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void buildingLoaded(Building building) {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				// Dismissing throws IllegalArgumentException when the dialog's window is gone;
				// that case is swallowed.
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the dialog is no longer attached to a window
			}
		}
	}

	@Override
	public void changedFloor(int newFloor, String oldFloor) {
		// Integer.MAX_VALUE as the new floor means no floor could be determined, so a weak-signal
		// warning is shown.
		if (newFloor == Integer.MAX_VALUE) {
			Toast.makeText(context, "Weak signal! We can't reliably locate you at the moment.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void loadingBuilding(LoadingBuildingStatus status) {
		if (progressDialog == null) {
			try {
				// The arguments make the dialog a determinate progress display that the user
				// cannot cancel.
				progressDialog = ProgressDialog.show(context, "", "Loading building ...", false, false);
			} catch (Exception e) {
				// the dialog could not be shown, loading goes on without it
			}
		}

		// Still null when creating the dialog failed; progress updates are then skipped.
		if (progressDialog != null) {
			progressDialog.setProgress(status.getProgress());
		}
	}

	@Override
	public void onError(IndoorsException indoorsException) {
		ErrorCode errorCode = indoorsException.getErrorCode();

		if (errorCode != null) {
			Toast.makeText(context, errorCode.getErrorMessage(), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "An unknown error occured! Please check the log for more information.", Toast.LENGTH_LONG).show();
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void positionUpdated(Coordinate newPosition, int newFloor) {
		// Integer.MAX_VALUE on either axis means no usable fix, which triggers the same warning as
		// an unknown floor.
		if (newPosition.x == Integer.MAX_VALUE || newPosition.y == Integer.MAX_VALUE) {
			Toast.makeText(context, "Weak signal! We can't reliably locate you at the moment.", Toast.LENGTH_LONG).show();
		}
	}

}
