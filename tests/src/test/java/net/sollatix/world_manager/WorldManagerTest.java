package net.sollatix.world_manager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;
import standin.UpdateService;

/** The commands and listeners of both parts' built jars, driven through the stand-in server's console lines. */
class WorldManagerTest {

	/**
	 * Composed annotation that runs a test once with each part folder name as its String argument;
	 * RUNTIME retention is needed so JUnit can find the meta-annotations on the test method.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@ParameterizedTest
	@ValueSource(strings = { "001_worldmanager", "002_worldmanager" })
	@interface BothParts {
	}

	/**
	 * Built from the "root" system property; if that property is unset, new File(null) throws and
	 * the class fails to initialise.
	 */
	private static final File ROOT = new File(System.getProperty("root"));
	/** Served as the update's download: another jar than the running one. */
	private static final File SERVED_JAR = new File(ROOT, "002_worldmanager/target/Welten-Manager.jar");
	/**
	 * Collects everything the server prints; run resets it, so each call returns only the output
	 * produced since the previous call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;
	private HttpServer updates;

	@BeforeEach
	void clean() throws Exception {
		// Deletes everything in the process's working directory, including the plugins folder,
		// world folders and server.properties, so no test sees another test's files.
		FileUtils.cleanDirectory(new File("").getAbsoluteFile());
	}

	/**
	 * Lays out the emptied server folder as stubs/start does, with the update service serving the version
	 * (null: not reachable), and starts the server; returns what the console was sent.
	 */
	private String start(String part, String served, String config) throws Exception {
		FileUtils.copyFileToDirectory(new File(ROOT, part + "/target/Welten-Manager.jar"), new File("plugins"));
		// Port 0 lets the system pick a free port. A null version becomes the text "null", but the
		// service is still started so that a real port can be written into the config.
		updates = UpdateService.start(0, "61255", String.valueOf(served), SERVED_JAR);
		String address = "http://127.0.0.1:" + updates.getAddress().getPort();
		// Stopping the service after its port is read leaves a config that points at an address
		// where nothing answers.
		if (served == null) {
			stopUpdates();
		}
		// The caller's config text follows the Update section, for example "Manager:\n  NoPlayer:
		// Nur Spieler\n".
		FileUtils.writeStringToFile(new File("plugins/Welten-Manager/config.yml"), "Update:\n  Check: " + address
				+ "/legacy/update.php?resource=61255\n  Download: " + address + "/v2/resources/61255/download\n" + config, UTF_8);
		// Auto-flush is on so that printed lines reach out before run reads it; UTF-8 matches the
		// decoding in run, which keeps § and umlauts intact.
		server = new StandInServer(new PrintStream(out, true, "UTF-8"));
		server.loadPlugins();
		// Called with no lines, run returns the output of loading the plug-ins and clears it.
		return run();
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
		String text = out.toString("UTF-8");
		out.reset();
		return text;
	}

	private void stopUpdates() {
		// A zero delay stops the service at once. Nulling the field makes stop skip it, so a
		// service already stopped by a test is not stopped twice.
		updates.stop(0);
		updates = null;
	}

	@AfterEach
	void stop() {
		server.stop();
		if (updates != null) {
			stopUpdates();
		}
	}

	@BothParts
	void enableWritesDefaultsAndKeepsSetValues(String part) throws Exception {
		String console = start(part, "1.0", "Manager:\n  NoPlayer: Nur Spieler\n");
		// The served "1.0" is treated as no newer version, and the output ends with the
		// successful-load line.
		assertTrue(console.matches("(?s).*gesucht.*kein.*Update §7gefunden.*erfolgreich §7geladen\n"), console);
		String config = FileUtils.readFileToString(new File("plugins/Welten-Manager/config.yml"), UTF_8);
		for (String value : new String[] { "NoPlayer: Nur Spieler", "Du hast &4&n&lkeine&r", "Permission: system.world",
				"Inventory_rule: system.bypass.inv", "Permission: system.update.view" }) {
			assertTrue(config.contains(value), config);
		}
		assertTrue(run("/world").contains("Nur Spieler"));
	}

	@BothParts
	void foundUpdateIsToldToPermittedPlayersOnJoin(String part) throws Exception {
		// The first part points players at the confirm command; the second points at a resource
		// page instead.
		String hint = part.startsWith("001") ? "§7/world update confirm" : "resources/welten-manager-einfach.61255";
		assertTrue(start(part, "2.0", "").matches("(?s).*Update §7gefunden, downloade.*" + hint + ".*"));
		String said = run("join anna system.update.view", "join ben");
		assertTrue(said.matches("(?s).*\\[anna\\][^\n]*" + hint + ".*"), said);
		// Only players with system.update.view get the hint, and no join message is printed for
		// anyone.
		assertFalse(said.contains("[ben]") || said.contains("joined the game"), said);
	}

