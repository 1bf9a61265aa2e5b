// Stand-in server (not a Bukkit server): it loads one plug-in jar (or classes folder), gives it the data folder
// plugins/<name>/ under the working folder, and runs its commands and events from console lines.
// Start: java -jar stubs/target/bukkit-standin.jar target/BlockHead.jar
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
	private final File pluginFile;
	private final File folder;
	private final PrintStream out;
	private URLClassLoader loader;
	private JavaPlugin plugin;
	private Map<String, PluginCommand> commands;
	/** The server console, who holds every permission. */
	private final CommandSender consoleSender = new CommandSender(){
		public String getName(){
			return "CONSOLE";
		}

		public Server getServer(){
			return StandInServer.this;
		}

		public boolean hasPermission(String node){
			return true;
		}

		public void sendMessage(String message){
			out.println("[CONSOLE] " + message.replaceAll("\u00A7.", ""));
		}
	};

	public StandInServer(File pluginFile, File folder, PrintStream out){
		this.pluginFile = pluginFile;
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new File(args[0]), new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Enables the plug-in, runs each line until stop or the end of input, then disables it. */
	public void run(BufferedReader in) throws Exception {
		enable();
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()){
			try{
				console(line.trim().split("\\s+"));
			}catch(Exception e){
				out.println("Error: " + e);
			}
		}
		disable();
	}

	/** Loads the plug-in in a class loader of its own, as plugin.yml describes it, and enables it. */
	@SuppressWarnings("unchecked")
	public void enable() throws Exception {
		loader = new PluginClassLoader(pluginFile.toURI().toURL());
		Map<String, Object> description;
		try(InputStream stream = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(stream);
		}
		commands = new HashMap<String, PluginCommand>();
		for(Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()){
			PluginCommand command = new PluginCommand(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			if(aliases instanceof List)for(Object alias : (List<?>) aliases)commands.put(alias.toString().toLowerCase(), command);
		}
		String name = description.get("name").toString();
		plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		// Each enable makes a fresh plugin manager, so listeners from an earlier load get no more
		// events; a Bukkit server keeps one manager.
		pluginManager = new PluginManager();
		plugin.init(this, name, new File(folder, "plugins/" + name), commands);
		plugin.onEnable();
	}

	public void disable() throws IOException {
		plugin.onDisable();
		loader.close();
	}

	/** Runs one console line, split into its words. */
	public void console(String... words) throws Exception {
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch(words[0]){
		case "join":
			// Each join makes a new player with an empty inventory and no permissions, where
			// Bukkit would load the player's saved data.
			player = new Player(this, words[1], out);
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			// The player leaves the online list before the quit event, unlike Bukkit, where the
			// player still counts as online while PlayerQuitEvent runs.
			players.remove(words[1].toLowerCase());
			pluginManager.callEvent(new PlayerQuitEvent(player));
			break;
		case "perm":
			player.addPermission(words[2]);
			break;
		case "give":
			ItemStack stack = new ItemStack(Material.getMaterial(words[2].toUpperCase()));
			stack.setAmount(Integer.parseInt(words[3]));
			player.getInventory().addItem(stack);
			break;
		case "click":
			pluginManager.callEvent(new InventoryClickEvent(player, words[2].equals("helmet") ? PlayerInventory.HELMET : words[2].equals("outside") ? -999 : Integer.parseInt(words[2])));
			break;
		case "die":
			List<ItemStack> drops = new ArrayList<ItemStack>();
			for(int slot = 0; slot <= PlayerInventory.HELMET; slot++){
				if(player.getInventory().getItem(slot).getType() != Material.AIR)drops.add(player.getInventory().getItem(slot));
			}
			pluginManager.callEvent(new PlayerDeathEvent(player, drops));
			for(ItemStack drop : drops)if(drop.getType() != Material.AIR)out.println(player.getName() + " drops " + describe(drop));
			for(int slot = 0; slot <= PlayerInventory.HELMET; slot++)player.getInventory().setItem(slot, null);
			break;
		case "inv":
			out.println(player.getName() + " helmet: " + describe(player.getInventory().getItem(PlayerInventory.HELMET)));
			for(int slot = 0; slot < PlayerInventory.SLOTS; slot++){
				if(player.getInventory().getItem(slot).getType() != Material.AIR)out.println(player.getName() + " slot " + slot + ": " + describe(player.getInventory().getItem(slot)));
			}
			break;
		case "reload":
			disable();
			enable();
			break;
		default:
			PluginCommand command = words.length > 1 && words[1].startsWith("/") ? commands.get(words[1].substring(1).toLowerCase()) : null;
			if(command == null)out.println("Unknown command");
			else command.execute(words[0].equals("console") ? consoleSender : getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private static String describe(ItemStack item){
		return item.getType() == Material.AIR ? "empty" : item.getType() + " x" + item.getAmount();
	}

	/** Looks in the plug-in's own jar first, so that each load has its own classes and static state. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL url){
			super(new URL[]{url}, StandInServer.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized(getClassLoadingLock(name)){
				Class<?> loaded = findLoadedClass(name);
				if(loaded == null && findResource(name.replace('.', '/') + ".class") != null)loaded = findClass(name);
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
