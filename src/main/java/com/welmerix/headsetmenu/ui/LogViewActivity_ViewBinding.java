/*
 * Assigns LogViewActivity's log text view, clear and copy buttons and scroll view by id from the
 * given root view; unbind sets all four back to null. Unlike BlacklistActivity_ViewBinding, this
 * class is final and unbind has no @CallSuper.
 */
package com.welmerix.headsetmenu.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.headsetmenu.R;

public final class LogViewActivity_ViewBinding implements Unbinder {
  private LogViewActivity target;

  @UiThread
  public LogViewActivity_ViewBinding(LogViewActivity target) {
    // Uses the window's decor view as the root, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogViewActivity_ViewBinding(LogViewActivity target, View source) {
    this.target = target;

    // The text view is looked up under the id textView. Each lookup throws if the view is missing
    // or of another type.
    target.logTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'logTextView'", TextView.class);
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearButton, "field 'clearButton'", Button.class);
    target.copyButton = Utils.findRequiredViewAsType(source, R.id.copyButton, "field 'copyButton'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LogViewActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logTextView = null;
    target.clearButton = null;
    target.copyButton = null;
    target.scrollView = null;
  }
}
