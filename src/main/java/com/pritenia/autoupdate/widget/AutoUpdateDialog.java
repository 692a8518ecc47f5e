/*
 * Builds a modal dialog with an optional title, optional body text or custom view, and OK and
 * Cancel buttons. Its width is 80% of the screen's shorter side. The constructor inflates the
 * layout and routes both button clicks to the dialog itself. Setters can then change texts,
 * colours or content, and one of the show variants picks which buttons are visible before showing.
 * A button click tells the registered listener whether it was OK, then dismisses the dialog.
 * Showing is skipped when the context is an Activity that is finishing.
 */
package com.pritenia.autoupdate.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritenia.autoupdate.R;
import com.pritenia.autoupdate.utils.DeviceInfoUtil;

/**
 * 自定义的Dialog
 */
public class AutoUpdateDialog extends Dialog implements
        View.OnClickListener
{
    private TextView mTitleTextView, mContentTextView;
    private TextView mOkTextView, mCancelTextView;
    private RelativeLayout mCustomPanel;
    private Context mContext;
    /**
     * Optional; when null, a button click still dismisses the dialog but reports nothing.
     */
    private OnDialogClickListener mListener;

    public AutoUpdateDialog(Context context) {
        // Passing 0 for both ids makes initView hide the title and content views until a setter
        // shows them again.
        this(context, 0, 0);
    }

    public AutoUpdateDialog(Context context, int title, int content) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        initView(title, content);
    }

    private void initView(int title, int content) {
        setContentView(R.layout.alert_dialog_layout);
        mCustomPanel = findViewById(R.id.custom_panel);
        mTitleTextView = findViewById(R.id.dialog_title);
        mContentTextView = findViewById(R.id.dialog_content);
        mOkTextView = findViewById(R.id.txt_ok);
        mCancelTextView = findViewById(R.id.txt_cancel);
        mOkTextView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        // Resource ids are positive, so 0 or any non-positive value means no text, and the view is
        // collapsed with GONE.
        if (title > 0) {
            mTitleTextView.setText(title);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
        if (content > 0) {
            mContentTextView.setText(content);
        } else {
            mContentTextView.setVisibility(View.GONE);
        }
        // Neither back nor an outside touch closes the dialog, so it closes through a button click
        // or a dismiss call by the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //设置大小
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = DeviceInfoUtil.getDisplayMetrics(mContext);
        // Using the shorter side lets the width fit in both orientations. For example, 1080x1920
        // gives shortSide 1080 and a width of 864 px. The height follows the content.
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        lp.width = (int) (shortSide * 0.8);
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    public void setTitle(String title) {
        // Made visible because the constructor hides the title when no title id was given.
        mTitleTextView.setVisibility(View.VISIBLE);
        mTitleTextView.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public void setContent(int msgId) {
        setContent(mContext.getString(msgId));
    }

    public void setContent(String msg) {
        mContentTextView.setVisibility(View.VISIBLE);
        mContentTextView.setText(msg);
    }

    public void setContent(SpannableStringBuilder style) {
        mContentTextView.setVisibility(View.VISIBLE);
        mContentTextView.setText(style);
    }

    public void addContentView(View view) {
        // 移除Content文本
        mContentTextView.setVisibility(View.GONE);
        mCustomPanel.setVisibility(View.VISIBLE);
        mCustomPanel.addView(view);
    }

    public void addContentView(int layoutId) {
        // With a null root, the inflated layout's own root layout attributes are not applied.
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        addContentView(view);
    }

    public void setCancelText(int resId) {
        setCancelText(mContext.getString(resId));
    }

    public void setCancelText(String text) {
        mCancelTextView.setText(text);
    }

    public void setOkText(int resId) {
        setOkText(mContext.getString(resId));
    }

    public void setOkText(String text) {
        mOkTextView.setText(text);
    }

    public void setOkTextColor(int color){
        mOkTextView.setTextColor(color);
    }

    public void setCancelTextColor(int color){
        mCancelTextView.setTextColor(color);
    }

    /**
     * Shows only when the context is not a finishing Activity, because a dialog cannot attach its
     * window to an Activity that is going away.
     */
    private void showDialog(){
        if(mContext != null){
            if(mContext instanceof Activity){
                Activity currActivity = (Activity)mContext;
                if(!currActivity.isFinishing()){
                    super.show();
                }
            }else {
                super.show();
            }
        }
    }

    @Override
    public void show() {
        // Both buttons are reset to visible because an earlier show variant may have hidden one.
        mOkTextView.setVisibility(View.VISIBLE);
        mCancelTextView.setVisibility(View.VISIBLE);
        showDialog();
    }

    public void showOnlyOk() {
        // INVISIBLE rather than GONE keeps the layout space, so OK stays where it is; OK is made
        // visible again because an earlier show variant may have hidden it.
        mOkTextView.setVisibility(View.VISIBLE);
        mCancelTextView.setVisibility(View.INVISIBLE);
        showDialog();
    }

    public void showOnlyCancel(){
        mCancelTextView.setVisibility(View.VISIBLE);
        // Unlike showOnlyOk, OK is removed with GONE, so it gives up its layout space.
        mOkTextView.setVisibility(View.GONE);
        showDialog();
    }

    public void showNoButton(){
        // With no buttons and cancelling disabled, the dialog stays until code calls dismiss.
        mOkTextView.setVisibility(View.GONE);
        mCancelTextView.setVisibility(View.GONE);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are wired here, so any id other than OK counts as Cancel.
        boolean isOk = v.getId() == R.id.txt_ok;
        if (null != mListener) {
            mListener.onClick(isOk);
        }
        // The listener runs first, while the dialog is still showing.
        dismiss();
    }

    /**
     * Callback for button clicks, invoked before the dialog dismisses itself.
     */
    public interface OnDialogClickListener {
        /**
         * @param isOk OK键返回true，否则返回false
         */
        void onClick(boolean isOk);
    }

}
