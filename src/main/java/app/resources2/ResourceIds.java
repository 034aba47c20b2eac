/*
 * Holds named int constants and nothing else: there are no methods and no state beyond the fixed
 * values, so other code reads a field here in place of a bare number. Each field is a static final
 * int set from a literal, which makes it a compile-time constant that the Java compiler copies
 * into every class reading it. A changed value therefore reaches those classes only after they are
 * recompiled too.
 */
package app.resources2;

/**
 * Every value is distinct, so a number read back matches at most one field. Values do not follow
 * declaration order. They rise with the text order of the names, for example
 * abc_ab_share_pack_mtrl_alpha at 2131231125, then abc_action_bar_item_background_material at
 * 2131231126, then abc_btn_borderless_material at 2131231127.
 */
public final class ResourceIds {
    /**
     * The two tooltip_frame constants stand apart from every other group at 2131231975 and
     * 2131231976, with dark before light in name order.
     */
    public final static int tooltip_frame_dark = 2131231975;

    /**
     * The eight btn_ constants fill 2131231317 through 2131231324 with no gap. They run from
     * btn_checkbox_checked_mtrl at the low end to btn_radio_on_to_off_mtrl_animation at the top,
     * so this one sits second from the top.
     */
    public final static int btn_radio_on_mtrl = 2131231323;

    public final static int abc_text_select_handle_left_mtrl = 2131231195;

    public final static int abc_ratingbar_indicator_material = 2131231175;

    public final static int abc_switch_thumb_material = 2131231190;

    public final static int abc_scrubber_control_off_mtrl_alpha = 2131231178;

    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231320;

    public final static int abc_btn_check_material = 2131231128;

    public final static int abc_textfield_default_mtrl_alpha = 2131231199;

    /**
     * The notification constants span 2131231851 through 2131231862, and this one is the lowest
     * because "action" sorts first among them. No field here takes 2131231859.
     */
    public final static int notification_action_background = 2131231851;

    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131231149;

    public final static int abc_ic_clear_material = 2131231148;

    public final static int abc_item_background_holo_dark = 2131231159;

    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231180;

    public final static int notification_bg_low = 2131231853;

    public final static int abc_ratingbar_small_material = 2131231177;

    /**
     * This and abc_btn_check_to_on_mtrl_015 at 2131231131 are adjacent because their names differ
     * only in the suffix, and suffixes are compared as text.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131231130;

    public final static int abc_ic_go_search_api_material = 2131231150;

    public final static int abc_spinner_mtrl_am_alpha = 2131231186;

    public final static int abc_tab_indicator_mtrl_alpha = 2131231193;

    public final static int notification_icon_background = 2131231858;

    public final static int abc_text_cursor_material = 2131231194;

    /**
     * At 2131231863 this is one above notification_tile_bg, since "notify" sorts after every
     * "notification" name.
     */
    public final static int notify_panel_notification_icon_bg = 2131231863;

    public final static int abc_btn_radio_material = 2131231134;

    public final static int btn_checkbox_unchecked_mtrl = 2131231319;

    public final static int abc_btn_radio_to_on_mtrl_015 = 2131231137;

    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231179;

    /**
     * Takes 2131231860, skipping 2131231859 after notification_icon_background at 2131231858.
     */
    public final static int notification_template_icon_bg = 2131231860;

    public final static int abc_spinner_textfield_background_material = 2131231187;

    public final static int abc_ic_menu_share_mtrl_alpha = 2131231156;

    public final static int abc_list_longpressed_holo = 2131231164;

    public final static int abc_btn_borderless_material = 2131231127;

    public final static int abc_btn_colored_material = 2131231132;

    public final static int abc_tab_indicator_material = 2131231192;

    /**
     * Is 2131231139, one above abc_btn_switch_to_on_mtrl_00001 at 2131231138, because "00012"
     * sorts after "00001" character by character.
     */
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131231139;

    public final static int abc_list_pressed_holo_light = 2131231166;

    public final static int abc_textfield_search_activated_mtrl_alpha = 2131231200;

    public final static int abc_list_focused_holo = 2131231163;

    public final static int abc_list_pressed_holo_dark = 2131231165;

    public final static int btn_radio_on_to_off_mtrl_animation = 2131231324;

    public final static int abc_seekbar_tick_mark_material = 2131231184;

    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231318;

