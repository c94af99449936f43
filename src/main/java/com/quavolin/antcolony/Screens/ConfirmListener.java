/*
 * Callback that receives a boolean answer plus an extra string.
 */
package com.quavolin.antcolony.Screens;

public interface ConfirmListener {

    void getAnswer(boolean answer, String extra);
}
