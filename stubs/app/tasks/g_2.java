// Stand-in for an ads SDK internal (not served by any registry): a result holder.
package app.tasks;

public class g_2 {
    public Object a;
}
