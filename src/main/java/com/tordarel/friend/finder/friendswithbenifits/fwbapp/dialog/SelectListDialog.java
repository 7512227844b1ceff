/*
 * Builds the bottom sheet shared by the select dialogs and exposes the list and the right button
 * to subclasses, which attach the Save behaviour.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

import java.util.List;

/** The bottom list (dialog_select_list) of the select dialogs: a title, Cancel (onCancel, then close), Save and the titles. */
public class SelectListDialog extends Dialog {
    /**
     * The position in titles is the position in each subclass's data list, so subclasses index
     * both with the same number.
     */
    protected final List<String> titles;
    protected final ListView listView;
    protected final TextView tvRight;

    protected SelectListDialog(Activity activity, int theme, String btnLeft, String btnRight, String title, List<String> titles, boolean multiple, View.OnClickListener onCancel) {
        super(activity, theme);
        this.titles = titles;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_list, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvLeft = view.findViewById(R.id.tv_lbtn);
        tvLeft.setText(btnLeft);
        // onCancel runs before dismiss. Because dismiss does not count as a cancel, a cancel
        // listener set by a subclass is not fired by this button.
        tvLeft.setOnClickListener(v -> {
            onCancel.onClick(v);
            dismiss();
        });
        tvRight = view.findViewById(R.id.tv_rbtn);
        tvRight.setText(btnRight);
        listView = view.findViewById(R.id.lv_select);
        // In single mode, tapping a row also checks it. This is why checkedTitle returns the last
        // tapped row.
        listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, titles));
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Checks the item at position, if there is one, and scrolls to it. */
    protected void check(int position) {
        // A negative position, such as indexOf finding no match (-1), leaves the list unchecked
        // and unscrolled.
        if (position >= 0) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    /** The title of the checked item, or "" when none is. */
    protected String checkedTitle() {
        // In multiple mode, getCheckedItemPosition reports no position, so this returns "".
        int position = listView.getCheckedItemPosition();
        return position < 0 ? "" : titles.get(position);
    }
}
