package com.music.player.freemusic.freemusicplayer.animation;

/**
 * Marker made when a list row starts a song; it carries no state and no behaviour.
 */
public class BaseCreative {
}
