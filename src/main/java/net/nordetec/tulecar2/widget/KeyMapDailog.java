/*
 * Bottom input dialog whose send button shows a progress bar and passes the typed text, empty
 * included, to SendBackListener. It neither hides the progress nor dismisses itself, so the
 * listener calls hideProgressdialog and dismisses when done.
 */
package net.nordetec.tulecar2.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * 底部输入框: an input with a send button at the bottom of the screen. Send shows the progress
 * and hands the text to the listener, which closes the dialog when it is done.
 */
public class KeyMapDailog extends DialogFragment {
    private String hint;
    private SendBackListener sendBackListener;
    private ProgressBar progressBar;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        this.hint = hint;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_key_map, null);
        final EditText inputDlg = (EditText) view.findViewById(R.id.dialog_comment_et);
        TextView sendTv = (TextView) view.findViewById(R.id.dialog_comment_send_tv);
        // Kept in a field so hideProgressdialog can reach it after the dialog is built.
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_comment_pb);
        inputDlg.setHint(hint);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // Each tap sends again, even while the progress bar is already showing.
                sendBackListener.sendBack(inputDlg.getText().toString());
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Opens the soft keyboard together with the dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public void hideProgressdialog() {
        // progressBar is only set once onCreateDialog has run, so a call before that does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
