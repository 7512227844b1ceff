/*
 * State list of the location picker, built from StateDTO names and pre-checked by name. Tapping
 * reports the state, Save returns the checked name and closes, and Cancel is handled by
 * SelectListDialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

import android.app.Activity;
import android.view.View;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.SelectListDialog;

import java.util.List;
import java.util.stream.Collectors;

/** State level of the location picker: a tap records the name (onItemClick), Save returns it. */
public class StateSelectDialog extends SelectListDialog {

    public interface SelectDialogListener {
        void onItemClick(View view, int position, List<LocationEnt.StateDTO> datas, String stateName);

        void onSavelClick(List<LocationEnt.StateDTO> datas, String stateName);

        void onCancelClick(View v);
    }

    public StateSelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selected, List<LocationEnt.StateDTO> datas) {
        super(activity, theme, btnLeft, btnRight, title, datas.stream().map(LocationEnt.StateDTO::getName).collect(Collectors.toList()), false, listener::onCancelClick);
        // The first state whose name matches is checked; otherwise indexOf gives -1 and nothing is
        // checked.
        check(titles.indexOf(selected));
        // A tap leaves the dialog open. The tapped row stays checked and is what Save returns.
        listView.setOnItemClickListener((parent, v, position, id) -> listener.onItemClick(v, position, datas, titles.get(position)));
        tvRight.setOnClickListener(v -> {
            // With no row checked, stateName is "".
            listener.onSavelClick(datas, checkedTitle());
            dismiss();
        });
    }
}
