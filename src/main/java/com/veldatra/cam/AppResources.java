/*
 * Maps names to fixed int values so that other code can refer to each number by name. The outer
 * class holds a single nested table, and every entry in that table is a static final int. Most
 * entries get their value from an initializer on the declaration. The others are blank finals that
 * the static block at the end sets exactly once. Read in declaration order, the values form one
 * unbroken run that rises by one at each entry, so no two names share a value.
 */
package com.veldatra.cam;

/**
 * Serves only as an enclosing namespace: it declares no fields or methods of its own, and being
 * final it cannot be extended. Code reaches the table through the qualified name
 * AppResources.ViewIds.
 */
public final class AppResources {

    /**
     * Holds 322 int entries, ranging from 2131361792 to 2131362113 inclusive. The names are in
     * plain character-code order, so uppercase names such as ALT through SYM come before the
     * lowercase ones. For the same reason adChoisesCaseView, adLayout and adViewCase sort ahead of
     * add, because 'C', 'L' and 'V' all come before 'd'. The value of an entry is 2131361792 plus
     * its zero-based position in that order. To add a name safely, pick a value that no entry
     * already uses, because nothing here checks for duplicates.
     */
    public static final class ViewIds {
        /**
         * First entry and smallest value, the base of the run. For example, action0 sits at
         * position 6, so its value is 2131361792 + 6 = 2131361798, which matches its initializer.
         */
        public static final int ALT = 2131361792;
        public static final int CTRL = 2131361793;
        public static final int FUNCTION = 2131361794;
        public static final int META = 2131361795;
        public static final int SHIFT = 2131361796;
        public static final int SYM = 2131361797;
        /**
         * Has a constant-expression initializer, so the compiler copies 2131361798 straight into
         * any class that reads it. Reading it does not trigger initialization of ViewIds. If this
         * number changes, callers compiled against the old one keep the old number until they are
         * recompiled.
         */
        public static final int action0 = 2131361798;
        public static final int action_bar = 2131361799;
        public static final int action_bar_activity_content = 2131361800;
        public static final int action_bar_container = 2131361801;
        public static final int action_bar_root = 2131361802;
        public static final int action_bar_spinner = 2131361803;
        public static final int action_bar_subtitle = 2131361804;
        public static final int action_bar_title = 2131361805;
        public static final int action_container = 2131361806;
        public static final int action_context_bar = 2131361807;
        public static final int action_divider = 2131361808;
        public static final int action_image = 2131361809;
        public static final int action_menu_divider = 2131361810;
        public static final int action_menu_presenter = 2131361811;
        public static final int action_mode_bar = 2131361812;
        public static final int action_mode_bar_stub = 2131361813;
        public static final int action_mode_close_button = 2131361814;
        public static final int action_text = 2131361815;
        public static final int actions = 2131361816;
        public static final int activity_chooser_view_content = 2131361817;
        public static final int adChoisesCaseView = 2131361818;
        public static final int adLayout = 2131361819;
        /**
         * Blank final, so it is not a constant expression. Its value, 2131361820, is set in the
         * static block and fills the slot between adLayout (2131361819) and add (2131361821).
         * Other classes read it as a field at run time, and that read triggers initialization of
         * ViewIds. It cannot serve as a case label in a switch, because case labels must be
         * compile-time constants.
         */
        public static final int adViewCase;
        public static final int add = 2131361821;
        public static final int adjust_height = 2131361822;
        public static final int adjust_width = 2131361823;
        public static final int ageLabel = 2131361824;
        public static final int alertTitle = 2131361825;
        public static final int all = 2131361826;
        public static final int always = 2131361827;
        public static final int appBarLayout = 2131361828;
        public static final int async = 2131361829;
        public static final int auto = 2131361830;
        /**
         * Blank final, set to 2131361831 in the static block, which fills the gap between auto
         * (2131361830) and barrier (2131361832).
         */
        public static final int backgroundView;
        public static final int barrier = 2131361832;
        public static final int beginning = 2131361833;
        public static final int blocking = 2131361834;
        public static final int bodyContainer = 2131361835;
        public static final int bodyLabel = 2131361836;
        /**
         * Set to 2131361837 in the static block. It stays distinct from bodyLabel (2131361836),
         * which is one lower, so the two names are never interchangeable.
         */
        public static final int bodyLabelId;
        public static final int bottom = 2131361838;
        /**
         * Set to 2131361839 in the static block, one below bottomNavBarLayoutMain (2131361840).
         * The two differ only by a name suffix, but they hold separate values.
         */
        public static final int bottomNavBarLayout;
        public static final int bottomNavBarLayoutMain = 2131361840;
        public static final int bottomSupportLayout = 2131361841;
        public static final int browser_actions_header_text = 2131361842;
        public static final int browser_actions_menu_item_icon = 2131361843;
        public static final int browser_actions_menu_item_text = 2131361844;
        public static final int browser_actions_menu_items = 2131361845;
        public static final int browser_actions_menu_view = 2131361846;
        /**
         * Opens a run of blank finals that ends with buttonTools. The two entries with
         * initializers inside it keep their own slots: buttonDone at 2131361849 and buttonPanel at
         * 2131361854. So the static block assigns 2131361847 and 2131361848, then 2131361850
         * through 2131361853, then 2131361855 through 2131361859.
         */
        public static final int buttonCancel;
        public static final int buttonCopy;
        /**
         * Constant entry at 2131361849, between buttonCopy (2131361848) and buttonInstall
         * (2131361850), both of which the static block sets.
         */
        public static final int buttonDone = 2131361849;
        public static final int buttonInstall;
        public static final int buttonLeft;
        public static final int buttonMore;
        public static final int buttonNext;
        /**
         * Constant entry at 2131361854, which splits the blank-final button run between buttonNext
         * (2131361853) and buttonRight (2131361855).
         */
        public static final int buttonPanel = 2131361854;
        public static final int buttonRight;
        public static final int buttonSave;
        public static final int buttonShare;
        public static final int buttonStartId;
        public static final int buttonTools;
        public static final int callToActionView = 2131361860;
        public static final int cancel_action = 2131361861;
        public static final int cardActions;
        public static final int center = 2131361863;
        public static final int centerLayout = 2131361864;
        public static final int center_horizontal = 2131361865;
        public static final int center_vertical = 2131361866;
        public static final int chains = 2131361867;
        public static final int checkbox = 2131361868;
        public static final int chronometer = 2131361869;
        public static final int clip_horizontal = 2131361870;
        public static final int clip_vertical = 2131361871;
        public static final int collapseActionView = 2131361872;
        /**
         * Set to 2131361873 in the static block, after clip_vertical and collapseActionView and
         * before container (2131361874).
         */
        public static final int colorPicker;
        public static final int container = 2131361874;
        public static final int contentLabel;
        public static final int contentPanel = 2131361876;
        public static final int coordinator = 2131361877;
        public static final int counterLabel;
        public static final int custom = 2131361879;
        public static final int customPanel = 2131361880;
        public static final int dark = 2131361881;
        public static final int decor_content_parent = 2131361882;
        public static final int default_activity_button = 2131361883;
        public static final int descriptableLayout = 2131361884;
        public static final int descriptionLabel;
        public static final int design_bottom_sheet = 2131361886;
        public static final int design_menu_item_action_area = 2131361887;
        public static final int design_menu_item_action_area_stub = 2131361888;
        public static final int design_menu_item_text = 2131361889;
        public static final int design_navigation_view = 2131361890;
        public static final int dimensions = 2131361891;
        public static final int dimmingView;
        public static final int direct = 2131361893;
        public static final int disableHome = 2131361894;
        public static final int dissmis = 2131361895;
        public static final int domainLabel = 2131361896;
        public static final int edit_query = 2131361897;
        public static final int end = 2131361898;
        public static final int end_padder = 2131361899;
        public static final int enterAlways = 2131361900;
        public static final int enterAlwaysCollapsed = 2131361901;
        public static final int exitUntilCollapsed = 2131361902;
        public static final int exo_artwork = 2131361903;
        public static final int exo_buffering = 2131361904;
        public static final int exo_content_frame = 2131361905;
        public static final int exo_controller = 2131361906;
        public static final int exo_controller_placeholder = 2131361907;
        public static final int exo_duration = 2131361908;
        public static final int exo_error_message = 2131361909;
        public static final int exo_ffwd = 2131361910;
        public static final int exo_next = 2131361911;
        public static final int exo_overlay = 2131361912;
        public static final int exo_pause = 2131361913;
        public static final int exo_play = 2131361914;
        public static final int exo_position = 2131361915;
        public static final int exo_prev = 2131361916;
        public static final int exo_progress = 2131361917;
        public static final int exo_repeat_toggle = 2131361918;
        public static final int exo_rew = 2131361919;
        public static final int exo_shuffle = 2131361920;
        public static final int exo_shutter = 2131361921;
        public static final int exo_subtitles = 2131361922;
        public static final int exo_track_selection_view = 2131361923;
        public static final int expand_activities_button = 2131361924;
        public static final int expanded_menu = 2131361925;
        public static final int favIcon = 2131361926;
        public static final int fill = 2131361927;
        public static final int fill_horizontal = 2131361928;
        public static final int fill_vertical = 2131361929;
        public static final int fit = 2131361930;
        public static final int fixed = 2131361931;
        public static final int fixed_height = 2131361932;
        public static final int fixed_width = 2131361933;
        public static final int forever = 2131361934;
        public static final int fragmentGalleryLayout = 2131361935;
        public static final int fragmentManagerLayout = 2131361936;
        public static final int fragmentShareLayout = 2131361937;
        public static final int ghost_view = 2131361938;
        public static final int glide_custom_view_target_tag = 2131361939;
        public static final int gone = 2131361940;
        public static final int groups = 2131361941;
        /**
         * Set to 2131361942 in the static block, between groups (2131361941) and home
         * (2131361943).
         */
        public static final int headlineLabel;
        public static final int home = 2131361943;
        public static final int homeAsUp = 2131361944;
        public static final int icon = 2131361945;
        public static final int iconImageView = 2131361946;
        public static final int iconView = 2131361947;
        public static final int icon_group = 2131361948;
        public static final int icon_only = 2131361949;
        public static final int ifRoom = 2131361950;
        public static final int image = 2131361951;
        public static final int imageReceiver = 2131361952;
        /**
         * Set to 2131361953 in the static block. It is one below imageView2 (2131361954), which
         * has its own initializer, so adding the digit suffix gives a different value.
         */
        public static final int imageView;
        public static final int imageView2 = 2131361954;
        public static final int info = 2131361955;
        public static final int inputEditText = 2131361956;
        public static final int install = 2131361957;
        public static final int invisible = 2131361958;
        public static final int italic = 2131361959;
        public static final int item_touch_helper_previous_elevation = 2131361960;
        public static final int largeLabel = 2131361961;
        /**
         * Starts three blank finals in a row, lastCartoonImageView, layoutTasks and layoutWorkout,
         * which the static block sets to 2131361962, 2131361963 and 2131361964. They sit right
         * after largeLabel (2131361961) and before left (2131361965).
         */
        public static final int lastCartoonImageView;
        public static final int layoutTasks;
        public static final int layoutWorkout;
        public static final int left = 2131361965;
        public static final int leftImageView = 2131361966;
        public static final int leftShortActionGroup;
        public static final int light = 2131361968;
        public static final int line1 = 2131361969;
        public static final int line3 = 2131361970;
        public static final int linearLayout = 2131361971;
        public static final int listMode = 2131361972;
        public static final int list_item = 2131361973;
        public static final int mainImage = 2131361974;
        public static final int mainImageView = 2131361975;
        public static final int main_details_view = 2131361976;
        public static final int masked = 2131361977;
        public static final int mediaLayout = 2131361978;
        public static final int media_actions = 2131361979;
        public static final int menu_share = 2131361980;
        public static final int message = 2131361981;
        public static final int middle = 2131361982;
        public static final int mini = 2131361983;
        public static final int multiply = 2131361984;
        public static final int navigation_header_container = 2131361985;
        public static final int never = 2131361986;
        public static final int none = 2131361987;
        public static final int normal = 2131361988;
        public static final int notification_background = 2131361989;
        public static final int notification_main_column = 2131361990;
        public static final int notification_main_column_container = 2131361991;
        public static final int one = 2131361992;
        /**
         * Set to 2131361993 in the static block, between one (2131361992) and packed (2131361994).
         */
        public static final int openButton;
        public static final int packed = 2131361994;
        public static final int parallax = 2131361995;
        public static final int parent = 2131361996;
        public static final int parentPanel = 2131361997;
        public static final int parent_matrix = 2131361998;
        public static final int percent = 2131361999;
        /**
         * Blank final at 2131362000, set in the static block. It alternates with persona_layout
         * (2131362001, a constant) and persona_text (2131362002, a blank final).
         */
        public static final int persona_image;
        public static final int persona_layout = 2131362001;
        public static final int persona_text;
        public static final int pin = 2131362003;
        public static final int previewImageView;
        public static final int priceLabel = 2131362005;
        public static final int privacyInformationIcon = 2131362006;
        public static final int privacyInformationView = 2131362007;
        public static final int progress_circular = 2131362008;
        public static final int progress_horizontal = 2131362009;
        public static final int promo_action_message = 2131362010;
        public static final int promo_action_name = 2131362011;
        public static final int promo_action_url_idimagr = 2131362012;
        public static final int radio = 2131362013;
        /**
         * Blank finals recyclerListView and recyclerView take 2131362014 and 2131362015, right
         * before reviewCountLabel (2131362016).
         */
        public static final int recyclerListView;
        public static final int recyclerView;
        public static final int reviewCountLabel = 2131362016;
        public static final int right = 2131362017;
        public static final int rightImageView = 2131362018;
        public static final int rightShortActionGroup;
        public static final int right_icon = 2131362020;
        public static final int right_side = 2131362021;
        public static final int rootGroup = 2131362022;
        /**
         * Set to 2131362023 in the static block, between rootGroup (2131362022) and
         * save_image_matrix (2131362024).
         */
        public static final int roundViewId;
        public static final int save_image_matrix = 2131362024;
        public static final int save_non_transition_alpha = 2131362025;
        public static final int save_scale_type = 2131362026;
        public static final int screen = 2131362027;
        public static final int scroll = 2131362028;
        public static final int scrollIndicatorDown = 2131362029;
        public static final int scrollIndicatorUp = 2131362030;
        public static final int scrollView = 2131362031;
        public static final int scrollable = 2131362032;
        public static final int search_badge = 2131362033;
        public static final int search_bar = 2131362034;
        public static final int search_button = 2131362035;
        public static final int search_close_btn = 2131362036;
        public static final int search_edit_frame = 2131362037;
        public static final int search_go_btn = 2131362038;
        public static final int search_mag_icon = 2131362039;
        public static final int search_plate = 2131362040;
        public static final int search_src_text = 2131362041;
        public static final int search_voice_btn = 2131362042;
        public static final int select_dialog_listview = 2131362043;
        public static final int shortcut = 2131362044;
        public static final int showCustom = 2131362045;
        public static final int showHome = 2131362046;
        public static final int showTitle = 2131362047;
        public static final int smallLabel = 2131362048;
        public static final int snackbar_action = 2131362049;
        public static final int snackbar_text = 2131362050;
        public static final int snap = 2131362051;
        public static final int spacer = 2131362052;
        public static final int split_action_bar = 2131362053;
        public static final int sponsoredLabel = 2131362054;
        public static final int spread = 2131362055;
        public static final int spread_inside = 2131362056;
        public static final int src_atop = 2131362057;
        public static final int src_in = 2131362058;
        public static final int src_over = 2131362059;
        public static final int standard = 2131362060;
        public static final int start = 2131362061;
        public static final int status_bar_latest_event_content = 2131362062;
        public static final int submenuarrow = 2131362063;
        public static final int submit_area = 2131362064;
        public static final int supportLabel;
        public static final int surface_view = 2131362066;
        /**
         * Set to 2131362067 in the static block. Together with tabStrip at 2131362069, it brackets
         * the constant tabMode at 2131362068.
         */
        public static final int tabLayout;
        public static final int tabMode = 2131362068;
        public static final int tabStrip;
        public static final int tag_transition_group = 2131362070;
        public static final int tasksImage;
        public static final int tasksLabel;
        public static final int text = 2131362073;
        public static final int text2 = 2131362074;
        public static final int textSpacerNoButtons = 2131362075;
        public static final int textSpacerNoTitle = 2131362076;
        public static final int text_input_password_toggle = 2131362077;
        public static final int textinput_counter = 2131362078;
        public static final int textinput_error = 2131362079;
        public static final int texture_view = 2131362080;
        public static final int time = 2131362081;
        public static final int title = 2131362082;
        public static final int titleDividerNoCustom = 2131362083;
        /**
         * titleLabel and titleLabelId are consecutive blank finals, at 2131362084 and 2131362085.
         * Both fall between titleDividerNoCustom (2131362083) and titleView (2131362086).
         */
        public static final int titleLabel;
        public static final int titleLabelId;
        public static final int titleView = 2131362086;
        public static final int title_template = 2131362087;
        /**
         * Set to 2131362088 in the static block, between title_template (2131362087) and
         * toolsFragment (2131362089).
         */
        public static final int toolbar;
        public static final int toolsFragment = 2131362089;
        public static final int top = 2131362090;
        public static final int topPanel = 2131362091;
        public static final int touch_outside = 2131362092;
        public static final int transition_current_scene = 2131362093;
        public static final int transition_layout_save = 2131362094;
        public static final int transition_position = 2131362095;
        public static final int transition_scene_layoutid_cache = 2131362096;
        public static final int transition_transform = 2131362097;
        public static final int uniform = 2131362098;
        public static final int up = 2131362099;
        public static final int useLogo = 2131362100;
        /**
         * Set to 2131362101 in the static block, between useLogo (2131362100) and
         * view_offset_helper (2131362102).
         */
        public static final int viewPager;
        public static final int view_offset_helper = 2131362102;
        public static final int visible = 2131362103;
        public static final int warningLabel = 2131362104;
        public static final int webView;
        public static final int wide = 2131362106;
        public static final int withText = 2131362107;
        /**
         * workoutImage and workoutLabel are the last blank finals, at 2131362108 and 2131362109,
         * just below wrap (2131362110).
         */
        public static final int workoutImage;
        public static final int workoutLabel;
        public static final int wrap = 2131362110;
        public static final int wrap_content = 2131362111;
        public static final int yandexRatingView = 2131362112;
        /**
         * Last entry and largest value. Since 2131362113 - 2131361792 = 321, the run covers
         * exactly 322 values, one for each declared name.
         */
        public static final int zoom = 2131362113;

