package com.solsalia.clock.sense;

public final class R {
    public static final class anim {
        public static final int alpha_button_in=0x7f040000;
        public static final int alpha_button_out=0x7f040001;
    }
    public static final class array {
        public static final int month=0x7f060001;
        public static final int skins=0x7f060002;
        public static final int week=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int dkgray=0x7f070001;
        public static final int white=0x7f070000;
    }
    public static final class dimen {
        public static final int layout_top_1=0x7f080000;
        public static final int layout_top_2=0x7f080001;
        public static final int text_size_big=0x7f080003;
        public static final int text_size_small=0x7f080002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int center_dot=0x7f020001;
        public static final int clock_hour=0x7f020002;
        public static final int clock_minute=0x7f020003;
        public static final int clock_second=0x7f020004;
        public static final int day_am=0x7f020005;
        public static final int day_pm=0x7f020006;
        public static final int dial_1=0x7f020007;
        public static final int dial_2=0x7f020008;
        public static final int dial_day=0x7f020009;
        public static final int dial_night=0x7f02000a;
        public static final int hour_1=0x7f02000b;
        public static final int hour_2=0x7f02000c;
        public static final int ic_btn_bg=0x7f02000d;
        public static final int ic_move=0x7f02000e;
        public static final int ic_return=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int minute_1=0x7f020011;
        public static final int minute_2=0x7f020012;
        public static final int night_am=0x7f020013;
        public static final int night_pm=0x7f020014;
        public static final int panel=0x7f020015;
        public static final int panel_bg=0x7f020016;
        public static final int second_1=0x7f020017;
        public static final int second_2=0x7f020018;
        public static final int translucent_background=0x7f020019;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0b0007;
        public static final int TextDay=0x7f0b0009;
        public static final int am_pm=0x7f0b000b;
        public static final int back=0x7f0b0011;
        public static final int centerDot=0x7f0b000a;
        public static final int clockView=0x7f0b000d;
        public static final int clock_1=0x7f0b0003;
        public static final int clock_2=0x7f0b0004;
        public static final int clock_day=0x7f0b0001;
        public static final int clock_night=0x7f0b0002;
        public static final int clock_widget=0x7f0b0000;
        public static final int mainPanel=0x7f0b000c;
        public static final int managePanel=0x7f0b000e;
        public static final int move=0x7f0b000f;
        public static final int seekbar=0x7f0b0012;
        public static final int spinner=0x7f0b0010;
        public static final int textLayout=0x7f0b0005;
        public static final int textMonth=0x7f0b0008;
        public static final int textWeek=0x7f0b0006;
    }
    public static final class layout {
        public static final int clock=0x7f030000;
        public static final int main=0x7f030001;
        public static final int mainclock=0x7f030002;
        public static final int select=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int introduction=0x7f090001;
    }
    public static final class style {
        public static final int Theme_NoTitle=0x7f0a0001;
        public static final int Theme_Translucent=0x7f0a0000;
    }
    public static final class xml {
        public static final int searchable=0x7f050000;
        public static final int widget_clock=0x7f050001;
    }
}
