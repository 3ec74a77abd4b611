package games.lines;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int abackground=0x7f020000;
        public static final int ball_blue=0x7f020001;
        public static final int ball_green=0x7f020002;
        public static final int ball_grey=0x7f020003;
        public static final int ball_orange=0x7f020004;
        public static final int ball_pink=0x7f020005;
        public static final int ball_red=0x7f020006;
        public static final int ball_viol=0x7f020007;
        public static final int ball_white=0x7f020008;
        public static final int ballyellow=0x7f020009;
        public static final int board=0x7f02000a;
        public static final int button_exit_1=0x7f02000b;
        public static final int button_highscores=0x7f02000c;
        public static final int button_howtoplay=0x7f02000d;
        public static final int button_newgame_1=0x7f02000e;
        public static final int button_options_1=0x7f02000f;
        public static final int button_optionsdetails_cross=0x7f020010;
        public static final int button_optionsdetails_lines=0x7f020011;
        public static final int button_optionsdetails_square=0x7f020012;
        public static final int button_resume=0x7f020013;
        public static final int help=0x7f020014;
        public static final int highscores=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int lower_background=0x7f020018;
        public static final int menu_button_exit=0x7f020019;
        public static final int menu_button_font=0x7f02001a;
        public static final int menu_button_highscores=0x7f02001b;
        public static final int menu_button_howtoplay=0x7f02001c;
        public static final int menu_button_newgame=0x7f02001d;
        public static final int menu_button_options=0x7f02001e;
        public static final int menu_button_resume=0x7f02001f;
        public static final int menu_button_selected=0x7f020020;
        public static final int music=0x7f020021;
        public static final int music_off=0x7f020022;
        public static final int music_on=0x7f020023;
        public static final int next=0x7f020024;
        public static final int options_back=0x7f020025;
        public static final int options_controls=0x7f020026;
        public static final int options_controls_click=0x7f020027;
        public static final int options_controls_drag=0x7f020028;
        public static final int options_difficulty=0x7f020029;
        public static final int options_difficulty_easy=0x7f02002a;
        public static final int options_difficulty_hard=0x7f02002b;
        public static final int options_difficulty_normal=0x7f02002c;
        public static final int options_shapes=0x7f02002d;
        public static final int options_shapes_diamond=0x7f02002e;
        public static final int options_shapes_line=0x7f02002f;
        public static final int options_shapes_square=0x7f020030;
        public static final int repeat=0x7f020031;
        public static final int savescore=0x7f020032;
        public static final int score=0x7f020033;
        public static final int selected_button_1=0x7f020034;
        public static final int selected_cross_hgh=0x7f020035;
        public static final int selected_line_hgh=0x7f020036;
        public static final int selected_square_hgh=0x7f020037;
        public static final int shadow=0x7f020038;
        public static final int shine=0x7f020039;
        public static final int wshadow=0x7f02003a;
        public static final int z0=0x7f02003b;
        public static final int z1=0x7f02003c;
        public static final int z2=0x7f02003d;
        public static final int z3=0x7f02003e;
        public static final int z4=0x7f02003f;
        public static final int z5=0x7f020040;
        public static final int z6=0x7f020041;
        public static final int z7=0x7f020042;
        public static final int z8=0x7f020043;
        public static final int z9=0x7f020044;
    }
    public static final class id {
        public static final int BannerView=0x7f050001;
        public static final int game_field=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
