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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.ItemBean;

import java.util.ArrayList;
import java.util.List;

/** Single choice list; a tap picks the item (onItemClick) and closes the dialog. */
public class RadioButtonSelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(View view, int position, List<ItemBean> datas);

        void onSavelClick(List<ItemBean> list);

        void onCancelClick(View v);
    }

    public RadioButtonSelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selectId, List<ItemBean> datas) {
        super(activity, theme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_list, null);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_lbtn);
        TextView tvRight = (TextView) view.findViewById(R.id.tv_rbtn);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        tvLeft.setText(btnLeft);
        tvRight.setText(btnRight);
        ListView listView = (ListView) view.findViewById(R.id.lv_select);
        List<String> titles = new ArrayList<>();
        for (ItemBean bean : datas) {
            titles.add(bean.getTitle());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < datas.size(); i++) {
            if (String.valueOf(datas.get(i).getSelectID()).equals(selectId)) {
                listView.setItemChecked(i, true);
                listView.setSelection(i);
            }
        }
        listView.setOnItemClickListener((parent, v, position, id) -> {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSlect(i == position);
            }
            listener.onItemClick(v, position, datas);
            dismiss();
        });
        tvLeft.setOnClickListener(v -> {
            listener.onCancelClick(v);
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            listener.onSavelClick(datas);
            dismiss();
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
