package com.sytenix;

public final class R {
  private R() {
  }

  public static final class layout {
    public static final int geoview_esribanner_layout = 2131427395;

    private layout() {
    }
  }

  public static final class id {
    public static final int geoview_esribanner_attribution_text = 2131230995;

    public static final int geoview_esribanner_container = 2131230996;

    public static final int geoview_esribanner_layout = 2131230997;

    public static final int geoview_esribanner_logotext = 2131230998;

    public static final int geoview_esribanner_scrollview = 2131230999;

    public static final int geoview_esribanner_scrollview_container = 2131231000;

    private id() {
    }
  }

  public static final class drawable {
    public static final int geoview_esribanner_bgcolor = 2131165351;

    public static final int arcgisruntime_mapview_magnifier = 2131165303;

    public static final int arcgisruntime_mapview_magnifier_mask = 2131165304;

    public static final int com_sytenix_location_display_acquiring_symbol = 2131165321;

    public static final int com_sytenix_location_display_compass_symbol = 2131165322;

    public static final int com_sytenix_location_display_course_symbol = 2131165323;

    public static final int com_sytenix_location_display_default_symbol = 2131165324;

    private drawable() {
    }
  }

  public static final class string {
    public static final int com_sytenix_na_CurrentLanguage = 2131820676;

    public static final int arcgisruntime_geoview_logo_string = 2131820599;

    private string() {
    }
  }
}
