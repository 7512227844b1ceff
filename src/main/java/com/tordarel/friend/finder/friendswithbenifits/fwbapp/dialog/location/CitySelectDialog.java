package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.location;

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

import java.util.ArrayList;
import java.util.List;

/** City level of the location picker: a tap records the name (onItemClick), Save returns it. */
public class CitySelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(View view, int position, List<LocationEnt.StateDTO.CityDTO> datas, String selectBean);

        void onSavelClick(List<LocationEnt.StateDTO.CityDTO> datas, String selectBean);

        void onCancelClick(View v);
    }

    private String selectBean = "";

    public CitySelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selected, List<LocationEnt.StateDTO.CityDTO> datas) {
        super(activity, theme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_list, null);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_lbtn);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_rbtn);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        tvLeft.setText(btnLeft);
        tvRight.setText(btnRight);
        ListView listView = (ListView) view.findViewById(R.id.lv_select);
        List<String> names = new ArrayList<>();
        for (LocationEnt.StateDTO.CityDTO bean : datas) {
            names.add(bean.getName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        int index = names.indexOf(selected);
        if (index >= 0) {
            selectBean = selected;
            listView.setItemChecked(index, true);
            listView.setSelection(index);
        }
        listView.setOnItemClickListener((parent, v, position, id) -> {
            selectBean = names.get(position);
            listener.onItemClick(v, position, datas, selectBean);
        });
        tvLeft.setOnClickListener(v -> {
            listener.onCancelClick(v);
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            listener.onSavelClick(datas, selectBean);
            dismiss();
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
