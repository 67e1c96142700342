/*
 * Describes a container of j4.c_2 children with readiness, activity, emptiness and count queries,
 * plus calls to reset, start, select, attach callbacks and update types.
 */
package app.core;

import app.tasks.CallbackAdapter;

import java.util.Set;

/**
 * Defines TrackContainer.
 */
public interface TrackContainer {
    boolean isReady();

    j4.c_2[] getChildren();

    boolean isEmpty();

    void reset();

    String getTitle();

    void attach(CallbackAdapter callback);

    Set getItems();

    void setListener(n4.b_2 listener);

    void start();

    void select(String permission);

    boolean isActive();

    void update(n4.f_2 callback, Set types);

    int getCount();
}
