// Stand-in for Architectury API's Env: the two sides of the game.
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
