/*
 * The quiz's tip: the poster large, and a button that skips to the next question.
 */
package jzfd.hbgrzn.aktsgxm.view.game;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Builds a QMUI dialog whose content is an image that Glide loads from img. 取消 only dismisses the
 * dialog, while 下一题 dismisses it and then calls the listener.
 */
public class DialogTip {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final Context context;
    private final String img;
    /**
     * Read when 下一题 is clicked, not when the dialog is built, so a listener set after show() still
     * fires. While it is null the button only dismisses.
     */
    private OnConfirmListener listener;

    public DialogTip(Context context, String img) {
        this.context = context;
        this.img = img;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public QMUIDialog show() {
        ImageView poster = new ImageView(context);
        // Full width and a fixed height of 600 pixels, so the dialog keeps its size while Glide is
        // still loading the image.
        poster.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        Glide.with(context).load(img).into(poster);
        return new QMUIDialog.CustomDialogBuilder(context) {
            {
                setTitle("提示");
                addAction("取消", (dialog, index) -> dialog.dismiss());
                addAction("下一题", (dialog, index) -> {
                    dialog.dismiss();
                    if (listener != null) listener.onConfirm();
                });
            }

            @Override
            protected android.view.View onCreateContent(QMUIDialog dialog, com.qmuiteam.qmui.widget.dialog.QMUIDialogView parent, Context context) {
                return poster;
            }
        }.show();
    }
}
