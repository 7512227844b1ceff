/*
 * City list of the location picker, built from CityDTO names and pre-checked by name. Tapping a
 * city only reports it, while Save returns the checked name and closes. Cancel is handled by
 * SelectListDialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

import android.app.Activity;
import android.view.View;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.SelectListDialog;

import java.util.List;
import java.util.stream.Collectors;

/** City level of the location picker: a tap records the name (onItemClick), Save returns it. */
public class CitySelectDialog extends SelectListDialog {

    public interface SelectDialogListener {
        void onItemClick(View view, int position, List<LocationEnt.StateDTO.CityDTO> datas, String cityName);

        void onSavelClick(List<LocationEnt.StateDTO.CityDTO> datas, String cityName);

        void onCancelClick(View v);
    }

    public CitySelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selected, List<LocationEnt.StateDTO.CityDTO> datas) {
        super(activity, theme, btnLeft, btnRight, title, datas.stream().map(LocationEnt.StateDTO.CityDTO::getName).collect(Collectors.toList()), false, listener::onCancelClick);
        // The first city whose name equals selected is checked; if none match, indexOf gives -1
        // and nothing is checked.
        check(titles.indexOf(selected));
        // A tap does not close the dialog. The list's single-choice mode keeps the tapped row
        // checked for Save.
        listView.setOnItemClickListener((parent, v, position, id) -> listener.onItemClick(v, position, datas, titles.get(position)));
        tvRight.setOnClickListener(v -> {
            // With no row checked, cityName is "".
            listener.onSavelClick(datas, checkedTitle());
            dismiss();
        });
    }
}
