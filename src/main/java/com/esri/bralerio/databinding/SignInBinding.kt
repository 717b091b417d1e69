/*
 * View binding for the sign_in layout. inflate inflates it with no parent and looks up the four
 * views by id, and getRoot hands the inflated root to the fragment.
 */
package com.esri.bralerio.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.esri.bralerio.R

/**
 * SignInFragment's views (layout sign_in).
 */
class SignInBinding(
    private val rootView: View,
    val agolSignInButton: Button,
    val enterpriseSignInButton: Button,
    val subtitleText: TextView,
    val progressBarHolder: FrameLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SignInBinding {
            val root = inflater.inflate(R.layout.sign_in, null, false)
            // Each !! makes a layout missing one of these ids fail here with a
            // NullPointerException.
            return SignInBinding(root, root.findViewById(R.id.agolSignInButton)!!, root.findViewById(R.id.enterpriseSignInButton)!!,
                root.findViewById(R.id.subtitleText)!!, root.findViewById(R.id.progressBarHolder)!!)
        }
    }
}
