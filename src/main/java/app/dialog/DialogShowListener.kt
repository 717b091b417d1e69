package app.dialog

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens a bottom sheet fully once its dialog shows. */
class DialogShowListener(val dialog: BottomSheetDialog, val owner: Any, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
