/*
 * Wraps a URL as portal item content, exposing it unchanged through value.
 */
package com.sytenix.portal

import java.net.URL

/**
 * Content parameters for a portal item whose content is referenced by a URL.
 */
public class PortalItemUrlContentParameters(url: URL): PortalItemContentParameters() {

    override val value: URL = url
}
