// Stand-in for a Bukkit server, not the real one: runs in the working folder, loads the plug-in jars in plugins/
// and runs the console lines that the README lists, printing what players and the console are sent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {

	private final PrintStream out;
	private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<Plugin, List<Listener>> listeners = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server in the working folder, printing to out, whose main world is server.properties' level-name ("world"). */
	public StandInServer(PrintStream out) throws IOException {
		this.out = out;
		Bukkit.setServer(this);
		Properties properties = new Properties();
		if (new File("server.properties").exists()) {
			try (Reader reader = new FileReader("server.properties")) {
				properties.load(reader);
			}
		}
		createWorld(new WorldCreator(properties.getProperty("level-name", "world")));
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.loadPlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.handle(line)) {
					return;
				}
			} catch (RuntimeException e) {
				e.printStackTrace(server.out);
			}
		}
		server.stop();
	}

	/** Loads each jar in plugins/ through its own class loader and enables it. */
	public void loadPlugins() throws Exception {
		// Jars are enabled in listing order, with no sorting by depend or softdepend as Bukkit
		// does.
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			PluginDescriptionFile description;
			try (JarFile file = new JarFile(jar)) {
				description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(description, new File("plugins", description.getName()));
			plugins.add(plugin);
			enablePlugin(plugin);
		}
	}

	/** Runs one console line; false after "stop". */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "stop":
			stop();
			return false;
		case "join":
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
			break;
		case "spawn":
			((StandInWorld) player(words[1]).getWorld()).spawnMob();
			break;
		case "click":
			InventoryClickEvent click = new InventoryClickEvent(player(words[1]));
			callEvent(click);
			out.println("[" + words[1] + "] click " + words[2] + (click.isCancelled() ? " cancelled" : " allowed"));
			break;
		case "info":
			out.println(player(words[1]).info());
			break;
		case "worlds":
			for (StandInWorld world : worlds.values()) {
				out.println(world);
			}
			break;
		default:
			if (words[0].startsWith("/")) {
				dispatch(console, words, 0);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player(words[0]), words, 1);
			} else {
				out.println("Unknown line: " + line);
			}
		}
		return true;
	}

	/** Disables every plug-in, as the server does when it stops. */
	public void stop() {
		// Plug-ins are disabled in load order, while Bukkit disables them in reverse order.
		for (JavaPlugin plugin : plugins) {
			disablePlugin(plugin);
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name);
		}
		return player;
	}

	private void join(String name, String... permissions) {
		StandInPlayer player = new StandInPlayer(name, new HashSet<>(Arrays.asList(permissions)), out, worlds.values().iterator().next().spawn);
		StandInPlayer before = players.put(name, player);
		if (before != null) {
			before.remove();
		}
		PlayerJoinEvent join = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		callEvent(join);
		if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) {
			out.println(join.getJoinMessage());
		}
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		for (JavaPlugin plugin : plugins) {
			if (plugin.isEnabled() && plugin.getCommand(label) != null) {
				plugin.getCommand(label).execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	/** Loads the world, with its folder in the server folder. */
	public World createWorld(WorldCreator creator) {
		if (!worlds.containsKey(creator.name())) {
			new File(creator.name()).mkdirs();
			worlds.put(creator.name(), new StandInWorld(creator));
		}
		return worlds.get(creator.name());
	}

	/** Unloads the world unless players are in it. */
	public boolean unloadWorld(String name, boolean save) {
		StandInWorld world = worlds.get(name);
		// Bukkit also refuses to unload the main world, but here it is removed when it has no
		// players; save is ignored.
		if (world == null || world.hasPlayers()) {
			return false;
		}
		worlds.remove(name);
		return true;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(title, size);
	}

	/** A plug-in that is not enabled gets no listeners. */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit throws IllegalPluginAccessException for a plug-in that is not enabled, but here
		// the listener is dropped silently.
		if (plugin.isEnabled()) {
			listeners.computeIfAbsent(plugin, p -> new ArrayList<>()).add(listener);
		}
	}

	/** Calls each @EventHandler method whose parameter takes the event. */
	public void callEvent(Event event) {
		for (List<Listener> registered : listeners.values()) {
			for (Listener listener : registered) {
				// Only public methods are found, and handlers run in registration order, while
				// Bukkit also calls private handlers and orders them by priority.
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						try {
							// A handler's exception stops this event and reaches the caller, while
							// Bukkit logs it and goes on to the other handlers.
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		listeners.remove(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}
}
