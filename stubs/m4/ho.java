// Stand-in for an ads SDK internal (not served by any registry): an ad web-view client type.
package m4;

public interface ho {
}
