/*
 * Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker.OptionPicker), written
 * for this project from LoanFragment's calls. Instead of a wheel, show() opens a dialog listing
 * the options (text in the set colour and size, separated by lines in the set line colour, the
 * selected one scrolled into view); a tap closes it and reports the index and text. The offset
 * (rows shown around a wheel's centre) has no meaning for a list and is only kept.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity mActivity;
    private final String[] mItems;
    private int mTextColor = Color.BLACK;
    private int mLineColor = Color.LTGRAY;
    private int mSelectedIndex;
    private int mTextSize = 16;
    private OnOptionPickListener mListener;

    public OptionPicker(Activity activity, String[] items) {
        mActivity = activity;
        mItems = items;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /** In sp. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(mTextColor);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mSelectedIndex = which;
                        if (mListener != null) {
                            mListener.onOptionPicked(which, mItems[which]);
                        }
                    }
                })
                .show();
        ListView list = dialog.getListView();
        list.setDivider(new ColorDrawable(mLineColor));
        list.setDividerHeight(1);
        list.setSelection(mSelectedIndex);
    }
}
