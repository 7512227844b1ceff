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
import java.util.Arrays;
import java.util.List;

/** Multiple choice list; the current value is the comma-separated selectIDs, e.g. "1,3". */
public class CheckBoxSelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onSavelClick(List<ItemBean> list);

        void onCancelClick(View v);
    }

    public CheckBoxSelectDialog(Activity activity, int theme, SelectDialogListener listener, String btnLeft, String btnRight, String title, String selectIds, List<ItemBean> datas) {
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
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, titles));
        List<String> ids = Arrays.asList(selectIds == null ? new String[0] : selectIds.split(","));
        for (int i = 0; i < datas.size(); i++) {
            listView.setItemChecked(i, ids.contains(String.valueOf(datas.get(i).getSelectID())));
        }
        tvLeft.setOnClickListener(v -> {
            listener.onCancelClick(v);
            dismiss();
        });
        tvRight.setOnClickListener(v -> {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSlect(listView.isItemChecked(i));
            }
            listener.onSavelClick(datas);
            dismiss();
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
