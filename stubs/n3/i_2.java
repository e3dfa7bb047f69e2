// Stand-in for an ads SDK internal (not served by any registry): a completion listener.
package n3;

import app.tasks.q_2;

public interface i_2 {
    void a(q_2 status, Object result);
}
