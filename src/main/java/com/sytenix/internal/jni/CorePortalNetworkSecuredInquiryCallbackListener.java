/*
 * Declares the single method a listener implements to receive a CorePortalNetworkSecuredInquiry.
 */
package com.sytenix.internal.jni;

// Callback
public interface CorePortalNetworkSecuredInquiryCallbackListener {
  void portalNetworkSecuredInquiry(CorePortalNetworkSecuredInquiry inquiry);
}
