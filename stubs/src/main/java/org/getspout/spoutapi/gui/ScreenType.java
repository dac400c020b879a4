/*
 * Stand-in for Spout's ScreenType (Spout isn't served here): the screens a player can open.
 */
package org.getspout.spoutapi.gui;

public enum ScreenType {
    GAME_SCREEN, CHAT_SCREEN, PLAYER_INVENTORY, INGAME_MENU, ACHIEVEMENTS_SCREEN, CONTROLS_MENU,
    OPTIONS_MENU, STATISTICS_SCREEN, VIDEO_SETTINGS_MENU
}
