/*
 * Single-argument function that dispatches to one of thirty static or companion calls chosen by
 * the id fixed at construction. Each branch casts its argument itself, so the expected input type
 * depends on the id: a CoreElement for table, geodatabase and credential branches, a geometry
 * builder for the builder branches, and a PortalItemRelationship for the related-items branch.
 */
package com.sytenix.data;

import com.sytenix.geometry.EnvelopeBuilder;
import com.sytenix.geometry.MultipointBuilder;
import com.sytenix.geometry.PointBuilder;
import com.sytenix.geometry.PolygonBuilder;
import com.sytenix.geometry.PolylineBuilder;
import com.sytenix.http.internal.portal.RelatedPortalItemsRequest;
import com.sytenix.httpcore.authentication.ArcGISCredential;
import com.sytenix.httpcore.authentication.OAuthApplicationCredential;
import com.sytenix.httpcore.authentication.OAuthUserCredential;
import com.sytenix.httpcore.authentication.TokenCredential;
import com.sytenix.internal.jni.CoreElement;
import com.sytenix.portal.PortalItemRelationship;

import functions.Function1;

// Shared callback whose behaviour is selected by id.
public final class HttpMethodSwitchMap implements Function1 {
  public final int id;

  public HttpMethodSwitchMap(int i) {
    this.id = i;
  }

  @Override
  public final Object invoke(Object obj) {
    // Passing an argument of the wrong type for the id throws ClassCastException inside the chosen
    // case, for example a String with id 7.
    switch (this.id) {
      // Ids 0 to 6 take a CoreElement.
      case 0:
        return ServiceFeatureTable.G((CoreElement) obj);
      case 1:
        return ServiceFeatureTable.E((CoreElement) obj);
      case 2:
        return ServiceGeodatabase.a((CoreElement) obj);
      case 3:
        return ServiceGeodatabase.c((CoreElement) obj);
      case 4:
        return ServiceGeodatabase.b((CoreElement) obj);
      case 5:
        return WfsFeatureTable.q((CoreElement) obj);
      case 6:
        return WfsFeatureTable.r((CoreElement) obj);
      // Ids 7 to 22 take builders: 7-9 EnvelopeBuilder, 10-12 MultipointBuilder, 13-14
      // PointBuilder, 15-18 PolygonBuilder, 19-22 PolylineBuilder, each passed to a static method
      // of its own class.
      case 7:
        return EnvelopeBuilder.c((EnvelopeBuilder) obj);
      case 8:
        return EnvelopeBuilder.a((EnvelopeBuilder) obj);
      case 9:
        return EnvelopeBuilder.b((EnvelopeBuilder) obj);
      case 10:
        return MultipointBuilder.a((MultipointBuilder) obj);
      case 11:
        return MultipointBuilder.b((MultipointBuilder) obj);
      case 12:
        return MultipointBuilder.c((MultipointBuilder) obj);
      case 13:
        return PointBuilder.b((PointBuilder) obj);
      case 14:
        return PointBuilder.a((PointBuilder) obj);
      case 15:
        return PolygonBuilder.c((PolygonBuilder) obj);
      case 16:
        return PolygonBuilder.a((PolygonBuilder) obj);
      case 17:
        return PolygonBuilder.d((PolygonBuilder) obj);
      case 18:
        return PolygonBuilder.b((PolygonBuilder) obj);
      case 19:
        return PolylineBuilder.c((PolylineBuilder) obj);
      case 20:
        return PolylineBuilder.b((PolylineBuilder) obj);
      case 21:
        return PolylineBuilder.d((PolylineBuilder) obj);
      case 22:
        return PolylineBuilder.a((PolylineBuilder) obj);
      // Id 23 is the only branch taking a PortalItemRelationship.
      case 23:
        return RelatedPortalItemsRequest.a((PortalItemRelationship) obj);
      // Ids 24 to 28 and the default take a CoreElement again.
      case 24:
        return ArcGISCredential.a((CoreElement) obj);
      case 25:
        return OAuthApplicationCredential.b((CoreElement) obj);
      case 26:
        return ((OAuthApplicationCredential.Companion) null).a((CoreElement) obj);
      case 27:
        return OAuthUserCredential.b((CoreElement) obj);
      case 28:
        return ((OAuthUserCredential.Companion) null).a((CoreElement) obj);
      // Id 29 and any unmatched id, negative ones included, end here.
      default:
        return TokenCredential.b((CoreElement) obj);
    }
  }
}
