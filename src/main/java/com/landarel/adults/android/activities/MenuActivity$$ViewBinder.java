/*
 * Assigns MenuActivity's menu container, its eighth menu entry and its scroll view from ids
 * menu_layout, main_menu8 and menu_scroll_view, and sets all three to null on unbind.
 */
package com.landarel.adults.android.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.views.CustomTextView;

public class MenuActivity$$ViewBinder<T extends com.landarel.adults.android.activities.MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = (LinearLayout) finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.main_menu8, "field 'mainMenu8'");
    target.mainMenu8 = (CustomTextView) finder.castView(view, R.id.main_menu8, "field 'mainMenu8'");
    // Each lookup fails with the quoted field name when the view is missing or has another type,
    // and the cast must match the activity's field type.
    view = finder.findRequiredView(source, R.id.menu_scroll_view, "field 'menuScrollview'");
    target.menuScrollview = (ScrollView) finder.castView(view, R.id.menu_scroll_view, "field 'menuScrollview'");
  }

  @Override public void unbind(T target) {
    target.menuLayout = null;
    target.mainMenu8 = null;
    target.menuScrollview = null;
  }
}
