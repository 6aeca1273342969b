/*
 * Holds named int constants for colors in a final class that has only static fields, so it carries
 * no state and is read through its names. Each constant is a compile-time constant, so the Java
 * compiler copies its value into every class that uses it, and a change here reaches those classes
 * only after they are recompiled. Values rise in the order the names are declared, but not one by
 * one, so no value can be reached from another by adding an offset.
 */
package d.b;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance holds
 * nothing, and every member is read as ColorRes followed by its name.
 */
public final class ColorRes
{

    /**
     * Names that differ only in a _dark or _light ending come in pairs in which the _light value
     * is exactly one more than the _dark value, as 2131099648 and 2131099649 are here.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent_material_dark = 2131099672;
    public static final int accent_material_light = 2131099673;
    /**
     * The step from accent_material_light at 2131099673 to this value, 2131099688, is 15 rather
     * than 1, so code that adds 1 to a value to reach the next name would land on a number this
     * class does not define.
     */
    public static final int background_floating_material_dark = 2131099688;
    public static final int background_floating_material_light = 2131099689;
    public static final int background_material_dark = 2131099690;
    public static final int background_material_light = 2131099691;
    public static final int bright_foreground_disabled_material_dark = 2131099737;
    public static final int bright_foreground_disabled_material_light = 2131099738;
    public static final int bright_foreground_inverse_material_dark = 2131099739;
    public static final int bright_foreground_inverse_material_light = 2131099740;
    public static final int bright_foreground_material_dark = 2131099741;
    public static final int bright_foreground_material_light = 2131099742;
    public static final int button_material_dark = 2131099753;
    public static final int button_material_light = 2131099754;
    public static final int dim_foreground_disabled_material_dark = 2131099877;
    public static final int dim_foreground_disabled_material_light = 2131099878;
    public static final int dim_foreground_material_dark = 2131099879;
    public static final int dim_foreground_material_light = 2131099880;
    public static final int error_color_material_dark = 2131099881;
    public static final int error_color_material_light = 2131099882;
    public static final int foreground_material_dark = 2131099884;
    public static final int foreground_material_light = 2131099885;
    public static final int highlighted_text_material_dark = 2131099928;
    public static final int highlighted_text_material_light = 2131099929;
    public static final int material_blue_grey_800 = 2131100011;
    public static final int material_blue_grey_900 = 2131100012;
    public static final int material_blue_grey_950 = 2131100013;
    public static final int material_deep_teal_200 = 2131100014;
    public static final int material_deep_teal_500 = 2131100015;
    public static final int material_grey_100 = 2131100016;
    public static final int material_grey_300 = 2131100017;
    /**
     * Names are ordered character by character, so material_grey_50 follows material_grey_300
     * because 5 sorts after 3, and its value 2131100018 keeps that order rather than the order of
     * the numbers inside the names.
     */
    public static final int material_grey_50 = 2131100018;
    public static final int material_grey_600 = 2131100019;
    public static final int material_grey_800 = 2131100020;
    public static final int material_grey_850 = 2131100021;
    public static final int material_grey_900 = 2131100022;
    /**
     * This value sits 123 above material_grey_900 at 2131100022, so the number of names between
     * two constants says nothing about the difference between their values.
     */
    public static final int primary_dark_material_dark = 2131100145;
    public static final int primary_dark_material_light = 2131100146;
    public static final int primary_material_dark = 2131100147;
    public static final int primary_material_light = 2131100148;
    public static final int primary_text_default_material_dark = 2131100149;
    public static final int primary_text_default_material_light = 2131100150;
    public static final int primary_text_disabled_material_dark = 2131100151;
    public static final int primary_text_disabled_material_light = 2131100152;
    public static final int ripple_material_dark = 2131100192;
    public static final int ripple_material_light = 2131100193;
    public static final int secondary_text_default_material_dark = 2131100195;
    public static final int secondary_text_default_material_light = 2131100196;
    public static final int secondary_text_disabled_material_dark = 2131100197;
    public static final int secondary_text_disabled_material_light = 2131100198;
    public static final int switch_thumb_disabled_material_dark = 2131100199;
    public static final int switch_thumb_disabled_material_light = 2131100200;
    public static final int switch_thumb_material_dark = 2131100201;
    public static final int switch_thumb_material_light = 2131100202;
    public static final int switch_thumb_normal_material_dark = 2131100203;
    public static final int switch_thumb_normal_material_light = 2131100204;
    /**
     * A new constant needs a value that no other constant here uses, since callers compare these
     * ints for equality and two names sharing one value could not be told apart.
     */
    public static final int tooltip_background_dark = 2131100221;
    public static final int tooltip_background_light = 2131100222;

}
