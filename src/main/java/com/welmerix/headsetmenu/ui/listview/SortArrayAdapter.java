/*
 * Binds each App's name and icon bitmap into rows built from the sortview_row layout. ArrayAdapter
 * inflates a new row or reuses convertView. A newly made row gets its text and icon views cached
 * in a SortRowViewHolder tag, so later reuse of the row skips findViewById.
 */
package com.welmerix.headsetmenu.ui.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.ui.SortActivity;

import java.util.List;

public class SortArrayAdapter extends ArrayAdapter<App> {

    public SortArrayAdapter(SortActivity context, List<App> apps) {
        // The rowTextView id tells ArrayAdapter which TextView gets the item's default text, and
        // getView then overwrites it with the app name.
        super(context, R.layout.sortview_row, R.id.rowTextView, apps);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        if (row != convertView) //new view, cache it
            if (row != null) {
                TextView textView = row.findViewById(R.id.rowTextView);
                ImageView icon = row.findViewById(R.id.icon);

                row.setTag(new SortRowViewHolder(textView, icon));
            }

        // A recycled convertView already carries the holder it was given when it was first
        // created.
        SortRowViewHolder viewHolder = (SortRowViewHolder) row.getTag();

        String appName = getItem(position).getName();

        viewHolder.getTextView().setText(appName);
        viewHolder.getIcon().setImageBitmap(getItem(position).getIconAsBitmap());


        return row;
    }
}
