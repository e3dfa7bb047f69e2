/*
 * Shows the last intro page; all its content comes from the layout passed to Fragment.
 */
package intro;

import androidx.fragment.app.Fragment;

import com.obvotec.getdeletedmessages.R;

/**
 * Intro page 5: done: the app is ready.
 */
public class IntroPage5Fragment extends Fragment {

    public IntroPage5Fragment() {
        super(R.layout.intro_page5);
    }
}
