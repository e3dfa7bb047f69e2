/*
 * Shows the second intro page by handing its layout resource to the Fragment constructor.
 */
package intro;

import androidx.fragment.app.Fragment;

import com.obvotec.getdeletedmessages.R;

/**
 * Intro page 2: battery-optimisation exemption.
 */
public class IntroPage2Fragment extends Fragment {

    public IntroPage2Fragment() {
        super(R.layout.intro_page2);
    }
}
