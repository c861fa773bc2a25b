// Stand-in for the Bukkit API, not the real one: the base of the events that the server hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
