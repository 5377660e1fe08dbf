/*
 * Groups fixed integer view-id constants under the nested class Id, so code can refer to them by
 * name. Each is a static final int set from a literal, which makes it a compile-time constant that
 * the compiler copies into every class using it.
 */
package unnamed;

public final class ResourceIds {
    /**
     * No two constants here share a value, so any id found at runtime maps back to exactly one
     * name.
     */
    public static final class Id {
        /**
         * A changed value reaches other classes only when they are recompiled, because the number
         * is inlined at each use.
         */
        public static final int async = 0x7F080027;
        public static final int text = 0x7F080170;
        public static final int ghost_view = 0x7F08009F;
        public static final int right_icon = 0x7F080130;
        public static final int normal = 0x7F08010F;
        public static final int blocking = 0x7F08002D;
        public static final int action_divider = 0x7F080010;
        public static final int transition_transform = 0x7F08018C;
        public static final int time = 0x7F08017C;
        public static final int text2 = 0x7F080171;
        public static final int italic = 0x7F0800CC;
        public static final int action_text = 0x7F080019;
        public static final int chronometer = 0x7F08006A;
        public static final int transition_current_scene = 0x7F080188;
        public static final int title = 0x7F08017D;
        public static final int notification_background = 0x7F080110;
        public static final int transition_scene_layoutid_cache = 0x7F08018B;
        public static final int info = 0x7F0800CA;
        public static final int forever = 0x7F08009A;
        public static final int icon_group = 0x7F0800BB;
        public static final int parent_matrix = 0x7F08011A;
        public static final int icon = 0x7F0800BA;
        public static final int transition_layout_save = 0x7F080189;
        public static final int tag_unhandled_key_listeners = 0x7F08016F;
        public static final int save_non_transition_alpha = 0x7F080137;
        public static final int tag_unhandled_key_event_manager = 0x7F08016E;
        public static final int action_container = 0x7F08000E;
        public static final int right_side = 0x7F080131;
        public static final int save_scale_type = 0x7F080138;
        public static final int notification_main_column_container = 0x7F080112;
        public static final int action_image = 0x7F080011;
        public static final int line3 = 0x7F0800DF;
        public static final int tag_transition_group = 0x7F08016D;
        public static final int transition_position = 0x7F08018A;
        public static final int save_image_matrix = 0x7F080136;
        public static final int line1 = 0x7F0800DE;
        public static final int notification_main_column = 0x7F080111;
        public static final int actions = 0x7F08001A;
    }
}
