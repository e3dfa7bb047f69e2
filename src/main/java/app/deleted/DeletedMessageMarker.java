package app.deleted;

/**
 * Passed to DeletedNotifier when a saved text was the deleted-message placeholder. It carries no data.
 */
public class DeletedMessageMarker {
}
