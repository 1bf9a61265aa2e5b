// Stand-in for the Bukkit server API (not the real one): hands events to the listeners that plug-ins register.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/** Calls each @EventHandler method whose parameter is of the event's type; a failing one is logged. */
	public void callEvent(Object event){
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(!method.isAnnotationPresent(EventHandler.class) || method.getParameterTypes().length != 1
						|| !method.getParameterTypes()[0].isInstance(event))continue;
				try{
					method.invoke(listener, event);
				}catch(ReflectiveOperationException e){
					Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
				}
			}
		}
	}
}
