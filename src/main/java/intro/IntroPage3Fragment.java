/*
 * Shows the third intro page; the superclass inflates the given layout when its view is created.
 */
package intro;

import androidx.fragment.app.Fragment;

import com.obvotec.getdeletedmessages.R;

/**
 * Intro page 3: storage permission.
 */
public class IntroPage3Fragment extends Fragment {

    public IntroPage3Fragment() {
        super(R.layout.intro_page3);
    }
}
