/*
 * Keeps references to a row's label, checkbox and icon so they are looked up once and reused. They
 * are set only in the constructor and then read through getters.
 */
package com.welmerix.headsetmenu.ui.listview;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MainRowViewHolder {

    private CheckBox checkBox;
    private TextView textView;
    private ImageView icon;


    /**
     * The arguments come in the order text, checkbox, icon, which differs from the field order.
     */
    public MainRowViewHolder(TextView textView, CheckBox checkBox, ImageView icon) {
        this.checkBox = checkBox;
        this.textView = textView;
        this.icon = icon;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getIcon() {
        return icon;
    }

}
