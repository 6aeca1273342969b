package app.iosdialog;

import com.jallenia.studentmanager.R;

/** Layout resource IDs used by the dialogs. */
public final class LayoutIds {
  public static final int ios_dialog = R.layout.ios_dialog;
  public static final int ios_list_dialog = R.layout.ios_list_dialog;
  public static final int ios_list_dialog_item = R.layout.ios_list_dialog_item;
}
