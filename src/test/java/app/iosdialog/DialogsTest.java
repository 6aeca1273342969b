/*
 * Runs Robolectric tests that drive the IosDialog and ListDialog builders on a real activity and
 * click their buttons with performClick. They then check the text, visibility, dismissal and the
 * values that reached the listeners. One recording listener serves every button and row, so each
 * test asserts the exact sequence of codes or indices it received. The builder helper fills in the
 * title, the message and both button texts.
 */
package app.iosdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * For IosDialog the value in which is BUTTON_POSITIVE or BUTTON_NEGATIVE, and for ListDialog
     * it is the row index, so one list can record both kinds.
     */
    private final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume so that it can host showing
        // dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private IosDialog.Builder builder(CharSequence positive, CharSequence negative) {
        IosDialog.Builder builder = new IosDialog.Builder(activity);
        builder.title = "Title";
        builder.message = "Message";
        builder.positiveText = positive;
        builder.positiveListener = record;
        builder.negativeText = negative;
        builder.negativeListener = record;
        return builder;
    }

    private static boolean visible(IosDialog dialog, int id) {
        // The id must exist in the dialog's layout, or findViewById returns null and the check
        // throws.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void twoButtonsCallTheirListenersAndDismiss() {
        IosDialog dialog = builder("Yes", "No").create();
        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(ResourceIds.title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(ResourceIds.message)).getText().toString());
        // The divider between the buttons is expected only when both button texts are set.
        assertTrue(visible(dialog, ResourceIds.vertical_line));
        dialog.findViewById(ResourceIds.confirm_btn).performClick();
        assertFalse(dialog.isShowing());

        // The clicks list carries over from the first dialog, so [POSITIVE, NEGATIVE] proves both
        // the codes and their order.
        IosDialog second = builder("Yes", "No").create();
        second.findViewById(ResourceIds.cancel_btn).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertFalse(second.isShowing());
    }

    @Test
    public void oneButtonBranches() {
        // No text at all: a single OK button whose listener is cleared.
        IosDialog.Builder none = builder(null, null);
        // With both texts null, create() falls back to one confirm button showing the ok string
        // and clears the builder's positive listener. The click therefore records nothing but
        // still dismisses the dialog.
        IosDialog dialog = none.create();
        Button confirm = dialog.findViewById(ResourceIds.confirm_btn);
        assertEquals(activity.getString(StringIds.ok), confirm.getText().toString());
        assertFalse(visible(dialog, ResourceIds.cancel_btn));
        assertFalse(visible(dialog, ResourceIds.vertical_line));
        assertNull(none.positiveListener);
        confirm.performClick();
        assertTrue(clicks.isEmpty());
        assertFalse(dialog.isShowing());

        // Only a positive text.
        dialog = builder("Yes", null).create();
        assertTrue(visible(dialog, ResourceIds.confirm_btn));
        assertFalse(visible(dialog, ResourceIds.cancel_btn));
        assertFalse(visible(dialog, ResourceIds.vertical_line));

        // Only a negative text.
        dialog = builder(null, "No").create();
        // With only a negative text, the confirm button is hidden and cancel stays, the reverse of
        // the positive-only case.
        assertFalse(visible(dialog, ResourceIds.confirm_btn));
        assertFalse(visible(dialog, ResourceIds.vertical_line));
        dialog.findViewById(ResourceIds.cancel_btn).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE), clicks);
    }

    @Test
    public void emptyTitleHidesItAndCustomViewReplacesMessage() {
        IosDialog.Builder builder = builder("Yes", null);
        // An empty title, not a null one, is expected to hide the title view.
        builder.title = "";
        TextView custom = new TextView(activity);
        builder.contentView = custom;
        IosDialog dialog = builder.create();
        assertFalse(visible(dialog, ResourceIds.title));
        LinearLayout messageLayout = dialog.findViewById(ResourceIds.message_layout);
        // The custom view replaces the message text, so message_layout holds exactly one child.
        assertEquals(1, messageLayout.getChildCount());
        assertEquals(custom, messageLayout.getChildAt(0));
    }

    /**
     * Native graphics mode gives views and text real measured sizes, which the long-message case
     * needs in order to pass the height cap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tallContentIsCappedAtFourFifthsOfTheScreen() {
        View shortRoot = (View) builder("Yes", null).create().findViewById(ResourceIds.message_layout).getParent();
        // Short content leaves the root at WRAP_CONTENT, so no cap is applied.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, shortRoot.getLayoutParams().height);

        IosDialog.Builder tallBuilder = builder("Yes", null);
        View tall = new View(activity);
        // A minimum height of 100,000 px is above any screen height, so the cap must apply. On a
        // 1920-pixel-high screen, for example, the expected height is (int) (1920 * 0.8) = 1536.
        tall.setMinimumHeight(100_000);
        tallBuilder.contentView = tall;
        IosDialog dialog = tallBuilder.create();
        View root = (View) dialog.findViewById(ResourceIds.message_layout).getParent();
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (screen * 0.8), root.getLayoutParams().height);

        IosDialog.Builder longMessage = builder("Yes", null);
        // The message is 2000 copies of "word" joined by spaces, which wraps into enough lines to
        // pass the cap through text alone.
        longMessage.message = String.join(" ", Collections.nCopies(2000, "word"));
        root = (View) longMessage.create().findViewById(ResourceIds.message_layout).getParent();
        assertEquals((int) (screen * 0.8), root.getLayoutParams().height);
    }

    @Test
    public void listDialogPassesTheRowIndexAndCancelPassesNothing() {
        ListDialog.Builder builder = new ListDialog.Builder(activity);
        builder.title = "Reasons";
        builder.setItems(Arrays.asList(new ListDialog.Item("A", Color.RED), new ListDialog.Item("B", Color.BLUE)), record);
        ListDialog dialog = builder.create();
        assertEquals("Reasons", ((TextView) dialog.findViewById(ResourceIds.title)).getText().toString());
        LinearLayout rows = dialog.findViewById(ResourceIds.dialog_layout);
        // Child 1 is "B" because rows are added in list order.
        Button second = (Button) rows.getChildAt(1);
        assertEquals("B", second.getText().toString());
        assertEquals(Color.BLUE, second.getCurrentTextColor());
        second.performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertFalse(dialog.isShowing());

        // Reusing the builder builds a fresh dialog. The clicks list stays [1] after cancel, which
        // shows that cancel calls no listener.
        ListDialog again = builder.create();
        again.findViewById(ResourceIds.btn_cancel).performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertFalse(again.isShowing());
    }
}
