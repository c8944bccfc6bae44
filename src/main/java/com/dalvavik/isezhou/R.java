package com.dalvavik.isezhou;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int btn_corner_green = 2131165310;

    public static final int btn_corner_stroke_green = 2131165311;

    public static final int splash_activity_bg = 2131165496;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_background_update = 2131230837;

    public static final int btn_go_shop = 2131230840;

    public static final int btn_update = 2131230844;

    public static final int iv_close = 2131230979;

    public static final int layout_root = 2131230990;

    public static final int ll_close = 2131231005;

    public static final int npb_progress = 2131231042;

    public static final int tab_home = 2131231168;

    public static final int tab_ysh = 2131231169;

    public static final int tv_ignore = 2131231238;

    public static final int tv_title = 2131231245;

    public static final int tv_update_info = 2131231247;

    public static final int view_tab = 2131231275;

    public static final int webviewFL = 2131231283;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 2131427360;

    public static final int xupdate_layout_update_prompter = 2131427487;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131558402;

    public static final int splash_activity_bg = 2131558421;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131689504;

    public static final int double_click_exit_app_tip = 2131689516;

    public static final int splash_jump = 2131689609;

    private string() {}
  }

  public static final class style {
    public static final int SplashTheme = 2131755218;

    private style() {}
  }

  public static final class xml {
    public static final int file_paths = 2131886080;

    public static final int network_security_config = 2131886081;

    private xml() {}
  }
}
