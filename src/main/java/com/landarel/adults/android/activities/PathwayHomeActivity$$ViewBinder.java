/*
 * Assigns PathwayHomeActivity's toolbar and its title view from ids toolbar and title, casting the
 * title to CustomTextView, and sets both fields to null on unbind.
 */
package com.landarel.adults.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.views.CustomTextView;

public class PathwayHomeActivity$$ViewBinder<T extends com.landarel.adults.android.activities.PathwayHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing or the view has another type, binding stops with an error that names
    // the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'toolbarTitle'");
    target.toolbarTitle = (CustomTextView) finder.castView(view, R.id.title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
