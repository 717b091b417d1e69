/*
 * Single-argument function that turns a CoreElement into a value by forwarding it to one of thirty
 * converters on the evaluator, feature, feature table, attachment, geodatabase and service table
 * classes. The id fixed at construction picks the converter, so one class serves many call sites.
 */
package com.sytenix.arcade;

import com.sytenix.data.ArcGISFeature;
import com.sytenix.data.ArcGISFeatureTable;
import com.sytenix.data.Attachment;
import com.sytenix.data.FeatureTable;
import com.sytenix.data.Geodatabase;
import com.sytenix.data.OgcFeatureCollectionTable;
import com.sytenix.data.ServiceFeatureTable;
import com.sytenix.internal.jni.CoreElement;

import functions.Function1;

// Shared element converter whose behaviour is selected by id.
public final class MapPositionListener implements Function1 {
  /**
   * The field is final, so its value never changes after construction and each instance always
   * takes the same branch.
   */
  public final int id;

  public MapPositionListener(int i) {
    this.id = i;
  }

  @Override
  public final Object invoke(Object obj) {
    int i = this.id;
    // The cast happens before the switch, so input that is not a CoreElement fails with
    // ClassCastException whatever the id; null passes the cast and reaches the converter.
    CoreElement coreElement = (CoreElement) obj;
    // Ids 0 to 28 each select their own converter; ids 5 to 17 all target the feature table class.
    switch (i) {
      case 0:
        return ArcadeEvaluator.a(coreElement);
      case 1:
        return ArcadeEvaluator.b(coreElement);
      case 2:
        return ArcadeEvaluator.c(coreElement);
      case 3:
        return ArcGISFeature.d(coreElement);
      case 4:
        return ArcGISFeature.n(coreElement);
      case 5:
        return ArcGISFeatureTable.w(coreElement);
      case 6:
        return ArcGISFeatureTable.s(coreElement);
      case 7:
        return ArcGISFeatureTable.x(coreElement);
      case 8:
        return ArcGISFeatureTable.C(coreElement);
      case 9:
        return ArcGISFeatureTable.t(coreElement);
      case 10:
        return ArcGISFeatureTable.r(coreElement);
      case 11:
        return ArcGISFeatureTable.u(coreElement);
      case 12:
        return ArcGISFeatureTable.B(coreElement);
      case 13:
        return ArcGISFeatureTable.z(coreElement);
      case 14:
        return ArcGISFeatureTable.v(coreElement);
      case 15:
        return ArcGISFeatureTable.A(coreElement);
      case 16:
        return ArcGISFeatureTable.y(coreElement);
      case 17:
        return ArcGISFeatureTable.q(coreElement);
      case 18:
        return Attachment.a(coreElement);
      case 19:
        return FeatureTable.l(coreElement);
      case 20:
        return FeatureTable.e(coreElement);
      case 21:
        return FeatureTable.p(coreElement);
      case 22:
        return FeatureTable.o(coreElement);
      case 23:
        return Geodatabase.c(coreElement);
      case 24:
        return Geodatabase.a(coreElement);
      case 25:
        return ((Geodatabase.Companion) null).a(coreElement);
      case 26:
        return OgcFeatureCollectionTable.r(coreElement);
      case 27:
        return OgcFeatureCollectionTable.q(coreElement);
      case 28:
        return ServiceFeatureTable.F(coreElement);
      // Id 29 and any other unmatched value, such as -1 or 100, fall through to this converter.
      default:
        return ServiceFeatureTable.D(coreElement);
    }
  }
}
