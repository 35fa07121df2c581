/*
 * About the chess game, in a dialog that reports its closing.
 */
package jzfd.hbgrzn.aktsgxm.view;

import android.content.Context;
import android.content.DialogInterface;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class AboutDialog {
    public static QMUIDialog show(Context context, DialogInterface.OnDismissListener onDismiss) {
        return HelpDialog.show(context, "关于", "中国象棋人机对战 1.0\n音效、先后手、让子和棋子样式可在设置中调整。", onDismiss);
    }
}