        static {
            // The assignments follow declaration order. Each value is the one that fills that
            // name's place in the rising run, as the nearby constants show.
            adViewCase = 2131361820;
            backgroundView = 2131361831;
            bodyLabelId = 2131361837;
            bottomNavBarLayout = 2131361839;
            buttonCancel = 2131361847;
            buttonCopy = 2131361848;
            buttonInstall = 2131361850;
            buttonLeft = 2131361851;
            buttonMore = 2131361852;
            buttonNext = 2131361853;
            buttonRight = 2131361855;
            buttonSave = 2131361856;
            buttonShare = 2131361857;
            // Sets 2131361858, the second-to-last value in the button run. buttonTools follows at
            // 2131361859, and the constant callToActionView picks up at 2131361860.
            buttonStartId = 2131361858;
            buttonTools = 2131361859;
            cardActions = 2131361862;
            colorPicker = 2131361873;
            contentLabel = 2131361875;
            counterLabel = 2131361878;
            descriptionLabel = 2131361885;
            dimmingView = 2131361892;
            headlineLabel = 2131361942;
            imageView = 2131361953;
            lastCartoonImageView = 2131361962;
            layoutTasks = 2131361963;
            layoutWorkout = 2131361964;
            leftShortActionGroup = 2131361967;
            openButton = 2131361993;
            // These two assignments skip over persona_layout, because that entry already has its
            // initializer. Assigning it here would be a second assignment to a final field and
            // would not compile.
            persona_image = 2131362000;
            persona_text = 2131362002;
            previewImageView = 2131362004;
            recyclerListView = 2131362014;
            recyclerView = 2131362015;
            rightShortActionGroup = 2131362019;
            roundViewId = 2131362023;
            supportLabel = 2131362065;
            tabLayout = 2131362067;
            tabStrip = 2131362069;
            tasksImage = 2131362071;
            tasksLabel = 2131362072;
            titleLabel = 2131362084;
            titleLabelId = 2131362085;
            toolbar = 2131362088;
            viewPager = 2131362101;
            webView = 2131362105;
            workoutImage = 2131362108;
            // Final assignment. After it runs, all 47 blank finals hold their values, and together
            // with the 275 constant entries the table covers every number from 2131361792 through
            // 2131362113.
            workoutLabel = 2131362109;
        }
    }
}
