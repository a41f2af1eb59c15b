/*
 * Fills MainActivity's content WebView, menuTitle TextView and toolbar from the views with ids
 * content, menu_title and toolbar, casting each view to its field's type. On unbind it sets all
 * three fields back to null.
 */
package com.landarel.adults.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landarel.adults.android.R;

public class MainActivity$$ViewBinder<T extends com.landarel.adults.android.activities.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup stops with an error naming the field when the id is missing or the view has
    // another type. The fields must stay non-private so these direct writes compile.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (WebView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.menu_title, "field 'menuTitle'");
    target.menuTitle = (TextView) finder.castView(view, R.id.menu_title, "field 'menuTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.menuTitle = null;
    target.toolbar = null;
  }
}
