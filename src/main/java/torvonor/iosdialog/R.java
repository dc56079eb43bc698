package torvonor.iosdialog;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in = 2131034122;
        public static final int actionsheet_dialog_out = 2131034123;
    }
    public static final class color {
        public static final int actionsheet_blue = 2131427336;
        public static final int actionsheet_gray = 2131427337;
        public static final int actionsheet_red = 2131427338;
        public static final int alertdialog_line = 2131427340;
        public static final int black = 2131427346;
        public static final int trans = 2131427464;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230852;
        public static final int activity_vertical_margin = 2131230903;
    }
    public static final class drawable {
        public static final int actionsheet_bottom_normal = 2130837574;
        public static final int actionsheet_bottom_pressed = 2130837575;
        public static final int actionsheet_bottom_selector = 2130837576;
        public static final int actionsheet_middle_normal = 2130837577;
        public static final int actionsheet_middle_pressed = 2130837578;
        public static final int actionsheet_middle_selector = 2130837579;
        public static final int actionsheet_single_normal = 2130837580;
        public static final int actionsheet_single_pressed = 2130837581;
        public static final int actionsheet_single_selector = 2130837582;
        public static final int actionsheet_top_normal = 2130837583;
        public static final int actionsheet_top_pressed = 2130837584;
        public static final int actionsheet_top_selector = 2130837585;
        public static final int alert_bg = 2130837587;
        public static final int alert_btn_left_pressed = 2130837588;
        public static final int alert_btn_right_pressed = 2130837589;
        public static final int alert_btn_single_pressed = 2130837590;
        public static final int alertdialog_left_selector = 2130837591;
        public static final int alertdialog_right_selector = 2130837592;
        public static final int alertdialog_single_selector = 2130837593;
        public static final int app_icon = 2130837594;
        public static final int trans_bg = 2130837751;
    }
    public static final class id {
        public static final int btn_neg = 2131493716;
        public static final int btn_pos = 2131493718;
        public static final int img_line = 2131493717;
        public static final int lLayout_bg = 2131493714;
        public static final int lLayout_content = 2131493712;
        public static final int sLayout_content = 2131493711;
        public static final int txt_cancel = 2131493713;
        public static final int txt_msg = 2131493715;
        public static final int txt_title = 2131493710;
    }
    public static final class layout {
        public static final int activity_main = 2130968622;
        public static final int view_actionsheet = 2130968822;
        public static final int view_alertdialog = 2130968823;
    }
    public static final class string {
        public static final int app_name = 2131099705;
    }
    public static final class style {
        public static final int ActionSheetDialogAnimation = 2131296385;
        public static final int ActionSheetDialogStyle = 2131296386;
        public static final int AlertDialogStyle = 2131296389;
        public static final int AppBaseTheme = 2131296261;
        public static final int AppTheme = 2131296392;
    }
}
