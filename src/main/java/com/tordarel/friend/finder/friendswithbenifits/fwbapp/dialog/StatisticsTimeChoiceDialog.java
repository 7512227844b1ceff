/*
 * Shows a bottom-sheet DatePicker preset from a date string and reports the picked date to the
 * listener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

import java.util.Locale;

/** Birthday picker; OK returns the date as "yyyy-MM-dd". */
public class StatisticsTimeChoiceDialog extends Dialog {

    public interface StatisticsTimeChoiceListener {
        void onOKBtnClick(String year_month_day);
    }

    public StatisticsTimeChoiceDialog(Activity activity, String date, int theme, StatisticsTimeChoiceListener listener) {
        super(activity, theme);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_choice, null);
        DatePicker datePicker = view.findViewById(R.id.dp_date);
        // Only a string with exactly three dash-separated parts is applied. "1995-07-04" becomes
        // updateDate(1995, 6, 4), because DatePicker months start at 0. A null, malformed or
        // non-numeric date leaves the picker at its default.
        String[] ymd = date == null ? new String[0] : date.split("-");
        if (ymd.length == 3) {
            try {
                datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            } catch (NumberFormatException e) {
            }
        }
        // Cancel closes the dialog without calling the listener.
        view.findViewById(R.id.tv_lbtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_rbtn).setOnClickListener(v -> {
            // The month is shifted back to 1-based and zero-padded: year 1995, month index 6 and
            // day 4 give "1995-07-04". Locale.US keeps the digits ASCII.
            listener.onOKBtnClick(String.format(Locale.US, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            dismiss();
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
