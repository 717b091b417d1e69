package app.sensor

import android.content.Context
import androidx.camera.view.PreviewView

// Hands the camera preview view that was built beforehand to AndroidView.
class PreviewViewFactory(val owner: Any?) : (Context) -> PreviewView {
    override fun invoke(p1: Context): PreviewView {
        return owner as PreviewView
    }
}
