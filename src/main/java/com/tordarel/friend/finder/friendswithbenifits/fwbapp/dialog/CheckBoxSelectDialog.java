/*
 * Shows a multiple-choice list built from ItemBean titles, with items pre-checked by their ids. On
 * Save, each item's selected flag is written from the list's check state, and the same list goes
 * back through onSavelClick. Cancel is handled by SelectListDialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Activity;
import android.view.View;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Multiple choice list; the current value is the comma-separated selectIDs, e.g. "1,3". */
public class CheckBoxSelectDialog extends SelectListDialog {

    public interface SelectDialogListener {
        void onSavelClick(List<ItemBean> list);

        void onCancelClick(View v);
    }

    public CheckBoxSelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selectIds, List<ItemBean> datas) {
        super(activity, theme, btnLeft, btnRight, title, datas.stream().map(ItemBean::getTitle).collect(Collectors.toList()), true, listener::onCancelClick);
        // Ids are split at commas without trimming. "1,3" checks items with selectID 1 and 3, but
        // "1, 3" yields " 3", which matches nothing. A null value checks none.
        List<String> ids = Arrays.asList(selectIds == null ? new String[0] : selectIds.split(","));
        for (int i = 0; i < datas.size(); i++) {
            listView.setItemChecked(i, ids.contains(String.valueOf(datas.get(i).getSelectID())));
        }
        tvRight.setOnClickListener(v -> {
            for (int i = 0; i < datas.size(); i++) {
                // Each item is overwritten, so items unchecked in the list get false. The caller's
                // list is changed in place.
                datas.get(i).setSlect(listView.isItemChecked(i));
            }
            listener.onSavelClick(datas);
            dismiss();
        });
    }
}
