package bralerio.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens an OAuth authorize URL (its intent's data) in the browser. The redirect that the browser
 * ends at (the manifest's arcgis-ips://auth) is its result; coming back without one gives none.
 */
class OAuthSignInActivity : Activity() {

    private var browserShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        browserShown = savedInstanceState?.getBoolean("browserShown") ?: false
        if (!browserShown) {
            startActivity(Intent(Intent.ACTION_VIEW, intent.data))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setResult(RESULT_OK, Intent().setData(intent.data))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Resumed again without the redirect: the user left the login page.
        if (browserShown && !isFinishing) {
            finish()
        }
        browserShown = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("browserShown", browserShown)
    }

    /** Input the authorize URL, output the redirect URL, or null when the sign-in was abandoned. */
    class Contract : ActivityResultContract<String, String?>() {

        override fun createIntent(context: Context, input: String): Intent =
            Intent(context, OAuthSignInActivity::class.java).setData(Uri.parse(input))

        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.data?.toString() else null
    }
}
