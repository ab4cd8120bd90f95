package com.jalvofen.beautyflowerwallpaper.hdforiphone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the subclass's layout through setContentView(), makes
 * its Toolbar the action bar and shows Up when the parent can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether Up can lead from an activity to the parent that its
     * getParentClassNamesArray() names.
     */
    public static class ParentReachabilityChecker {
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            return parentClass(activity) != null;
        }
    }

    /**
     * Returns the first class named by the activity's parent class names that can be loaded and is
     * not the activity's own, or null.
     */
    static Class<?> parentClass(AndromoActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                Class<?> parent = Class.forName(className);
                if (parent != activity.getClass()) {
                    return parent;
                }
            } catch (ClassNotFoundException ignore) {
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Sets the activity's layout. */
    protected abstract void setContentView();

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isParentReachable() {
        return isDetailActivity();
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    /** A detail activity goes back to the screen that opened it on Up. */
    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return null;
    }

    protected String getActivityTypeForAnalytics() {
        return null;
    }

    /** Called when ads that were held back may load now. */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = isDetailActivity() ? null : parentClass(this);
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
