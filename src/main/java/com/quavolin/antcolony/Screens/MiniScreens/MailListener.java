/*
 * Callback contract with a single method that receives an answer string.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

public interface MailListener {
    public void giveAnswer(String answer);
}
