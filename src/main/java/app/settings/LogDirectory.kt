package app.settings

import ch.qos.logback.core.PropertyDefinerBase
import ch.qos.logback.core.android.AndroidContextUtil

/**
 * LOG_DIR of assets/logback.xml: the external files "logs" folder (getExternalFilesDir("logs")),
 * whose files About's e-mail logs attaches (AboutClickListener).
 */
class LogDirectory : PropertyDefinerBase() {
    override fun getPropertyValue(): String = AndroidContextUtil().externalFilesDirectoryPath + "/logs"
}