    public final static int abc_text_select_handle_middle_mtrl = 2131231196;

    public final static int abc_btn_default_mtrl_shape = 2131231133;

    public final static int abc_btn_radio_material_anim = 2131231135;

    public final static int abc_ic_ab_back_material = 2131231146;

    public final static int btn_checkbox_checked_mtrl = 2131231317;

    public final static int abc_edit_text_material = 2131231145;

    public final static int abc_list_divider_mtrl_alpha = 2131231162;

    public final static int abc_ratingbar_material = 2131231176;

    public final static int abc_item_background_holo_light = 2131231160;

    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131231138;

    public final static int abc_seekbar_thumb_material = 2131231183;

    public final static int abc_ic_search_api_material = 2131231157;

    public final static int abc_list_divider_material = 2131231161;

    public final static int abc_cab_background_top_mtrl_alpha = 2131231142;

    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131231155;

    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131231173;

    public final static int notification_tile_bg = 2131231862;

    public final static int notification_template_icon_low_bg = 2131231861;

    public final static int abc_popup_background_mtrl_mult = 2131231174;

    public final static int abc_scrubber_track_mtrl_alpha = 2131231182;

    public final static int abc_ab_share_pack_mtrl_alpha = 2131231125;

    public final static int notification_bg_low_normal = 2131231854;

    public final static int abc_textfield_search_default_mtrl_alpha = 2131231201;

    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131231151;

    public final static int abc_text_select_handle_right_mtrl = 2131231197;

    public final static int abc_ic_menu_cut_mtrl_alpha = 2131231152;

    public final static int abc_cab_background_top_material = 2131231141;

    public final static int abc_dialog_material_background = 2131231144;

    public final static int abc_ic_menu_overflow_material = 2131231153;

    public final static int abc_scrubber_primary_mtrl_alpha = 2131231181;

    public final static int abc_action_bar_item_background_material = 2131231126;

    public final static int abc_textfield_search_material = 2131231202;

    public final static int notification_bg = 2131231852;

    public final static int btn_radio_off_mtrl = 2131231321;

    public final static int notification_bg_normal = 2131231856;

    public final static int abc_control_background_material = 2131231143;

    public final static int notification_bg_low_pressed = 2131231855;

    public final static int abc_ic_voice_search_api_material = 2131231158;

    public final static int abc_switch_track_mtrl_alpha = 2131231191;

    public final static int notification_bg_normal_pressed = 2131231857;

    public final static int btn_radio_off_to_on_mtrl_animation = 2131231322;

    public final static int abc_btn_check_material_anim = 2131231129;

    public final static int tooltip_frame_light = 2131231976;
  /**
   * At 2131231203 this is the highest abc_ value, closing a run of 79 consecutive values that
   * starts at 2131231125. Each number in that range belongs to exactly one abc_ field.
   */
  public final static int abc_vector_test = 2131231203;

    public final static int abc_btn_check_to_on_mtrl_015 = 2131231131;

    public final static int abc_btn_radio_to_on_mtrl_000 = 2131231136;

    public final static int abc_cab_background_internal_bg = 2131231140;

    public final static int abc_ic_arrow_drop_right_black_24dp = 2131231147;

    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131231154;

    /**
     * The six abc_list_selector constants take 2131231167 through 2131231172 in the same order
     * they are declared. Few other stretches of the class line up this way.
     */
    public final static int abc_list_selector_background_transition_holo_dark = 2131231167;

    public final static int abc_list_selector_background_transition_holo_light = 2131231168;

    public final static int abc_list_selector_disabled_holo_dark = 2131231169;

    public final static int abc_list_selector_disabled_holo_light = 2131231170;

    public final static int abc_list_selector_holo_dark = 2131231171;

    public final static int abc_list_selector_holo_light = 2131231172;

    public final static int abc_seekbar_track_material = 2131231185;

    public final static int abc_star_black_48dp = 2131231188;

    public final static int abc_star_half_black_48dp = 2131231189;

    /**
     * Takes 2131231198, between abc_text_select_handle_right_mtrl at 2131231197 and
     * abc_textfield_default_mtrl_alpha at 2131231199. The underscore in "abc_text_" sorts before
     * the "f" in "abc_textf".
     */
    public final static int abc_textfield_activated_mtrl_alpha = 2131231198;
}
