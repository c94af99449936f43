/*
 * Callback that a Button runs when a completed click lands on it.
 */
package com.quavolin.antcolony.Entities.GUI;

public interface ButtonHandler {
    void clicked();
}
