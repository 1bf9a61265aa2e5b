// Stand-in for the Bukkit server API (not the real one): a command by the name plugin.yml gives it.
package org.bukkit.command;

public abstract class Command {
	private final String name;

	protected Command(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}
}
