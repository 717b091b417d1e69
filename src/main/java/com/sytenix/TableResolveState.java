/*
 * No-argument function whose result comes from one of three static calls, chosen by the id fixed
 * at construction.
 */
package com.sytenix;

import functions.Function0;

// Shared callback whose behaviour is selected by id.
public final class TableResolveState implements Function0 {
  public final int id;

  public TableResolveState(int i) {
    this.id = i;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return LoadableImplWithData.ResponseFetcher.CancellableRequest.a();
      case 1:
        return ArcGISEnvironment.a();
      // Every id except 0 and 1 takes this branch.
      default:
        return ArcGISEnvironment.b();
    }
  }
}
