package com.solvalor.yscanner.result.classification;

import android.view.View;
import android.widget.ImageView;

import com.solvalor.yscanner.qrmoa.ResourceHelper;

/**
 * Shows the geo image only on the b() callback; the a() and c() callbacks hide it.
 */
final class GeoImageAdListener extends com.a.a.b.f.c {
  final YsnClassificationOtherActivity activity;
  GeoImageAdListener(YsnClassificationOtherActivity activity) {
    this.activity = activity;
  }
  @Override public final void a() {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.GONE);
  }
  @Override public final void b() {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.VISIBLE);
  }
  @Override public final void c() {
    ((ImageView) activity.findViewById(ResourceHelper.getResourceId(
        activity.getResources(), "geoImage", "id")))
        .setVisibility(View.GONE);
  }
}
