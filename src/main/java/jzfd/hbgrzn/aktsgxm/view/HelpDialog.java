/*
 * The chess game's rules, in a dialog that reports its closing.
 */
package jzfd.hbgrzn.aktsgxm.view;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class HelpDialog {
    public static QMUIDialog show(Context context, DialogInterface.OnDismissListener onDismiss) {
        // Passes the rules title and text to the shared builder below, which AboutDialog also
        // uses.
        return show(context, "帮助", "你执红棋在下方，电脑执黑棋。点选己方棋子，再点目标位置走子；"
                + "走法按中国象棋规则：马怕蹩腿，象不过河且怕塞眼，将帅不出九宫、不能照面，不能送将。"
                + "每步限时60秒，超时判负；将死对方即获胜。", onDismiss);
    }

    /**
     * One button that only dismisses; the listener is set on the built dialog, so it runs on every
     * dismissal, by the button or otherwise, and the dialog comes back already showing.
     */
    static QMUIDialog show(Context context, String title, String message, DialogInterface.OnDismissListener onDismiss) {
        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(context).setTitle(title).setMessage(message)
                .addAction("确定", (d, index) -> d.dismiss()).create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }
}
