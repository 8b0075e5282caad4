/*
 * Base screen for the app's activities that swaps between a parent content view and a fragment
 * panel, both found by id in the subclass layout. The info and settings menu items hide the parent
 * view, show the panel and add a fragment to the back stack; back, up and share restore the parent
 * view. The two view fields are looked up lazily on the first menu, back or up event. Subclasses
 * may override getOutputView to supply the text to share, and refreshOnBackStack to react to back
 * stack changes.
 */
package com.norteza.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norteza.R;
import com.norteza.fragment.InfoFragment;
import com.norteza.fragment.SettingsFragment;
import com.thunder.util.AppUtils;

public abstract class GenericActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {
    public View fragmentRootView;
    public View parentRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so every back stack change reaches refreshOnBackStack.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The share item is hidden when the subclass gives no output view, which is the case with
        // the default getOutputView because it returns null.
        MenuItem share = menu.findItem(R.id.share);
        if (share != null) {
            if (getOutputView() == null) {
                share.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Looked up on first use; the layout must contain both ids for the visibility calls below
        // to work.
        if (fragmentRootView == null) {
            fragmentRootView = findViewById(R.id.fragmentRootRL);
        }
        if (parentRootView == null) {
            parentRootView = findViewById(R.id.parentRootLL);
        }

        // If a panel fragment is showing, it is popped first, so choosing info or settings while
        // one is open replaces it instead of stacking on top of it.
        if (fragmentRootView.getVisibility() == View.VISIBLE) {
            getFragmentManager().popBackStack();
        }

        switch (item.getItemId()) {
            case R.id.info:
                fragmentRootView.setVisibility(View.VISIBLE);
                parentRootView.setVisibility(View.GONE);
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentRootRL, new InfoFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.settings:
                fragmentRootView.setVisibility(View.VISIBLE);
                parentRootView.setVisibility(View.GONE);
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentRootRL, new SettingsFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.share:
                // Shares the output view's current text, then returns to the parent view.
                if (getOutputView() != null) {
                    AppUtils.share(this, getOutputView().getText().toString());
                    fragmentRootView.setVisibility(View.GONE);
                    parentRootView.setVisibility(View.VISIBLE);
                }
                break;
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // When no panel is showing, the default back handling runs; the steps below still run
        // afterwards and leave the panel hidden and the parent shown.
        if (fragmentRootView == null || fragmentRootView.getVisibility() == View.GONE) {
            super.onBackPressed();
        }

        if (fragmentRootView == null) {
            fragmentRootView = findViewById(R.id.fragmentRootRL);
        }
        if (parentRootView == null) {
            parentRootView = findViewById(R.id.parentRootLL);
        }
        if (fragmentRootView.getVisibility() == View.VISIBLE) {
            getFragmentManager().popBackStack();
        }
        fragmentRootView.setVisibility(View.GONE);
        parentRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackStackChanged() {
        refreshOnBackStack();
    }

    // Hook for subclasses; does nothing by default
    public void refreshOnBackStack() {

    }

    @Override
    public boolean onNavigateUp() {
        // Pop the back stack and show the parent view again
        getFragmentManager().popBackStack();
        // Unlike onBackPressed, the pop above happens whether or not the panel is visible.
        if (fragmentRootView == null) {
            fragmentRootView = findViewById(R.id.fragmentRootRL);
        }
        if (parentRootView == null) {
            parentRootView = findViewById(R.id.parentRootLL);
        }
        fragmentRootView.setVisibility(View.GONE);
        parentRootView.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * The default of null hides the share item and skips sharing; subclasses return the view whose
     * text is shared.
     */
    public TextView getOutputView() {
        return null;
    }
}
