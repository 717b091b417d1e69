package com.sytenix.portal

import java.io.File
import java.net.URL

/**
 * The content of a portal item to add or update: a file, JSON text or a URL.
 */
public sealed class PortalItemContentParameters {
    public abstract val value: Any

    public companion object {
        public fun file(file: File): PortalItemContentParameters = PortalItemFileContentParameters(file)

        public fun json(json: String): PortalItemContentParameters = PortalItemJsonContentParameters(json)

        public fun url(url: URL): PortalItemContentParameters = PortalItemUrlContentParameters(url)
    }
}

public class PortalItemFileContentParameters(file: File) : PortalItemContentParameters() {
    override val value: File = file
}

public class PortalItemJsonContentParameters(json: String) : PortalItemContentParameters() {
    override val value: String = json
}
