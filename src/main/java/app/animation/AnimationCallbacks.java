/*
 * Declares two calls: one made as an animation begins and one made as it finishes.
 */
package app.animation;

/**
 * Told when an animation starts and when it ends.
 */
public interface AnimationCallbacks {
    void onStart();

    void onEnd();
}
