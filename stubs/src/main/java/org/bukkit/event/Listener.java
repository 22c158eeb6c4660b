/*
 * Stand-in for the server's listener type (not the real one).
 */
package org.bukkit.event;

public interface Listener {
}
