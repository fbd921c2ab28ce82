package com.pelmelix.warhammer.resources;

public final class R {
  private R() {}

  public static final class style {
    public static final int UnityThemeSelector=0x7f1101ac;

    private style() {}
  }

  public static final class string {
    public static final int app_id=0x7f0f0027;
    /** 
     Your package name
     */
    public static final int package_name=0x7f0f00dd;

    private string() {}
  }

  public static final class integer {
    public static final int google_play_services_version=0x7f090008;

    private integer() {}
  }

  public static final class drawable {
    public static final int ic_launcher=0x7f0700c1;
    /** 
     Notification icon used for local notifications.
     */
    public static final int local_notification_icon=0x7f0700c5;

    private drawable() {}
  }
}
