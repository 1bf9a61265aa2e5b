/*
 * Tests of the BlockHead plug-in that script a StandInServer with console lines and compare its
 * console output line by line. server() points the server at the shared printed buffer and this
 * test's temp folder, then joins Miner and grants him BlockHead.* and BlockHead.cp before the
 * plug-in is enabled. run() feeds a script through that server, and printed() drains the buffer. A
 * test that calls run() twice loads the plug-in twice over the same folder, so the second load
 * sees the files the first one saved.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test starts the plug-in on the stand-in server from target/classes, in a class loader of its own, with
 * Miner online and holding both permissions, and checks what the console printed.
 */
public class BlockHeadTest {
	/**
	 * Expected after a "[Digger] " prefix; it must equal the plug-in's text once
	 * Player.sendMessage has stripped each § code pair.
	 */
	private static final String DENIED = "Error: You don't have permission to use this command. Contact your server administrator if you beleive that this is an error";
	private static final String NOT_ENOUGH = "[Miner] Error: Not enough arguments. Type /bh help for help";

	@TempDir
	File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private StandInServer server() throws Exception {
		// target/classes must hold the built plug-in and the plugin.yml that enable() reads;
		// autoflush pushes each println into the buffer at once.
		StandInServer server = new StandInServer(new File("target/classes"), folder, new PrintStream(printed, true, "UTF-8"));
		// No plug-in listener is registered yet, so the plug-in never sees this join; Miner is
		// simply online when onEnable runs.
		server.console("join", "Miner");
		server.console("perm", "Miner", "BlockHead.*");
		server.console("perm", "Miner", "BlockHead.cp");
		return server;
	}

	private List<String> printed() throws Exception {
		String text = printed.toString("UTF-8");
		// Clearing makes each call return only what was printed since the previous call.
		printed.reset();
		// \R splits on any line break; the check is there because String.split would turn empty
		// text into one empty line.
		return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\\R"));
	}

	/** Starts the plug-in, runs the lines, stops it, and gives what was printed. */
	private List<String> run(String... lines) throws Exception {
		// A line that throws prints "Error: " and the exception instead of failing the test, so it
		// shows up as a mismatch.
		server().run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return printed();
	}

	private static List<String> of(String player, List<String> lines){
		// Keeps only replies sent to that player, e.g. "[Digger] You put on DIRT", and drops
		// inventory lines and other players' replies.
		return lines.stream().filter(line -> line.startsWith("[" + player + "]")).collect(Collectors.toList());
	}

	@Test
	public void enableWritesTheListAndRecordsPlayersAlreadyOnline() throws Exception {
		StandInServer server = server();
		// Enabled without run(), so the plug-in stays enabled while the console lines below run.
		server.enable();
		assertTrue(new File(folder, "plugins/BlockHead/ForbiddenPlayers.yml").isFile());
		server.console("Miner", "/ashead", "stone");
		server.console("inv", "Miner");
		assertEquals(Arrays.asList("[Miner] You put on STONE", "Miner helmet: STONE x1"), printed());
	}

	@Test
	public void forbiddenPlayersComeBackFromTheFile() throws Exception {
		// reload disables the plug-in and loads it again in a new class loader, so the entry shown
		// must have been read back from ForbiddenPlayers.yml.
		assertEquals("[Miner] 1. Digger any", run("Miner /bh forbid Digger any", "reload", "Miner /bh show").get(2));
	}

	@Test
	public void asheadIdPutsThatBlockOn() throws Exception {
		// Id 160 is refused and leaves the helmet empty; id 1 gives STONE.
		assertEquals(Arrays.asList("[Miner] Error: You've enterred an invalid item id!", "Miner helmet: empty",
				"[Miner] You put on STONE", "Miner helmet: STONE x1"),
				run("Miner /ashead 160", "inv Miner", "Miner /ashead 1", "inv Miner"));
	}

	@Test
	public void asheadNamePutsThatMaterialOn() throws Exception {
		// An unknown name is refused; a name is matched whatever its case, so DiRt gives DIRT.
		assertEquals(Arrays.asList("[Miner] Error: You've enterred an invalid item!", "[Miner] You put on DIRT", "Miner helmet: DIRT x1"),
				run("Miner /ashead nosuch", "Miner /ashead DiRt", "inv Miner"));
	}

