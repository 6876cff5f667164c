/*
 * Collects a name, an email and a customer-or-contractor choice in a dialog, checks them, and
 * posts them as a Prospect through RestCall. A one-minute CountDownTimer starts when the view is
 * built, shows the time left, and closes the dialog when it runs out; the close icon goes through
 * the same clear path. On a success reply the prospect goes to HomeActivity.openSuccessPage, which
 * dismisses this dialog. The two checkboxes' listeners keep exactly one of them checked after any
 * user change, like a radio pair.
 */
package dravatix.hirescapes.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import org.json.JSONObject;

import dravatix.hirescapes.R;
import dravatix.hirescapes.Utils;
import dravatix.hirescapes.callbacks.BaseCallback;
import dravatix.hirescapes.entity.Prospect;
import dravatix.hirescapes.fonts.CustomFontHelper;
import dravatix.hirescapes.network.RestCall;

public class InformationFragment extends DialogFragment {

    private ImageView mClose;
    private Button mSendBtn;
    private AppCompatCheckBox mCustomerChbx;
    private AppCompatCheckBox mContractorChbx;
    private LinearLayout mCustomerChbxLay;
    private LinearLayout mContractorChbxLay;
    private AppCompatEditText mUserNameEdit;
    private AppCompatEditText mEmailEdit;
    private TextInputLayout mUserNameEditInput;
    private TextInputLayout mEmailEditInput;
    private TextView timerTxt, mTitle, mSubTitle;
    private ProgressBar mProgress;

    /**
     * One timer per fragment instance: init starts it and onDestroyView cancels it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Minutes, then seconds in the minute; for example 45500 ms gives 45500/60000 = 0 and
            // 45 % 60 = 45, shown as "00:45".
            timerTxt.setText(String.format("%02d", millisUntilFinished / 60000) + ":" + String.format("%02d", (millisUntilFinished / 1000) % 60));
        }

        public void onFinish() {
            // When time runs out the dialog closes without sending anything.
            clear();
        }
    };

    /**
     * Hides the keyboard, then dismisses; the two steps are caught separately so dismiss still
     * runs when hiding the keyboard fails.
     */
    private void clear() {
        try {
            Utils.hideKeyboard(getActivity());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_info, container, false);
        // init wires the views, listeners and timer before the layout is returned.
        init(layout);
        return layout;
    }

    private void init(View view) {
        mClose = view.findViewById(R.id.img_close);
        mSendBtn = view.findViewById(R.id.send_btn);
        timerTxt = view.findViewById(R.id.timer_txt);
        mCustomerChbx = view.findViewById(R.id.customer_radio_button);
        mContractorChbx = view.findViewById(R.id.contractor_radio_button);
        mCustomerChbxLay = view.findViewById(R.id.customer_radio_button_lay);
        mContractorChbxLay = view.findViewById(R.id.contractor_radio_button_lay);

        mUserNameEditInput = view.findViewById(R.id.user_name_input_lay);
        mUserNameEdit = view.findViewById(R.id.user_name_input);
        mEmailEdit = view.findViewById(R.id.email_input);
        mEmailEditInput = view.findViewById(R.id.email_input_lay);
        mProgress = view.findViewById(R.id.progressbar);

        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);

        // "bold" maps to Roboto Medium and every other name to Regular.
        timerTxt.setTypeface(CustomFontHelper.getCustomFont("bold", getActivity()));
        mCustomerChbx.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mContractorChbx.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mUserNameEditInput.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mUserNameEdit.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mEmailEdit.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mEmailEditInput.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mSubTitle.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mTitle.setTypeface(CustomFontHelper.getCustomFont("bold", getActivity()));

        // Only this listener changes colors and backgrounds, so it must run on every change.
        // Checking contractor calls customer.setChecked(false), which arrives here in the else
        // branch; checking customer sets contractor to false, whose listener sets customer back to
        // true. That call changes nothing, so no further listener fires and the chain stops.
        mCustomerChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: customer shows selected and contractor is cleared; unchecking customer
                // instead makes contractor the checked one.
                if (isChecked) {
                    mContractorChbx.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                    mCustomerChbx.setTextColor(Color.WHITE);
                    mContractorChbx.setChecked(false);
                    mCustomerChbxLay.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_selected));
                    mContractorChbxLay.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_unselected));
                } else {
                    mCustomerChbx.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                    mContractorChbx.setTextColor(Color.WHITE);
                    mContractorChbx.setChecked(true);
                    mCustomerChbxLay.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_unselected));
                    mContractorChbxLay.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.checkbox_selected));
                }
            }
        });
        // Mirrors the choice onto the customer box, and that box's listener then updates both
        // boxes' styling.
        mContractorChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCustomerChbx.setChecked(false);
                } else
                    mCustomerChbx.setChecked(true);

            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so a shake animation is not covered by
                // it.
                Utils.hideKeyboard(getActivity());
                if (checkField()) {
                    mProgress.setVisibility(View.VISIBLE);
                    // The customer box state plus the fields' text as typed, untrimmed.
                    final Prospect prospect = new Prospect(mCustomerChbx.isChecked(), mUserNameEdit.getText().toString(), mEmailEdit.getText().toString());
                    // saveProspect passes no result type, so a reply arrives at
                    // onSuccess(JSONObject) or onError; a 400 reply also counts as success.
                    RestCall.saveProspect(prospect, new BaseCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // The catch covers a cast failure, or an activity that is gone when
                            // the reply lands after the dialog has closed.
                            try {
                                mProgress.setVisibility(View.GONE);
                                ((HomeActivity) getActivity()).openSuccessPage(prospect);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // Only the spinner is hidden; the dialog stays open with its inputs,
                            // so the user can press send again.
                            mProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(Object genericItem) {
                            // Not reached for this request, because it is posted without a result
                            // type.
                            mProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        // Starts the countdown each time the view is built.
        timer.start();
    }

    /**
     * Checks in order the name, then an empty email, then the email's format; the first failure
     * shakes that field and returns false. A name of "  " shakes the name layout and stops without
     * checking the email.
     */
    private boolean checkField() {
        boolean isCorrect = false;
        if (!Utils.checkFieldIsNotEmpty(mUserNameEdit))
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(1)
                    .playOn(mUserNameEditInput);
        else if (!Utils.checkFieldIsNotEmpty(mEmailEdit))
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(1)
                    .playOn(mEmailEdit);
        else if (Utils.isEmailValid(mEmailEdit.getText().toString()))
            isCorrect = true;
        else
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .repeat(1)
                    .playOn(mEmailEdit);
        // True only when the name has text and the email matches the pattern.
        return isCorrect;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onTick from writing to the destroyed timerTxt and onFinish from dismissing later.
        timer.cancel();
    }


}
