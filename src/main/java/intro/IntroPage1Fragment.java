/*
 * Shows the first intro page; the Fragment constructor inflates the layout it is given.
 */
package intro;

import androidx.fragment.app.Fragment;

import com.obvotec.getdeletedmessages.R;

/**
 * Intro page 1: welcome.
 */
public class IntroPage1Fragment extends Fragment {

    public IntroPage1Fragment() {
        super(R.layout.intro_page1);
    }
}