	@Test
	public void bareAsheadPutsOneHeldItemOn() throws Exception {
		// give puts 5 DIRT in slot 0, the hand; bare /ashead takes one, leaving helmet 1 and hand
		// 4.
		assertEquals(Arrays.asList("Miner helmet: DIRT x1", "Miner slot 0: DIRT x4", "[Digger] You put on STONE", "Digger helmet: STONE x1"),
				run("give Miner dirt 5", "Miner /ashead", "inv Miner",
						"join Digger", "perm Digger BlockHead.*", "give Digger stone 1", "Digger /ashead", "inv Digger"));
	}

	@Test
	public void onlyARealHelmetGoesBackIntoTheInventory() throws Exception {
		// The held DIRT goes on; /ashead stone puts that real DIRT back into slot 0; ids 3 and 4
		// replace made helmets, which vanish; bare /ashead then wears the DIRT again.
		List<String> lines = new ArrayList<String>(Arrays.asList("give Miner dirt 1", "Miner /ashead", "Miner /ashead stone", "inv Miner",
				"Miner /ashead 3", "Miner /ashead 4", "inv Miner", "Miner /ashead"));
		// Slot 0 is empty again once the held DIRT went on, so these 36 gives fill every slot.
		for(int i = 0; i < PlayerInventory.SLOTS; i++)lines.add("give Miner sand 64");
		// With no free slot, the real DIRT helmet is dropped into the world instead.
		lines.add("Miner /ashead 1");
		assertEquals(Arrays.asList("[Miner] You put on DIRT", "[Miner] You put on STONE", "Miner helmet: STONE x1", "Miner slot 0: DIRT x1",
				"[Miner] You put on DIRT", "[Miner] You put on COBBLESTONE", "Miner helmet: COBBLESTONE x1", "Miner slot 0: DIRT x1",
				"[Miner] You put on DIRT", "Dropped DIRT x1", "[Miner] You put on STONE"), run(lines.toArray(new String[0])));
	}

	@Test
	public void permissionsAndProtectionsBlockTheCommands() throws Exception {
		// Five denials: /ashead without permission, /bh show without BlockHead.cp, both under
		// everything, and /ashead stone under any. Bare /ashead still works under any, while hand
		// blocks only bare /ashead. Names match in any case.
		assertEquals(Arrays.asList("[Digger] " + DENIED, "[Digger] " + DENIED, "[Digger] " + DENIED, "[Digger] " + DENIED, "[Digger] " + DENIED,
				"[Digger] You put on DIRT", "[Digger] You put on STONE", "[Digger] " + DENIED),
				of("Digger", run("join Digger", "Digger /ashead stone", "perm Digger BlockHead.*", "Digger /bh show",
						"perm Digger BlockHead.cp", "Miner /bh forbid digger everything", "Digger /ashead stone", "Digger /bh show",
						"Miner /bh allow digger", "Miner /bh forbid dIGGER any", "Digger /ashead stone", "give Digger dirt 1", "Digger /ashead",
						"Miner /bh allow dIGGER", "Miner /bh forbid DIGGER hand", "Digger /ashead stone", "Digger /ashead")));
	}

	@Test
	public void forbidNeedsAPlayerAndAKnownProtection() throws Exception {
		// No argument and one argument both give the usage; an unknown protection lists the three,
		// and nothing is stored.
		assertEquals(Arrays.asList(NOT_ENOUGH, "[Miner] /bh forbid <player> <protection>", NOT_ENOUGH, "[Miner] /bh forbid <player> <protection>",
				"[Miner] Error: Protection not found. Protections:", "[Miner] 1. hand (/ashead)",
				"[Miner] 2. any (/ashead <item name|item id>)", "[Miner] 3. everything (Every command of BlockHead)",
				"[Miner] There aren't any forbidden players!"),
				run("Miner /bh forbid", "Miner /bh forbid Digger", "Miner /bh forbid Digger wings", "Miner /bh show"));
	}

