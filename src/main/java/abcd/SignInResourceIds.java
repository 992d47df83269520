/*
 * Holds only public static final int constants, each named after a sign-in button or icon resource
 * in dark, light, focused, normal or disabled variants.
 */
package abcd;

public final class SignInResourceIds {
    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it;
     * changing a number here reaches those classes only once they are recompiled.
     */
    public static final int common_full_open_on_phone = 2131165211;
    public static final int common_google_signin_btn_icon_dark = 2131165212;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165213;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165214;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165215;
    public static final int common_google_signin_btn_icon_disabled = 2131165216;
    public static final int common_google_signin_btn_icon_light = 2131165217;
    public static final int common_google_signin_btn_icon_light_focused = 2131165218;
    public static final int common_google_signin_btn_icon_light_normal = 2131165219;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165220;
    public static final int common_google_signin_btn_text_dark = 2131165221;
    public static final int common_google_signin_btn_text_dark_focused = 2131165222;
    public static final int common_google_signin_btn_text_dark_normal = 2131165223;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165224;
    public static final int common_google_signin_btn_text_disabled = 2131165225;
    public static final int common_google_signin_btn_text_light = 2131165226;
    public static final int common_google_signin_btn_text_light_focused = 2131165227;
    public static final int common_google_signin_btn_text_light_normal = 2131165228;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165229;
    /**
     * The earlier values run consecutively in declaration order up to 2131165229; these two
     * continue from 2131165263, so the block is not one unbroken range.
     */
    public static final int googleg_disabled_color_18 = 2131165263;
    public static final int googleg_standard_color_18 = 2131165264;
}
