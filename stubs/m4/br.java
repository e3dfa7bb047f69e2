// Stand-in for an ads SDK internal (not served by any registry): an active-view owner.
package m4;

import org.json.JSONObject;

public class br {
    public Updater m;

    public interface Updater {
        void u(String name, JSONObject json);
    }
}
