/*
 * Declares the one call that carries a JSON string from Java to the game.
 */
package com.velreren.bridge;

public interface IJavaToGame {
    void sendToGame(String json);
}