	@BothParts
	void unreachableUpdateServiceDisablesThePlugin(String part) throws Exception {
		// With the update check unreachable the plug-in stops itself, so /world is afterwards an
		// unknown command.
		assertTrue(start(part, null, "").matches("(?s).*§4§lFehler.*gestoppt[^\n]*\n"));
		assertTrue(run("join anna system.world", "anna /world").endsWith("[anna] Unknown command: world\n"));
	}

	@BothParts
	void stopDisablesThePlugin(String part) throws Exception {
		start(part, "1.0", "");
		assertTrue(run("stop").contains("Das Plugin wurde §4gestoppt"));
	}

	@BothParts
	void worldNamesThePlayersWorldThenTheUsage(String part) throws Exception {
		start(part, "1.0", "");
		assertTrue(run("join anna system.world", "anna /world").endsWith("Du befindest dich in der Welt§8§l: §aworld\n[anna] /world help\n"));
	}

	@BothParts
	void guardsAnswerConsoleUnpermittedAndTooManyArguments(String part) throws Exception {
		start(part, "1.0", "");
		assertTrue(run("/world").contains("§7Du wurdest §4§n§lnicht§r §7als §aSpieler"));
		assertTrue(run("join ben", "ben /world").contains("[ben] §8[ §eWelten§6-§eManager §f} §7Du hast §4§n§lkeine§r"));
		assertTrue(run("join anna system.world", "anna /world a b c d").contains("[anna] §8[ §eWelten§6-§eManager §f} §7Benutze§8§l:"));
	}

	@BothParts
	void createLoadsEachEnvironmentOnceAndMovesThePlayerThere(String part) throws Exception {
		start(part, "1.0", "");
		run("join anna system.world", "anna /world create normal flach", "anna /world create nether hoelle", "anna /world create End ende");
		// Worlds are listed in creation order. "normal" gives a FLAT world without structures,
		// while nether and End get NORMAL worlds with structures; "End" shows that the environment
		// word is matched regardless of case.
		assertTrue(run("worlds").endsWith("flach NORMAL FLAT structures=false\nhoelle NETHER NORMAL structures=true\nende THE_END NORMAL structures=true\n"));
		assertTrue(new File("flach").isDirectory() && new File("hoelle").isDirectory() && new File("ende").isDirectory());
		assertTrue(run("info anna").startsWith("anna in ende at 0 100 0, CREATIVE"));
		// Creating an existing name is refused and leaves ende as THE_END.
		assertTrue(run("anna /world create normal ende").contains("existiert bereits"));
		assertTrue(run("worlds").contains("ende THE_END"));
	}

	@BothParts
	void deleteMovesThePlayerToTheMainWorldAndRemovesTheWorldOnceEmpty(String part) throws Exception {
		// The level name makes "welt" the main world, where deletion sends players.
		FileUtils.writeStringToFile(new File("server.properties"), "level-name=welt\n", UTF_8);
		start(part, "1.0", "");
		run("join anna system.world", "join ben system.world", "anna /world create normal flach", "ben /world teleport flach");
		// Deletion is refused while ben is still in flach, and both the world and its folder
		// remain.
		assertTrue(run("anna /world delete flach").contains("§aflach §7kann §4§n§lnicht§r §7gelöscht werden"));
		assertTrue(run("worlds").contains("flach") && new File("flach").exists());
		assertTrue(run("ben /world teleport welt", "anna /world delete flach").contains("§aflach §7wurde §4gelöscht"));
		assertFalse(run("worlds").contains("flach") || new File("flach").exists());
		assertTrue(run("info anna").startsWith("anna in welt at 0 100 0, CREATIVE"));
		assertTrue(run("anna /world delete flach").contains("existiert §4§n§lnicht"));
	}

	@BothParts
	void teleportMovesToAnotherWorldOnly(String part) throws Exception {
		start(part, "1.0", "");
		run("join anna system.world", "join ben system.world", "anna /world create normal flach");
		assertTrue(run("ben /world teleport flach").contains("[ben] sound LEVEL_UP\n[ben] §8[ §eWelten§6-§eManager §f} §7Du wurdest zu der Welt§8§l: §aflach"));
		assertTrue(run("info ben").startsWith("ben in flach at 0 100 0, CREATIVE"));
		// Teleporting to the world the player is already in is refused.
		assertTrue(run("ben /world teleport flach").contains("teleport §4§N§lnicht§r §7möglich"));
		assertTrue(run("ben /world teleport nirgends").contains("existiert §4§n§lnicht"));
	}

