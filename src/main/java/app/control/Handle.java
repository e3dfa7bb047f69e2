package app.control;

/**
 * Marks an object that can be held and controlled. It declares no members.
 */
public interface Handle {
}
