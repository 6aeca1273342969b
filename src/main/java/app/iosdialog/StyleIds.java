package app.iosdialog;

import com.jallenia.studentmanager.R;

/** Style resource IDs used by the dialogs. */
public final class StyleIds {
  public static final int ios_dialog_style = R.style.ios_dialog_style;
}
