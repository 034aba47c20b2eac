/*
 * Defines named int identifiers as public static final fields for other code to read; none of them
 * changes at run time. Most fields are compile-time constants, so code that uses them has the
 * number copied into it. Three fields are blank finals that are set in the static block at the
 * end, so they are read from this class each time they are used. The values rise strictly in
 * declaration order, with gaps, so no two fields are equal.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed, and it declares no methods or constructor of its
 * own. Callers use only its static fields.
 */
public final class DrawableIds {
  /**
   * This is the smallest value in the class, and each later field is larger. For example, the next
   * field, 2131231126, is exactly one more than this one.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131231125;

  /**
   * Each field with an inline initializer is a constant variable. A class that reads it stores the
   * number itself, so a changed value reaches that class only after it is recompiled.
   */
  public static final int abc_action_bar_item_background_material = 2131231126;

  public static final int abc_btn_borderless_material = 2131231127;

  public static final int abc_btn_check_material = 2131231128;

  public static final int abc_btn_check_material_anim = 2131231129;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131231130;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131231131;

  public static final int abc_btn_colored_material = 2131231132;

  public static final int abc_btn_default_mtrl_shape = 2131231133;

  public static final int abc_btn_radio_material = 2131231134;

  public static final int abc_btn_radio_material_anim = 2131231135;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131231136;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131231137;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231138;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231139;

  public static final int abc_cab_background_internal_bg = 2131231140;

  public static final int abc_cab_background_top_material = 2131231141;

  public static final int abc_cab_background_top_mtrl_alpha = 2131231142;

  public static final int abc_control_background_material = 2131231143;

  public static final int abc_dialog_material_background = 2131231144;

  public static final int abc_edit_text_material = 2131231145;

  public static final int abc_ic_ab_back_material = 2131231146;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131231147;

  public static final int abc_ic_clear_material = 2131231148;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231149;

  public static final int abc_ic_go_search_api_material = 2131231150;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231151;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131231152;

  public static final int abc_ic_menu_overflow_material = 2131231153;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231154;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231155;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131231156;

  public static final int abc_ic_search_api_material = 2131231157;

  public static final int abc_ic_voice_search_api_material = 2131231158;

  public static final int abc_item_background_holo_dark = 2131231159;

  public static final int abc_item_background_holo_light = 2131231160;

  public static final int abc_list_divider_material = 2131231161;

  public static final int abc_list_divider_mtrl_alpha = 2131231162;

  public static final int abc_list_focused_holo = 2131231163;

  public static final int abc_list_longpressed_holo = 2131231164;

  public static final int abc_list_pressed_holo_dark = 2131231165;

  public static final int abc_list_pressed_holo_light = 2131231166;

  public static final int abc_list_selector_background_transition_holo_dark = 2131231167;

  public static final int abc_list_selector_background_transition_holo_light = 2131231168;

  public static final int abc_list_selector_disabled_holo_dark = 2131231169;

  public static final int abc_list_selector_disabled_holo_light = 2131231170;

  public static final int abc_list_selector_holo_dark = 2131231171;

  public static final int abc_list_selector_holo_light = 2131231172;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231173;

  public static final int abc_popup_background_mtrl_mult = 2131231174;

  public static final int abc_ratingbar_indicator_material = 2131231175;

  public static final int abc_ratingbar_material = 2131231176;

  public static final int abc_ratingbar_small_material = 2131231177;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131231178;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231179;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231180;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131231181;

  public static final int abc_scrubber_track_mtrl_alpha = 2131231182;

  public static final int abc_seekbar_thumb_material = 2131231183;

  public static final int abc_seekbar_tick_mark_material = 2131231184;

  public static final int abc_seekbar_track_material = 2131231185;

  public static final int abc_spinner_mtrl_am_alpha = 2131231186;

  public static final int abc_spinner_textfield_background_material = 2131231187;

  public static final int abc_star_black_48dp = 2131231188;

  public static final int abc_star_half_black_48dp = 2131231189;

  public static final int abc_switch_thumb_material = 2131231190;

  public static final int abc_switch_track_mtrl_alpha = 2131231191;

  public static final int abc_tab_indicator_material = 2131231192;

  public static final int abc_tab_indicator_mtrl_alpha = 2131231193;

  public static final int abc_text_cursor_material = 2131231194;

  public static final int abc_text_select_handle_left_mtrl = 2131231195;

  public static final int abc_text_select_handle_middle_mtrl = 2131231196;

  public static final int abc_text_select_handle_right_mtrl = 2131231197;

  public static final int abc_textfield_activated_mtrl_alpha = 2131231198;

  public static final int abc_textfield_default_mtrl_alpha = 2131231199;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131231200;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131231201;

  public static final int abc_textfield_search_material = 2131231202;

  /**
   * The next field, avd_hide_password at 2131231214, is 11 above this one, so the numbers are not
   * contiguous. Numbers in the gap match no field here, and one identifier cannot be found by
   * adding an offset to another.
   */
  public static final int abc_vector_test = 2131231203;

  public static final int avd_hide_password = 2131231214;

  public static final int avd_show_password = 2131231215;

  public static final int badge_red_circle = 2131231216;

  /**
   * The bg_button_* fields run from 2131231221 to 2131231226 with no gap. The gap before them is
   * 5, counted from badge_red_circle at 2131231216.
   */
  public static final int bg_button_big_ripple = 2131231221;

  public static final int bg_button_big_ripple_orange = 2131231222;

  public static final int bg_button_big_ripple_success = 2131231223;

  public static final int bg_button_big_ripple_white = 2131231224;

  public static final int bg_button_mid_ripple = 2131231225;

