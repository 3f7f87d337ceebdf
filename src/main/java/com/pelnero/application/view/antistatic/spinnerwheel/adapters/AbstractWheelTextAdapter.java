/*
 * Supplies the wheel's rows: a fixed count of ten, and one view per request. The view is inflated
 * from a layout only when none is given to reuse. Its text is set from getItemText when the
 * inflated root is a TextView.
 */
package com.pelnero.application.view.antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnero.application.R;

/**
 * 滚轮的数据适配器基类：10个数字槽位，每个槽位使用fragment_home_wheel布局
 */
public abstract class AbstractWheelTextAdapter {

    /** 槽位数目，对应数字0到9 */
    public static final int ITEMS_COUNT = 10;

    protected final Context context;

    private final LayoutInflater inflater;

    public AbstractWheelTextAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 返回指定位置的槽位视图，convertView不为空时复用
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The view is not attached to a parent, only returned; the wheel measures and lays it
            // out itself.
            view = inflater.inflate(R.layout.fragment_home_wheel, parent, false);
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(getItemText());
        }
        return view;
    }

    /**
     * 槽位显示的文字
     */
    protected abstract CharSequence getItemText();

    public int getItemsCount() {
        return ITEMS_COUNT;
    }
}
