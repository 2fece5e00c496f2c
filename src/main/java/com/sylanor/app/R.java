package com.sylanor.app;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int colorPrimary = 2130837508;

    public static int colorPrimaryDark = 2130837509;

    public static int iconBackground = 2130837510;

    public static int splashscreen_background = 2130837513;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2130968583;

    public static int ic_x_logo = 2130968584;

    public static int logo = 2130968585;

    public static int splashscreen_logo = 2130968599;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131230720;

    public static int ic_launcher_foreground = 2131230721;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131296257;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131361792;
  }
}
