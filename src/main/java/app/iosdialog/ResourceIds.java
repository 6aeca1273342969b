/*
 * Holds integer view ids as compile-time constants, one per named view, for lookups with
 * findViewById. The iOS-style dialog builder reads six of them to find its title, message, message
 * container, two buttons and divider in the inflated layout. These values have to match the ids in
 * the resource table the layout is built from, or those lookups find nothing and return null.
 */
package app.iosdialog;

/** Resource IDs. */
public final class ResourceIds {
  public static final int action_bar = 0x7f09002c;
  public static final int action_bar_activity_content = 0x7f09002d;
  public static final int action_bar_container = 0x7f09002e;
  public static final int action_bar_root = 0x7f09002f;
  public static final int action_bar_spinner = 0x7f090030;
  public static final int action_bar_subtitle = 0x7f090031;
  public static final int action_bar_title = 0x7f090032;
  public static final int action_container = 0x7f090033;
  public static final int action_context_bar = 0x7f090034;
  public static final int action_divider = 0x7f090035;
  public static final int action_image = 0x7f090036;
  public static final int action_menu_divider = 0x7f090037;
  public static final int action_menu_presenter = 0x7f090038;
  public static final int action_mode_bar = 0x7f090039;
  public static final int action_mode_bar_stub = 0x7f09003a;
  public static final int action_mode_close_button = 0x7f09003b;
  public static final int action_text = 0x7f09003c;
  public static final int actions = 0x7f09003d;
  public static final int activity_chooser_view_content = 0x7f09004a;
  public static final int add = 0x7f09004f;
  public static final int alertTitle = 0x7f090050;
  public static final int async = 0x7f090053;
  public static final int blocking = 0x7f090058;
  public static final int bottom = 0x7f090059;
  /**
   * This is a separate constant from cancel_btn with a different value, and the dialog builder
   * looks up its cancel button by cancel_btn, not by this one.
   */
  public static final int btn_cancel = 0x7f09005a;
  public static final int btn_item = 0x7f09005b;
  public static final int btns_panel = 0x7f09005c;
  public static final int buttonPanel = 0x7f09005d;
  /**
   * The cancel button in the dialog layout; it is hidden when only a confirm label exists, and it
   * gets the negative-click listener whenever a cancel label is set.
   */
  public static final int cancel_btn = 0x7f09005f;
  public static final int checkbox = 0x7f090065;
  public static final int chronometer = 0x7f09006c;
  /**
   * The confirm button; it shows the ok string when no labels are set at all, and it is hidden
   * when only a cancel label exists.
   */
  public static final int confirm_btn = 0x7f090071;
  public static final int content = 0x7f090074;
  public static final int contentPanel = 0x7f090075;
  public static final int custom = 0x7f090077;
  public static final int customPanel = 0x7f090078;
  public static final int decor_content_parent = 0x7f09007b;
  public static final int default_activity_button = 0x7f09007c;
  public static final int dialog_layout = 0x7f090084;
  public static final int edit_query = 0x7f090089;
  public static final int end = 0x7f09008a;
  public static final int expand_activities_button = 0x7f09008f;
  public static final int expanded_menu = 0x7f090090;
  public static final int forever = 0x7f090099;
  public static final int group_divider = 0x7f0900a2;
  public static final int home = 0x7f0900a5;
  public static final int horizontal_line = 0x7f0900a7;
  public static final int icon = 0x7f0900a8;
  public static final int icon_group = 0x7f0900a9;
  public static final int image = 0x7f0900ab;
  public static final int info = 0x7f0900ac;
  public static final int italic = 0x7f0900ae;
  public static final int left = 0x7f0900b3;
  public static final int line = 0x7f0900b4;
  public static final int line1 = 0x7f0900b5;
  public static final int line3 = 0x7f0900b6;
  public static final int listMode = 0x7f0900c5;
  public static final int list_item = 0x7f0900c6;
  /**
   * Text view that gets the builder's message, only when no custom content view is supplied.
   */
  public static final int message = 0x7f0900ca;
  /**
   * Container whose children are all removed and replaced by the builder's custom content view
   * when one is set.
   */
  public static final int message_layout = 0x7f0900cb;
  public static final int multiply = 0x7f0900e8;
  public static final int none = 0x7f0900ed;
  public static final int normal = 0x7f0900ee;
  public static final int notification_background = 0x7f0900ef;
  public static final int notification_main_column = 0x7f0900f0;
  public static final int notification_main_column_container = 0x7f0900f1;
  public static final int parentPanel = 0x7f0900f8;
  public static final int progress_circular = 0x7f0900fe;
  public static final int progress_horizontal = 0x7f0900ff;
  public static final int radio = 0x7f090100;
  public static final int right = 0x7f090101;
  public static final int right_icon = 0x7f090102;
  public static final int right_side = 0x7f090103;
  public static final int screen = 0x7f090109;
  public static final int scrollIndicatorDown = 0x7f09010b;
  public static final int scrollIndicatorUp = 0x7f09010c;
  public static final int scrollView = 0x7f09010d;
  public static final int search_badge = 0x7f09010f;
  public static final int search_bar = 0x7f090110;
  public static final int search_button = 0x7f090111;
  public static final int search_close_btn = 0x7f090112;
  public static final int search_edit_frame = 0x7f090113;
  public static final int search_go_btn = 0x7f090114;
  public static final int search_mag_icon = 0x7f090115;
  public static final int search_plate = 0x7f090116;
  public static final int search_src_text = 0x7f090117;
  public static final int search_voice_btn = 0x7f090118;
  public static final int select_dialog_listview = 0x7f090119;
  public static final int shortcut = 0x7f09011b;
  public static final int spacer = 0x7f090126;
  public static final int split_action_bar = 0x7f090127;
  public static final int src_atop = 0x7f09012a;
  public static final int src_in = 0x7f09012b;
  public static final int src_over = 0x7f09012c;
  public static final int start = 0x7f09012e;
  public static final int submenuarrow = 0x7f090131;
  public static final int submit_area = 0x7f090132;
  public static final int tabMode = 0x7f090135;
  public static final int tag_transition_group = 0x7f09013b;
  public static final int tag_unhandled_key_event_manager = 0x7f09013c;
  public static final int tag_unhandled_key_listeners = 0x7f09013d;
  public static final int text = 0x7f090140;
  public static final int text2 = 0x7f090141;
  public static final int textSpacerNoButtons = 0x7f090143;
  public static final int textSpacerNoTitle = 0x7f090144;
  public static final int time = 0x7f09014e;
  /**
   * Title text view; it is set to GONE when the title is null or empty, so it takes no space in
   * the dialog.
   */
  public static final int title = 0x7f09014f;
  public static final int titleDividerNoCustom = 0x7f090150;
  public static final int title_template = 0x7f090151;
  public static final int top = 0x7f090152;
  public static final int topPanel = 0x7f090153;
  public static final int uniform = 0x7f09015b;
  public static final int up = 0x7f09015d;
  /**
   * Divider between the two buttons; it is hidden in every single-button case and stays visible
   * only when both labels are set.
   */
  public static final int vertical_line = 0x7f09015f;
  public static final int wrap_content = 0x7f090166;
}
