/*
 * Starts the game as a test, then, if -Dcommands names a file, replays its lines as the game
 * would. Blank lines and lines starting with # are skipped. After each command it prints the reply
 * and runs the main looper so any events that command queued go out before the next line.
 */
package com.velreren.game;

import com.velreren.sdk.manager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game under Robolectric, then plays the game's part: each line "module command {json}"
 * of the file named by -Dcommands goes to SDKManager.doCommand, and its reply is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        Game.start();
        String commands = System.getProperty("commands");
        if (commands == null) {
            // Without the property it only checks that the game starts.
            return;
        }
        for (String line : Files.readAllLines(Paths.get(commands))) {
            // Splits into at most three parts, so the JSON body may contain spaces. For example,
            // "ad canSeeAd {}" gives ad, canSeeAd and {}.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            // A line with no body sends the empty string, which SDKManager reads as {}.
            String reply = SDKManager.doCommand(parts[0], parts[1], parts.length > 2 ? parts[2] : "");
            System.out.println(line.trim() + " -> " + reply);
            Game.idle();
        }
    }
}
