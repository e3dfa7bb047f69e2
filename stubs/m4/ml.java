// Stand-in for an ads SDK internal (not served by any registry): a metadata listener.
package m4;

public interface ml extends i8_2 {
}
