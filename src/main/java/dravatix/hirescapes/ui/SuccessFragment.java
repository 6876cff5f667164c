/*
 * Shows a thank-you page that greets the prospect by first name, then removes itself after ten
 * seconds. newInstance stores the prospect in the arguments, onCreate reads it back, and
 * onViewCreated builds the greeting and starts the timer, which onDestroyView cancels.
 */
package dravatix.hirescapes.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dravatix.hirescapes.R;
import dravatix.hirescapes.entity.Prospect;
import dravatix.hirescapes.fonts.CustomFontHelper;

public class SuccessFragment extends Fragment {


    private TextView mTitle, mSubTitle;
    private Prospect prospect;

    /**
     * Ten seconds with one-second ticks; only the finish does anything.
     */
    CountDownTimer timer = new CountDownTimer(10000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            try {
                // Pops the top entry only when the back stack is non-empty; when the fragment is
                // detached getActivity() is null, and the catch absorbs the failure.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The prospect goes into the arguments Bundle, which is restored when the fragment is
     * recreated.
     */
    public static Fragment newInstance(Prospect prospect) {
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable("prospect", prospect);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the arguments are missing, prospect stays null, and the greeting below fails
            // inside its own catch.
            prospect = getArguments().getParcelable("prospect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubTitle = view.findViewById(R.id.thank_you_sub_title);
        mSubTitle.setTypeface(CustomFontHelper.getCustomFont("", getActivity()));
        mTitle = view.findViewById(R.id.thank_you_title);
        mTitle.setTypeface(CustomFontHelper.getCustomFont("bold", getActivity()));

        try {
            // The first space-separated word is appended: "Alpha Beta" gives ", Alpha!"; a name
            // starting with a space gives an empty first word and ", !".
            mTitle.append(", " + prospect.getName().split(" ")[0] + "!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started after the greeting, so the page stays for ten seconds from the moment the view
        // is built.
        timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling prevents a later onFinish from popping whatever entry is on top by then.
        timer.cancel();
    }
}
