/*
 * Main menu screen. onClick dispatches each tapped entry by its view id: it starts MainActivity
 * with a menu number or, for sub-menu entries, PathwayHomeActivity with a sub-menu number, both
 * under the MENU_SELECTED extra. The eighth entry instead toggles an inflated sub-menu in and out
 * of menuLayout at a fixed index, then scrolls to that entry's offset. onResume binds the views
 * and records that offset once layout is done; isExpanded tracks whether the sub-menu is currently
 * inserted.
 */
package com.landarel.adults.android.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.app.Constants;
import com.landarel.adults.android.views.CustomTextView;

public class MenuActivity extends BaseActivity{
    @Bind(R.id.menu_layout)
    public LinearLayout menuLayout;
    @Bind(R.id.main_menu8)
    public CustomTextView mainMenu8;
    @Bind(R.id.menu_scroll_view)
    public ScrollView menuScrollview;

    /**
     * True while the sub-menu sits at SUB_MENU_POSITION in menuLayout. It starts false, so the
     * first tap inserts the sub-menu.
     */
    private boolean isExpanded;
    /**
     * Vertical offset of mainMenu8 within its parent, measured after layout; it is 0 until the
     * first layout callback runs.
     */
    private int top;

    /**
     * Child index where the sub-menu is inserted and later removed. addView throws if this index
     * exceeds menuLayout's child count.
     */
    private static final int SUB_MENU_POSITION = 16;
    /**
     * Milliseconds to wait after inserting the sub-menu before scrolling.
     */
    private static final int TIME_OUT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding happens here, not in onCreate, so the views are looked up again on every resume
        // and a new layout listener is added each time.
        ButterKnife.bind(this);

        // getTop returns 0 before layout, so the offset is read in a global-layout callback that
        // removes itself the first time it runs.
        mainMenu8.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions need the
                // deprecated removeGlobalOnLayoutListener.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mainMenu8.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else{
                    mainMenu8.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                top = mainMenu8.getTop();
            }
        });
    }

    /**
     * Handles taps from any menu entry by branching on its id; an id that matches no case does
     * nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.main_menu1:
                Intent menu1Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu1Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU1);
                startActivity(menu1Intent);
                break;
            case R.id.main_menu2:
                Intent menu2Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu2Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU2);
                startActivity(menu2Intent);
                break;
            case R.id.main_menu3:
                Intent menu3Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu3Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU3);
                startActivity(menu3Intent);
                break;
            case R.id.main_menu4:
                Intent menu4Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu4Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU4);
                startActivity(menu4Intent);
                break;
            case R.id.main_menu5:
                Intent menu5Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu5Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU5);
                startActivity(menu5Intent);
                break;
            case R.id.main_menu6:
                Intent menu6Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu6Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU6);
                startActivity(menu6Intent);
                break;
            case R.id.main_menu7:
                Intent menu7Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu7Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU7);
                startActivity(menu7Intent);
                break;
            case R.id.main_menu8:
                // Flipping the flag first makes the branch below act on the new state: the first
                // tap expands, the second collapses.
                isExpanded = !isExpanded;
                if (isExpanded) {
                    LinearLayout subMenuLayout = (LinearLayout) View.inflate(MenuActivity.this, R.layout.sub_menu_layout, null);
                    // Collapsing removes whatever child is at index 16, so nothing else may be
                    // inserted ahead of it while the sub-menu is expanded.
                    menuLayout.addView(subMenuLayout, SUB_MENU_POSITION);
                    // The scroll waits 100 ms so the newly added sub-menu can be laid out before
                    // smoothScrollTo moves to the stored offset top.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            menuScrollview.smoothScrollTo(0, top);
                        }
                    }, TIME_OUT);
                } else {
                    menuLayout.removeViewAt(SUB_MENU_POSITION);
                }
                break;
            case R.id.main_menu9:
                Intent menu9Intent = new Intent(MenuActivity.this, MainActivity.class);
                menu9Intent.putExtra(Constants.MENU_SELECTED, Constants.MENU9);
                startActivity(menu9Intent);
                break;
            // Sub-menu entries open PathwayHomeActivity, which reads the same MENU_SELECTED extra
            // to choose a questionnaire.
            case R.id.sub_menu1:
                Intent subMenu1Intent = new Intent(MenuActivity.this, PathwayHomeActivity.class);
                subMenu1Intent.putExtra(Constants.MENU_SELECTED, Constants.SUB_MENU1);
                startActivity(subMenu1Intent);
                break;
            case R.id.sub_menu2:
                Intent subMenu2Intent = new Intent(MenuActivity.this, PathwayHomeActivity.class);
                subMenu2Intent.putExtra(Constants.MENU_SELECTED, Constants.SUB_MENU2);
                startActivity(subMenu2Intent);
                break;
            case R.id.sub_menu3:
                Intent subMenu3Intent = new Intent(MenuActivity.this, PathwayHomeActivity.class);
                subMenu3Intent.putExtra(Constants.MENU_SELECTED, Constants.SUB_MENU3);
                startActivity(subMenu3Intent);
                break;
            case R.id.sub_menu4:
                Intent subMenu4Intent = new Intent(MenuActivity.this, PathwayHomeActivity.class);
                subMenu4Intent.putExtra(Constants.MENU_SELECTED, Constants.SUB_MENU4);
                startActivity(subMenu4Intent);
                break;
            case R.id.sub_menu5:
                Intent subMenu5Intent = new Intent(MenuActivity.this, PathwayHomeActivity.class);
                subMenu5Intent.putExtra(Constants.MENU_SELECTED, Constants.SUB_MENU5);
                startActivity(subMenu5Intent);
                break;
        }
    }
}
