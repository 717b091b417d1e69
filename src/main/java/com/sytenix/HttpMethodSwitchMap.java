/*
 * Single-argument function whose branch is fixed by the id given at construction; id 0 expects a
 * JsonBuilder, every other id a String.
 */
package com.sytenix;

import functions.Function1;
import json.JsonBuilder;

// Shared callback whose behaviour is selected by id.
public final class HttpMethodSwitchMap implements Function1 {
  public final int id;

  public HttpMethodSwitchMap(int i) {
    this.id = i;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.id) {
      case 0:
        return LoadableImplWithData.a((JsonBuilder) obj);
      case 1:
        return ((LoadableImplWithData.Companion) null).b((String) obj);
      // Any id other than 0 or 1, negative included, lands here.
      default:
        return ((LoadableImplWithData.Companion) null).a((String) obj);
    }
  }
}