	@Test
	public void allowRemovesThatEntry() throws Exception {
		List<String> printed = run("Miner /bh forbid Digger hand", "Miner /bh forbid Other any", "Miner /bh allow",
				"Miner /bh allow digger", "Miner /bh allow Digger", "Miner /bh show");
		// allow looks the name up as forbid stored it, so digger misses the Digger entry.
		assertEquals(Arrays.asList(NOT_ENOUGH, "[Miner] /bh allow <player>", "[Miner] Error: Coudn't find player digger!"), printed.subList(4, 7));
		// Allowing Digger removes only that entry, so Other becomes number 1.
		assertEquals(Arrays.asList("[Miner] You succesfully allowed Digger to use BlockHead!", "[Miner] 1. Other any"), printed.subList(8, 10));
	}

	@Test
	public void blockheadSubcommandsAndAliases() throws Exception {
		List<String> printed = run("Miner /bh show", "Miner /bhead forbid A any", "Miner /blockh forbid B hand", "Miner /blockhead show",
				"Miner /bh version", "Miner /bh wings", "Miner /bh", "console /bh show");
		assertEquals("[Miner] There aren't any forbidden players!", printed.get(0));
		// bhead, blockh and blockhead all reach the same command. wings is no subcommand, bare /bh
		// lacks one, and the console's replies carry a "[CONSOLE]" prefix.
		assertEquals(Arrays.asList("[Miner] 1. A any", "[Miner] 2. B hand", "[Miner] BlockHead v2.0", "[Miner] by ExampleDev",
				"[Miner] Error: Invalid subtype. Type /bh help for help", NOT_ENOUGH, "[CONSOLE] 1. A any", "[CONSOLE] 2. B hand"),
				printed.subList(5, printed.size()));
		List<String> help = run("Miner /bh help");
		assertEquals(Arrays.asList("[Miner] -----  BlockHead Commands Page 1/1  -----", "[Miner] /blockhead alliases: /bh, /bhead, /blockh"), help.subList(0, 2));
		// ? must print exactly the whole help output, not only its first two lines.
		assertEquals(help, run("Miner /bh ?"));
	}

	@Test
	public void joinsAreRecordedAndQuitsDropped() throws Exception {
		List<String> lines = new ArrayList<String>();
		// A thousand players join and quit first; none of them prints anything, so the expected
		// list starts with Digger.
		for(int i = 0; i < 1000; i++)lines.addAll(Arrays.asList("join P" + i, "quit P" + i));
		// Miner quits before Digger clicks, yet Digger's made helmet still turns into air; Other's
		// real STONE stays on when clicked.
		lines.addAll(Arrays.asList("join Digger", "perm Digger BlockHead.*", "Digger /ashead stone", "inv Digger", "quit Miner", "click Digger helmet",
				"inv Digger", "join Other", "perm Other BlockHead.*", "give Other stone 1", "Other /ashead", "click Other helmet", "inv Other"));
		assertEquals(Arrays.asList("[Digger] You put on STONE", "Digger helmet: STONE x1", "Digger helmet: empty", "[Other] You put on STONE",
				"Other helmet: STONE x1"), run(lines.toArray(new String[0])));
	}

	@Test
	public void clickingAMadeHelmetTurnsItIntoAir() throws Exception {
		// The click removes the made helmet and /ashead 1 makes a new one; no click prints
		// anything.
		assertEquals(Arrays.asList("[Miner] You put on STONE", "[Miner] You put on STONE", "Miner helmet: empty"),
				run("Miner /ashead stone", "click Miner helmet", "Miner /ashead 1", "click Miner helmet", "inv Miner"));
		// Any other click only ends that: it leaves the helmet, and a real stack of the same block.
		assertEquals(Arrays.asList("[Miner] You put on STONE", "Miner helmet: STONE x1", "[Miner] You put on STONE", "Miner helmet: STONE x1",
				"Miner slot 0: STONE x64"), run("Miner /ashead stone", "click Miner outside", "click Miner helmet", "inv Miner",
						"give Miner stone 64", "Miner /ashead 1", "click Miner 0", "inv Miner"));
	}

	@Test
	public void aMadeHelmetDropsAsAirAndARealOneDrops() throws Exception {
		// Miner's made helmets print no drop line; Digger's real DIRT drops as DIRT x1.
		assertEquals(Arrays.asList("[Miner] You put on STONE", "[Miner] You put on STONE", "[Digger] You put on DIRT", "Digger drops DIRT x1"),
				run("Miner /ashead stone", "die Miner", "Miner /ashead 1", "die Miner",
						"join Digger", "perm Digger BlockHead.*", "give Digger dirt 1", "Digger /ashead", "die Digger"));
	}
}
