/*
 * Finds BlacklistActivity's list view and add button by id and assigns them to its fields, failing
 * when a required view is missing or has the wrong type. unbind clears both fields and may run
 * only once.
 */
package com.welmerix.headsetmenu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.headsetmenu.R;

public class BlacklistActivity_ViewBinding implements Unbinder {
  private BlacklistActivity target;

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target) {
    // With no root given, views are searched in the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
    this.target = target;

    target.blackListView = Utils.findRequiredViewAsType(source, R.id.blacklistListView, "field 'blackListView'", ListView.class);
    target.addToBlacklistButton = Utils.findRequiredViewAsType(source, R.id.addToBlacklistButton, "field 'addToBlacklistButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackListView = null;
    target.addToBlacklistButton = null;
  }
}
