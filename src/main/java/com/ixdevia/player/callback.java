/*
 * Completion hooks for one purchase: onsuccess when payment succeeds, onfail otherwise.
 */
package com.ixdevia.player;

public interface callback {
    public void onsuccess();
    public void onfail();
}
