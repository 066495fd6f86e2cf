/*
 * ProgressDialog subclass that passes its context and style unchanged to the platform dialog.
 */
package view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示的对话框
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context, int style) {
        super(context, style);
    }
}
