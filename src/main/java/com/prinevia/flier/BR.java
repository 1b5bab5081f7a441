package com.prinevia.flier;

/**
 * Ids of the data-binding variables, as the bindings' setVariable switches number them. Several
 * names share a number where layouts name the same slot differently. The Epoxy models' names point
 * at the slot their value fills (4 is the cells' title, set by number only): item (the TopViewModel they carry) is the handler slot 19, summary
 * and menu the data slot 11, title and body the intro menu's bold and normal texts.
 */
public class BR {
  public static final int _all = 0;

  public static final int notification = 1;

  public static final int selectedValue = 2;

  public static final int currentValue = 3;

  public static final int subtitle = 5;

  public static final int showRetry = 6;

  public static final int errorVisible = 6;

  public static final int colorRes = 7;

  public static final int backColor = 7;

  public static final int imageRes = 8;

  public static final int backImage = 8;

  public static final int enabled = 9;

  public static final int isRead = 10;

  public static final int summary = 11;

  public static final int menu = 11;

  public static final int clickListener = 12;

  public static final int loading = 13;

  public static final int progressVisible = 13;

  public static final int itemValue = 14;

  public static final int boldText = 15;

  public static final int title = 15;

  public static final int normalText = 16;

  public static final int body = 16;

  public static final int footerText = 17;

  public static final int theme = 18;

  public static final int viewModel = 19;

  public static final int item = 19;

  public static final int halfWidth = 20;
}
