/*
 * Shows a bottom-sheet comment box. The send button hands the text to the listener, hides the
 * keyboard, clears the field and closes the dialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.inputmsg;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

/** Bottom comment box: an EditText and a send button. */
public class InputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onInputTextString(String inputText);

        void onClickSend(String inputText);
    }

    private final EditText etText;
    /**
     * May stay null; sending then just clears and closes, and the text is lost.
     */
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_text_msg, null);
        etText = view.findViewById(R.id.et_text);
        view.findViewById(R.id.tv_btn).setOnClickListener(v -> {
            if (mOnTextSendListener != null) {
                // The text is passed as typed, including empty or blank text.
                mOnTextSendListener.onClickSend(etText.getText().toString());
            }
            hideKeyboard();
            // The field is cleared after the callback, so the listener receives the text before it
            // is reset.
            etText.setText("");
            dismiss();
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE resizes the window when the keyboard opens, so the input row stays above
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setHint(String hint) {
        etText.setHint(hint);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public void showKeyboard() {
        // Focus must come first, because showSoftInput acts on a focused view. This takes effect
        // only while the dialog is showing.
        etText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etText, 0);
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden using the field's window token, and this runs before the dialog
        // closes.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
        }
    }
}
