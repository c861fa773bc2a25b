// Stand-in for a Bukkit server's player, not the real one: permission nodes, place and game mode;
// what it is sent, hears and opens is printed.
package standin;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

class StandInPlayer implements Player {

	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;

	StandInPlayer(String name, Set<String> permissions, PrintStream out, Location at) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
		teleport(at);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		// Only the given nodes count, while Bukkit also grants permissions by default and to
		// operators.
		return permissions.contains(node);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location to) {
		// Always succeeds and fires no teleport event, unlike Bukkit.
		remove();
		location = to;
		((StandInWorld) to.getWorld()).entities.add(this);
		return true;
	}

	public void remove() {
		if (location != null) {
			((StandInWorld) getWorld()).entities.remove(this);
		}
	}

	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		out.println("[" + name + "] sound " + sound);
	}

	public void openInventory(Inventory inventory) {
		out.println(("[" + name + "] opens " + inventory).replace("\n", "\n[" + name + "] "));
	}

	String info() {
		return name + " in " + getWorld().getName() + " at " + StandInWorld.xyz(location) + ", " + gameMode + "; " + ((StandInWorld) getWorld()).state();
	}
}
