package app.iosdialog;

import com.jallenia.studentmanager.R;

/** Drawable resource IDs used by the dialogs. */
public final class DrawableIds {
  public static final int iosdialog_sigle_btn_selector = R.drawable.iosdialog_sigle_btn_selector;
}
