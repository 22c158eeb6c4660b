/*
 * Stand-in for the server's click actions (not the real list): the console clicks with the left
 * button on a block.
 */
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK
}
