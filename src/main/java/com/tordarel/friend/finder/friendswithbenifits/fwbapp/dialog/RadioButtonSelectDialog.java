/*
 * Shows a single-choice list built from ItemBean titles and pre-checks the item whose id matches
 * selectId. A tap writes the selected flags, reports through onItemClick and closes the dialog.
 * Save and Cancel each call their own callback.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Activity;
import android.view.View;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;

import java.util.List;
import java.util.stream.Collectors;

/** Single choice list; a tap picks the item (onItemClick) and closes the dialog. */
public class RadioButtonSelectDialog extends SelectListDialog {

    public interface SelectDialogListener {
        void onItemClick(View view, int position, List<ItemBean> datas);

        void onSavelClick(List<ItemBean> list);

        void onCancelClick(View v);
    }

    public RadioButtonSelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selectId, List<ItemBean> datas) {
        super(activity, theme, btnLeft, btnRight, title, datas.stream().map(ItemBean::getTitle).collect(Collectors.toList()), false, listener::onCancelClick);
        for (int i = 0; i < datas.size(); i++) {
            // Ids are compared as strings, so a null selectId checks nothing. If several items
            // share the id, the last one stays checked, since the list allows a single choice.
            if (String.valueOf(datas.get(i).getSelectID()).equals(selectId)) {
                check(i);
            }
        }
        listView.setOnItemClickListener((parent, v, position, id) -> {
            for (int i = 0; i < datas.size(); i++) {
                // Exactly one item is flagged: the tapped position is set to true and all others
                // to false.
                datas.get(i).setSlect(i == position);
            }
            listener.onItemClick(v, position, datas);
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            // Save does not read the list's check state. It passes datas with whatever flags the
            // items already carry.
            listener.onSavelClick(datas);
            dismiss();
        });
    }
}
