// Stand-in for the Bukkit server API (not the real one): a place in a world; the stand-in world has no places.
package org.bukkit;

public class Location {
}
