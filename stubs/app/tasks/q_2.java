// Stand-in for an ads SDK internal (not served by any registry): a status constant.
package app.tasks;

public class q_2 {
    public static final q_2 m = new q_2();
}
