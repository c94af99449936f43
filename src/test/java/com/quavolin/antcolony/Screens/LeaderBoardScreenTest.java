/*
 * Drives the leaderboard panel through taps in the running game. It first checks that the panel
 * opens empty before any server answer. It then feeds a built answer in through
 * NetworkManager.giveAnswer and checks the parsed rows, the player's own line, drag scrolling and
 * the close button.
 */
package com.quavolin.antcolony.Screens;

import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.GameRunner;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LeaderBoardScreenTest {

    private final GameRunner game = new GameRunner();
    private LeaderBoardScreen screen;

    public LeaderBoardScreenTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    private void tapLeaderBoardButton() throws Exception {
        // Taps one fixed screen point expected to hold the leaderboard button; both openings in
        // the test go through it.
        game.tap(25 + 60, 500 + 37);
    }

    private boolean isOpen() throws Exception {
        // call runs the check on the game side and returns its result, so the top-screen list is
        // not read while a frame is changing it.
        return game.call(() -> game.gui().topScreens.contains(screen));
    }

    @Test
    public void opensEmptyThenListsTheRankedPlayersMarksThePlayerAndScrolls() throws Exception {
        game.start().acceptPolicyAndSkipGuide();
        screen = game.gui().leaderBoard;

        // Before the server's first answer it opens empty; a tap outside the panel closes it.
        tapLeaderBoardButton();
        game.frames(2);
        assertTrue(isOpen());
        assertTrue(screen.names.isEmpty());
        assertEquals("", screen.playerLine);
        game.tap(540, 1850);
        assertFalse(isOpen());

        StringBuilder answer = new StringBuilder();
        // For i from 0 to 99 a row reads "i-botI-(600-i)" below 60, e.g. "0-bot0-600" and
        // "59-bot59-541", and "i--0" from 60 on. The asserts expect only the 60 named rows, ranked
        // i+1.
        for (int i = 0; i < 100; i++)
            answer.append(i).append(i < 60 ? "-bot" + i + "-" + (600 - i) : "--0").append("</br>");
        // The last segment is the player's own entry: its rank field 4 shows as "#5" in
        // playerLine.
        answer.append("x-4-bot4-596");
        game.run(() -> NetworkManager.giveAnswer("getLeaderboard", answer.toString()));

        tapLeaderBoardButton();
        assertTrue(isOpen());
        assertEquals(60, screen.names.size());
        assertEquals(Arrays.asList(1, 2, 3), screen.ranks.subList(0, 3));
        assertEquals("bot59", screen.names.get(59));
        assertEquals("541", screen.kills.get(59));
        assertEquals("#5   bot4   596", screen.playerLine);
        game.frames(2);

        game.press(540, 1400);
        game.drag(540, 1000);
        game.drag(540, 600);
        game.release(540, 600);
        // The press at 1400 and the two drags down to 600 move 800 pixels up, so dragY ends near
        // -800.
        assertEquals(-800f, screen.dragY, 1f);

        // The close button sits on the panel's top-right corner.
        game.tap(screen.getGuiPosX() + 898 - 50, screen.getGuiPosY());
        assertFalse(isOpen());
    }
}