  public static final int bg_button_small_ripple = 2131231226;

  /**
   * This value is 42 above bg_button_small_ripple (2131231268 - 2131231226), which is another gap
   * in the sequence.
   */
  public static final int bg_list_item = 2131231268;

  public static final int btn_checkbox_checked_mtrl = 2131231317;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231318;

  public static final int btn_checkbox_unchecked_mtrl = 2131231319;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231320;

  public static final int btn_radio_off_mtrl = 2131231321;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231322;

  public static final int btn_radio_on_mtrl = 2131231323;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231324;

  public static final int design_fab_background = 2131231334;

  public static final int design_ic_visibility = 2131231335;

  public static final int design_ic_visibility_off = 2131231336;

  public static final int design_password_eye = 2131231337;

  public static final int design_snackbar_background = 2131231338;

  /**
   * This field is a blank final with no initializer, so it is not a constant variable and the
   * compiler does not copy it into other classes. The static block assigns it 2131231364. That
   * value falls between design_snackbar_background (2131231338) and ic_clock_black_24dp
   * (2131231467), so value order still matches declaration order.
   */
  public static final int ic_arrow_back_black_24dp;

  /**
   * The static block assigns this field 2131231367, three above the field before it. Because it is
   * not a constant expression, it cannot be used as a switch case label or as an annotation
   * element value.
   */
  public static final int ic_arrow_back_white_24dp;

  public static final int ic_clock_black_24dp = 2131231467;

  public static final int ic_close_black_24dp = 2131231469;

  public static final int ic_done_white_48dp = 2131231490;

  public static final int ic_keyboard_black_24dp = 2131231537;

  public static final int ic_mtrl_checked_circle = 2131231585;

  public static final int ic_mtrl_chip_checked_black = 2131231586;

  public static final int ic_mtrl_chip_checked_circle = 2131231587;

  public static final int ic_mtrl_chip_close_circle = 2131231588;

  /**
   * The static block assigns this field 2131231647. That value lies between
   * ic_mtrl_chip_close_circle (2131231588) and material_cursor_drawable (2131231830), so the
   * ascending order holds.
   */
  public static final int ic_search_gray_60dp;

  public static final int material_cursor_drawable = 2131231830;

  public static final int material_ic_calendar_black_24dp = 2131231831;

  public static final int material_ic_clear_black_24dp = 2131231832;

  public static final int material_ic_edit_black_24dp = 2131231833;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231834;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231835;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231836;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231837;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231838;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231839;

  public static final int mtrl_dialog_background = 2131231840;

  public static final int mtrl_dropdown_arrow = 2131231841;

  public static final int mtrl_ic_arrow_drop_down = 2131231842;

  public static final int mtrl_ic_arrow_drop_up = 2131231843;

  public static final int mtrl_ic_cancel = 2131231844;

  public static final int mtrl_ic_error = 2131231845;

  public static final int mtrl_navigation_bar_item_background = 2131231846;

  public static final int mtrl_popupmenu_background = 2131231847;

  public static final int mtrl_popupmenu_background_dark = 2131231848;

  public static final int mtrl_tabs_default_indicator = 2131231849;

  public static final int navigation_empty_icon = 2131231850;

  public static final int notification_action_background = 2131231851;

  public static final int notification_bg = 2131231852;

  public static final int notification_bg_low = 2131231853;

  public static final int notification_bg_low_normal = 2131231854;

  public static final int notification_bg_low_pressed = 2131231855;

  public static final int notification_bg_normal = 2131231856;

  public static final int notification_bg_normal_pressed = 2131231857;

  public static final int notification_icon_background = 2131231858;

  /**
   * The number 2131231859 is skipped between notification_icon_background and this field, so this
   * field is two above its neighbour rather than one.
   */
  public static final int notification_template_icon_bg = 2131231860;

  public static final int notification_template_icon_low_bg = 2131231861;

  public static final int notification_tile_bg = 2131231862;

  public static final int notify_panel_notification_icon_bg = 2131231863;

  public static final int ripple_button_big_white_redborder = 2131231868;

  public static final int shape_button_big_orange = 2131231899;

  public static final int shape_button_big_pink = 2131231900;

  public static final int shape_button_big_ripple = 2131231901;

  public static final int shape_button_mid = 2131231902;

  public static final int shape_button_mid_ripple = 2131231903;

  public static final int shape_button_small = 2131231904;

  public static final int shape_button_small_alpha = 2131231905;

  public static final int shape_button_small_ripple = 2131231906;

  public static final int shape_default = 2131231926;

  /**
   * This value is 47 above shape_default (2131231973 - 2131231926), which is the last large gap
   * before the end of the list.
   */
  public static final int test_custom_background = 2131231973;

  public static final int tooltip_frame_dark = 2131231975;

  public static final int tooltip_frame_light = 2131231976;

  /**
   * This is the largest value in the class, and every value here fits well below
   * Integer.MAX_VALUE. A new field added at the end with a higher number keeps declaration order
   * matching value order.
   */
  public static final int utils_toast_bg = 2131231978;

  static {
    // The static initializer runs once, when the class is initialized, so other classes never see
    // these three fields unset. Each blank final must be assigned exactly once here, or the class
    // does not compile.
    ic_arrow_back_black_24dp = 2131231364;
    // The assignment order inside this block has no effect on the values. Each statement sets its
    // own field and reads no other field.
    ic_arrow_back_white_24dp = 2131231367;
    // Reading any of these three fields from another class triggers initialization of this class.
    // Reading one of the inline constants does not, because the compiler has already copied its
    // value in.
    ic_search_gray_60dp = 2131231647;
  }
}
