/*
 * Tells the player the answer was right and asks whether to go on: the listener gets 1 for the
 * next question, 0 for staying.
 */
package jzfd.hbgrzn.aktsgxm.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class DialogAdd1 {
    public interface OnAnswerListener {
        void onAnswer(int state);
    }

    private final Context context;
    private OnAnswerListener listener;

    public DialogAdd1(Context context) {
        this.context = context;
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    public QMUIDialog show() {
        return new QMUIDialog.MessageDialogBuilder(context).setTitle("恭喜").setMessage("您猜对了！")
                .addAction("留在本题", (dialog, index) -> answer(dialog, 0))
                .addAction("下一题", (dialog, index) -> answer(dialog, 1)).show();
    }

    private void answer(QMUIDialog dialog, int state) {
        dialog.dismiss();
        if (listener != null) listener.onAnswer(state);
    }
}
