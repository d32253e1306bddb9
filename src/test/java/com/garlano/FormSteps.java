package com.garlano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garlano.UIElement.Camera;
import com.garlano.UIElement.Input;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** What the freight, hiring and remittance tests share: the dialogs, forms, grids and lists of those screens. */
public abstract class FormSteps extends AppTest {

    /** The dialog on screen that passes the test, once it is there. */
    protected static MaterialDialog dialog(Predicate<MaterialDialog> test) {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && test.test((MaterialDialog) d) ? (MaterialDialog) d : null;
        });
    }

    /** Taps a row of a list dialog, then its positive button. */
    protected static void choose(int index) {
        MaterialDialog dialog = dialog(d -> d.getItems() != null);
        waitFor(() -> dialog.getRecyclerView().findViewHolderForAdapterPosition(index)).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date field, sets its picker (month 1 to 12) and confirms. */
    protected static void pickDate(Input field, int year, int month, int day) {
        field.findViewById(R.id.editText).performClick();
        MaterialDialog dialog = dialog(d -> d.getCustomView() != null);
        ((DatePicker) dialog.getCustomView().findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the values into the form's text fields, in order; null skips a field. */
    protected static void type(View form, String... values) {
        List<Input> inputs = all(form, Input.class);
        for (int i = 0; i < values.length; i++)
            if (values[i] != null) ((EditText) inputs.get(i).findViewById(R.id.editText)).setText(values[i]);
    }

    /** Picks a gallery photo for each photo field of the form. */
    protected void pickPhotos(IndexActivity home, View form) throws Exception {
        for (Camera photo : all(form, Camera.class)) pickImage(home, photo.findViewById(R.id.linearLayoutContent));
    }

    protected static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Button button(View root, String text) {
        for (Button b : all(root, Button.class)) if (b.getText().toString().equals(text)) return b;
        return null;
    }

    /** Waits for the list to hold one row, and returns that row as the list shows it. */
    protected static View onlyRow(ListView list) {
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }

    protected static void tap(ListView list, View row) {
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's only row and leaves its detail with Back before it has loaded; then taps the row again, once the list is back. */
    protected static void tapAfterLeaving(IndexActivity home, ListView list, View row, Class<? extends Fragment> type) {
        leaveBeforeReply(home, () -> tap(list, row));
        ListView shown = waitForFragment(home, type).getView().findViewById(R.id.listView);
        tap(shown, onlyRow(shown));
    }

    protected static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