	@BothParts
	void killMobsLeavesOnlyPlayers(String part) throws Exception {
		start(part, "1.0", "");
		run("join anna system.world", "spawn anna", "spawn anna");
		assertTrue(run("anna /world kill mobs").contains("in deiner Welt §4§n§lgelöscht"));
		// The two spawned mobs are removed and only anna is left, giving 1 living entity.
		assertTrue(run("info anna").endsWith(", 1 living entities\n"));
	}

	@BothParts
	void difficultyTakesKnownLevelsOnly(String part) throws Exception {
		start(part, "1.0", "");
		// "schwer" maps to HARD. The unknown "extrem" then leaves HARD unchanged, and "Normal" is
		// accepted regardless of case.
		assertTrue(run("join anna system.world", "anna /world set difficulty schwer").contains("§cschwer"));
		run("anna /world set difficulty extrem");
		assertTrue(run("info anna").contains("world difficulty HARD"));
		run("anna /world set difficulty Normal");
		assertTrue(run("info anna").contains("world difficulty NORMAL"));
	}

	@BothParts
	void worldspawnIsWhereThePlayerStands(String part) throws Exception {
		start(part, "1.0", "");
		run("join anna system.world", "anna /world create normal flach");
		assertTrue(run("anna /world set worldspawn").contains("[anna] sound LEVEL_UP"));
		// A newly created world starts at EASY, and its spawn moves to anna's position 0 100 0.
		assertTrue(run("info anna").contains("flach difficulty EASY, spawn 0 100 0"));
	}

	@BothParts
	void helpOpensTheCommandChest(String part) throws Exception {
		start(part, "1.0", "");
		String help = run("join anna system.world", "anna /world help");
		assertTrue(help.contains("[anna] opens §e§n§lBefehle§r§8§n§l: (54 slots)\n[anna]   19 PAPER:0 x1 §7/world create"), help);
		assertTrue(help.contains("\n[anna]   31 BARRIER:0 x1 §7Weitere §4§n§lBefehle§r §7folgen§8... [ ,  , §7Ich kann"), help);
		// The update confirm entry in slot 43 appears only in the first part's chest.
		assertEquals(part.startsWith("001"), help.contains("\n[anna]   43 PAPER:0 x1 §7/world update confirm"));
		// The unknown kill argument falls back to the same help chest.
		assertEquals(help, run("anna /world kill help"));
	}

	@BothParts
	void clicksAreCancelledWithoutTheBypass(String part) throws Exception {
		start(part, "1.0", "");
		// Without system.bypass.inv the inventory click is cancelled; with it, the click goes
		// through.
		assertEquals("[anna] click 19 cancelled\n", run("join anna", "click anna 19"));
		assertEquals("[ben] click 19 allowed\n", run("join ben system.bypass.inv", "click ben 19"));
	}

	@Test
	void updateWithoutUpdateSaysNone() throws Exception {
		start("001_worldmanager", "1.0", "");
		String said = run("join anna system.world", "anna /world update", "anna /world update confirm");
		// Both the plain and the confirm form report that no update exists when the served version
		// is "1.0".
		assertTrue(said.matches("(?s).*§4§N§lkein§r §6Update.*§4§n§lkein§r §6Update.*"), said);
	}

	@Test
	void updateConfirmReplacesTheJarAndReloads() throws Exception {
		start("001_worldmanager", "2.0", "");
		assertTrue(run("join anna system.world", "anna /world update").contains("[anna] §8[ §eWelten§6-§eManager §f} §7                      §7/world update confirm"));
		String said = run("anna /world update confirm");
		assertTrue(said.matches("(?s).*heruntergeladen.*neugeladen.*gestoppt.*gesucht.*erfolgreich §7geladen.*"), said);
		// The jar in plugins must now match the served download byte for byte.
		assertTrue(FileUtils.contentEquals(SERVED_JAR, new File("plugins/Welten-Manager.jar")));
		stopUpdates();
		// Once the service is gone, confirm reports the download as unavailable instead of
		// reloading.
		assertTrue(run("anna /world update confirm").contains("download §4§n§lnicht§r §7verfügbar"));
	}
}
