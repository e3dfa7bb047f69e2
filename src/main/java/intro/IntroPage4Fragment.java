/*
 * Shows the fourth intro page through the layout-taking Fragment constructor, with no code of its
 * own.
 */
package intro;

import androidx.fragment.app.Fragment;

import com.obvotec.getdeletedmessages.R;

/**
 * Intro page 4: notification access.
 */
public class IntroPage4Fragment extends Fragment {

    public IntroPage4Fragment() {
        super(R.layout.intro_page4);
    }
}
