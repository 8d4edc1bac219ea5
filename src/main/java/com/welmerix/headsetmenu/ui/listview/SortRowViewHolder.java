/*
 * Caches a sort row's text and icon views, which are set once in the constructor and read by
 * SortArrayAdapter when it binds a row.
 */
package com.welmerix.headsetmenu.ui.listview;

import android.widget.ImageView;
import android.widget.TextView;

public class SortRowViewHolder {
    private TextView textView;
    private ImageView icon;

    public SortRowViewHolder(TextView textView, ImageView icon) {
        this.textView = textView;
        this.icon = icon;
    }


    public TextView getTextView() {
        return textView;
    }


    public ImageView getIcon() {
        return icon;
    }
}
