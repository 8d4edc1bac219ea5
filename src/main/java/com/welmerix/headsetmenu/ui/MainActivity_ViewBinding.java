/*
 * Butter Knife binding for MainActivity: the constructor looks up mainListView in the given view,
 * by default the window's decor view, and assigns it to the activity; unbind() clears that field
 * and drops the activity reference.
 */
package com.welmerix.headsetmenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.headsetmenu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainListView = Utils.findRequiredViewAsType(source, R.id.mainListView, "field 'mainListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainListView = null;
  }
}
