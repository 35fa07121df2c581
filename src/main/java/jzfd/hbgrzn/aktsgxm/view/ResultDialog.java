/*
 * Shows a draw's result: the topic's title and the option it landed on.
 */
package jzfd.hbgrzn.aktsgxm.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class ResultDialog {
    public static QMUIDialog show(Context context, String title, String text) {
        return new QMUIDialog.MessageDialogBuilder(context).setTitle(title).setMessage(text)
                .addAction("确定", (dialog, index) -> dialog.dismiss()).show();
    }
}
