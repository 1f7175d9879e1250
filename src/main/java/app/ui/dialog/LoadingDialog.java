/*
 * Dialog base class that owns one lazily created ProgressDialog, which subclasses show and hide
 * around slow work.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog {

    public ProgressDialog progressDialog;

    public LoadingDialog(@NonNull Context context,int theme) {
        super(context,theme);
    }

    public void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses a single ProgressDialog; if it is already showing, it is dismissed and shown again,
     * so repeated calls keep one indicator.
     */
    public void showProgress(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
        }
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

}
