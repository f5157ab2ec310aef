/*
 * Holds two fixed integer constants under color names, and nothing else.
 */
package ui.progresshud;

public final class ProgressHudColors {
  public static final int kprogresshud_default_color = 2131034184;
  public static final int kprogresshud_grey_color = 2131034185;
}
