package app.iosdialog;

import com.jallenia.studentmanager.R;

/** String resource IDs used by the dialogs. */
public final class StringIds {
  public static final int ok = R.string.ok;
}
