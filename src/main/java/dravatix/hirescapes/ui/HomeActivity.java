/*
 * Shows the start screen and drives the flow between screens. openDialog opens InformationFragment
 * as a dialog; when that dialog reports a saved prospect, openSuccessPage dismisses it and puts a
 * SuccessFragment on the back stack over the container. Back hides the keyboard in two ways and
 * pops one back-stack entry, never calling super, so with an empty back stack the activity stays
 * open.
 */
package dravatix.hirescapes.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import dravatix.hirescapes.R;
import dravatix.hirescapes.Utils;
import dravatix.hirescapes.entity.Prospect;
import dravatix.hirescapes.fonts.CustomFontHelper;

public class HomeActivity extends AppCompatActivity {

    private TextView mTitle, mDesc;
    private Button mButton;
    private InformationFragment mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mTitle = findViewById(R.id.title);
        mDesc = findViewById(R.id.description);
        mButton = findViewById(R.id.button_start);


        // The empty name loads Roboto Regular and "bold" loads Roboto Medium.
        mTitle.setTypeface(CustomFontHelper.getCustomFont("", this));
        mDesc.setTypeface(CustomFontHelper.getCustomFont("", this));
        mButton.setTypeface(CustomFontHelper.getCustomFont("bold", this));

    }

    public void openDialog(View view) {
        mDialog = new InformationFragment();
        mDialog.show(getSupportFragmentManager(), "");
        // Acts on whatever view has focus at this moment; with nothing focused, no keyboard is
        // shown.
        showKeyboard();
    }

    public void openSuccessPage(Prospect prospect) {
        // mDialog is set only in openDialog, so this method must follow openDialog or it throws.
        mDialog.dismiss();
        hideKeyboard();
        // Pops the top back-stack entry, if any, before adding the new page.
        getSupportFragmentManager().popBackStackImmediate();
        // Being on the back stack lets the back key or SuccessFragment's own timer remove the
        // page.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, SuccessFragment.newInstance(prospect))
                .addToBackStack("SuccessFragment")
                .commit();

    }


    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Each step is caught on its own, so a failure in one step does not skip the others.
        try {
            Utils.hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportFragmentManager().popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
