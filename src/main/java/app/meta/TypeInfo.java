package app.meta;

/**
 * Describes a type. It declares no members.
 */
public interface TypeInfo {
}
