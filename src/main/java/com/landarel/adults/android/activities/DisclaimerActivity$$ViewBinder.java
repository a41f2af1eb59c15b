/*
 * Connects DisclaimerActivity's acceptButton field to the view with id accept_button when the
 * activity is bound, and sets the field back to null on unbind.
 */
package com.landarel.adults.android.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.landarel.adults.android.R;

public class DisclaimerActivity$$ViewBinder<T extends com.landarel.adults.android.activities.DisclaimerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops with an error naming the field if the view is missing, so the field is never
    // left null.
    view = finder.findRequiredView(source, R.id.accept_button, "field 'acceptButton'");
    target.acceptButton = (Button) finder.castView(view, R.id.accept_button, "field 'acceptButton'");
  }

  @Override public void unbind(T target) {
    target.acceptButton = null;
  }
}
