/*
 * Shows a help screen built from eight page layouts in a swipeable pager, with a row of
 * page-indicator dots and a sliding side menu for moving to the other screens. onCreate resolves
 * every view, layout and drawable id by name at runtime and fills the dot and page-layout arrays.
 * It then wires up the pager, its adapter and page listener, and the menu buttons. Clicks arrive
 * in onClick: the menu button only opens or closes the side menu, while each navigation entry
 * starts its activity and finishes this one. The back key does the same, always going to scanning.
 */
package com.solvalor.yscanner.oem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.slidingmenu.lib.app.SlidingActivity;
import com.solvalor.yscanner.qrmoa.QrmoaClient;
import com.solvalor.yscanner.qrmoa.ResourceHelper;

public class YsnHelpActivity extends SlidingActivity implements View.OnClickListener {

    private ViewPager viewPager;
    int currentPage = 0;
    /**
     * Number of indicator dots; dotIds is sized from it, though onCreate fills its eight slots one
     * by one.
     */
    private final int dotCount = 8;
    /**
     * Layout ids of the eight help pages, null until onCreate fills them.
     */
    int[] subViewLayouts = null;
    /**
     * View ids of the indicator dots, all zero until onCreate resolves them, so resetDots needs
     * onCreate to have run first.
     */
    int[] dotIds = new int[dotCount];

    /**
     * Turns every indicator dot to the off image; the drawable id is looked up again for each dot.
     */
    protected final void resetDots() {
        for (int i : dotIds)
            ((ImageView) findViewById(i)).setImageDrawable(getResources().getDrawable(ResourceHelper.getResourceId(getResources(), "ysn_help_dot_off", "drawable")));
    }

    /**
     * Back does not return to the previous activity on the stack: it opens the scan screen and
     * closes help.
     */
    @Override
    public void onBackPressed() {
        Intent scan = new Intent(QrmoaClient.actionScan);
        startActivity(scan);
        finish();
    }

    @Override
    public void onClick(View arg0) {
        // Stays null for an id that matches no branch, so such a click does nothing.
        Intent intent = null;

        if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id")) {
            // The menu button just opens or closes the side menu and leaves this screen in place.
            toggle();
            return;
        } else if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id")) {
            // Unlike the entries below, the shortcut does not call toggle() before leaving.
            intent = new Intent(QrmoaClient.actionScan);
        } else if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id")) {
            // Closes the side menu before leaving for the chosen screen.
            toggle();
            intent = new Intent(QrmoaClient.actionScan);
        } else if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id")) {
            toggle();
            intent = new Intent(QrmoaClient.actionHistory);
        } else if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id")) {
            toggle();
            intent = new Intent(QrmoaClient.actionHelp);
        } else if (arg0.getId() == ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id")) {
            toggle();
            intent = new Intent(QrmoaClient.actionGallery);
        }

        // Finishing after starting the target keeps help from staying on the stack under the
        // screen it opens.
        if (intent != null) {
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dot ids are resolved by resource name and type at runtime; the order 01 to 08 fixes each
        // dot's index in dotIds.
        dotIds[0] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot01", "id");
        dotIds[1] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot02", "id");
        dotIds[2] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot03", "id");
        dotIds[3] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot04", "id");
        dotIds[4] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot05", "id");
        dotIds[5] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot06", "id");
        dotIds[6] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot07", "id");
        dotIds[7] = ResourceHelper.getResourceId(getResources(), "ysn_help_dot08", "id");

        // Page layouts are resolved the same way, in page order, and both arrays are filled before
        // the adapter and page listener, which are handed this activity, are created.
        subViewLayouts = new int[8];
        subViewLayouts[0] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view1", "layout");
        subViewLayouts[1] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view2", "layout");
        subViewLayouts[2] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view3", "layout");
        subViewLayouts[3] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view4", "layout");
        subViewLayouts[4] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view5", "layout");
        subViewLayouts[5] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view6", "layout");
        subViewLayouts[6] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view7", "layout");
        subViewLayouts[7] = ResourceHelper.getResourceId(getResources(), "ysn_help_sub_view8", "layout");

        // The content view must be set before findViewById can find the pager inside it.
        setContentView(ResourceHelper.getResourceId(getResources(), "ysn_info_help", "layout"));
        viewPager = (ViewPager) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_viewPaper", "id"));

        HelpPagerAdapter adapter = new HelpPagerAdapter(this, this.getApplicationContext());
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));

        setBehindContentView(ResourceHelper.getResourceId(getResources(), "ysn_activity_menu", "layout"));
        // Keeps 100 pixels of the help screen in view while the side menu is open.
        getSlidingMenu().setBehindOffset(100);

        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_menu", "id"))).setOnClickListener(this);
        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan_shortcut", "id"))).setOnClickListener(this);

        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_scan", "id"))).setOnClickListener(this);
        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_history", "id"))).setOnClickListener(this);
        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_gallery", "id"))).setOnClickListener(this);
        ((Button) findViewById(ResourceHelper.getResourceId(getResources(), "ysn_btn_help", "id"))).setVisibility(View.GONE);
    }
}
