/*
 * Runs the plug-in end to end through the console stub. Each test feeds typed lines to Server.run,
 * captures what is printed to standard output and looks for expected messages. Lines use the
 * stub's syntax: "join Name permission…", "quit Name", "Name /command args", "Name chat text", or
 * a bare "/command" from the console. Each run builds a new server and plug-in instance, while
 * infos.yml stays on disk between runs.
 */
package elrara.games.supportchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class SupportChatTest {

	/**
	 * Server.print writes the receiver, a colon, then the text, so "Alex" + P + "Du hast…" matches
	 * the printed line "Alex: [Spieler-Support] Du hast…".
	 */
	private static final String P = ": [Spieler-Support] ";

	/**
	 * The finally block restores the console even when the run throws. With no lines the reader is
	 * empty at once, so only onEnable and onDisable run.
	 */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			Server.run(SupportChatTest.class.getClassLoader(), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * The missing message is the failure text, so a failed check names it.
	 */
	private static void has(String out, String... messages) {
		for (String message : messages) {
			assertTrue(out.contains(message), message);
		}
	}

	@Test
	void enableWritesInfosAndStartsAgainWithIt() throws Exception {
		// The file is deleted first, so the first run must create it and the second starts from an
		// existing file. The path is relative to the working directory.
		File infos = new File("plugins/SpielerSupport/infos.yml");
		infos.delete();
		run();
		assertTrue(infos.isFile());
		has(run(), "[SpielerSupport] Version: 1.0 von Beispielautor aktiviert!", "[SpielerSupport] Plugin deaktiviert!");
	}

	@Test
	void requestTellsJoinedSupportersOnly() throws Exception {
		// Only Sup holds chat.supporter, so Bob gets no notice. The second request from Alex is
		// refused, and the bare "/support" comes from the console.
		String out = run("join Sup chat.supporter", "join Alex", "join Bob", "Alex /support", "Alex /support", "/support");
		has(out, "Alex" + P + "Du hast Support angefordert!", "Sup" + P + "Alex benötigt Support! /support annehmen Alex",
				"Alex" + P + "Fehler: Du hast bereits Support angefordert!", "Konsole: Fehler: Du musst ein Spieler sein!");
		assertFalse(out.contains("Bob" + P + "Alex benötigt"));
	}

	@Test
	void acceptPairsAndRefusesErrors() throws Exception {
		// Each step hits a different check: Bob lacks the permission, Carl never joined, Alex has
		// not asked yet, and once Sup is paired with Alex he cannot accept Bob.
		has(run("join Sup chat.supporter", "join Alex", "join Bob", "Bob /support annehmen Alex", "Sup /support annehmen Carl",
				"Sup /support annehmen Alex", "Alex /support", "Bob /support", "Sup /support annehmen Alex", "Sup /support annehmen Bob"),
				"Bob" + P + "Fehler: Du hast keine Rechte!", "Sup" + P + "Fehler: Der Spieler ist nicht online!",
				"Sup" + P + "Fehler: Der Spieler benötigt keinen Support!", "Alex" + P + "Du bist nun in einem Support-Chat mit Sup",
				"Sup" + P + "Du bist nun in einem Support-Chat mit Alex", "Sup" + P + "Fehler: Du bist bereits mit einem Spieler");
	}

	@Test
	void closeEndsOnlyOwnPair() throws Exception {
		// After the close, Alex's chat is ordinary again and reaches Bob.
		has(run("join Sup chat.supporter", "join Alex", "join Bob", "Alex /support", "Sup /support annehmen Alex",
				"Sup /support schließen Bob", "Sup /support schließen Carl", "Sup /support schließen Alex", "Alex danke"),
				"Sup" + P + "Fehler: Du bist nicht mit diesem Spieler", "Sup" + P + "Fehler: Der Spieler ist nicht online!",
				"Alex" + P + "Du bist nun nicht mehr im Support-Chat!", "Sup" + P + "Du bist nun nicht mehr", "Bob: <Alex> danke");
	}

	@Test
	void refuseDropsRequest() throws Exception {
		// The second refusal finds no request, and the later request from Alex must not be refused
		// with "bereits".
		String out = run("join Sup chat.supporter", "join Alex", "Alex /support", "Sup /support ablehnen Alex",
				"Sup /support ablehnen Alex", "Sup /support ablehnen Carl", "Alex /support");
		has(out, "Alex" + P + "Dein Antrag auf Support wurde abgelehnt!", "Sup" + P + "Du hast den Support-Antrag von Alex abgelehnt!",
				"Sup" + P + "Fehler: Dieser Spieler benötigt keinen Support!", "Sup" + P + "Fehler: Der Spieler ist nicht online!");
		assertFalse(out.contains("bereits"));
	}

	@Test
	void wrongUseShowsUsage() throws Exception {
		String out = run("join Sup chat.supporter", "Sup /support a", "Sup /support annehmen Alex Bob", "Sup /support helfen Alex");
		// With limit -1, trailing empty parts are kept, so parts minus one counts the matches:
		// three usage messages give four parts.
		assertEquals(3, out.split("Falsche Verwendung", -1).length - 1);
	}

	@Test
	void waitingChatIsMarkedForAll() throws Exception {
		String out = run("join Sup chat.supporter", "join Alex", "Alex /support", "Alex hilfe bitte");
		has(out, "Sup: [!] <Alex> hilfe bitte");
		// This also rules out an unmarked copy of the chat.
		assertFalse(out.contains(": <Alex> hilfe bitte"));
	}

	@Test
	void pairedChatReachesPartnersAlone() throws Exception {
		String out = run("join Sup chat.supporter", "join Alex", "join Bob", "Alex /support", "Sup /support annehmen Alex", "Alex /support", "Alex frage");
		has(out, "Alex: [SpielerSupport-Chat] Ich an Sup: frage", "Sup: [SpielerSupport-Chat] -> Alex an Mir: frage");
		// Bob may receive no line at all.
		assertFalse(out.contains("Bob:"));
	}

	@Test
	void quitLeavesSupportersQueueAndPair() throws Exception {
		// Quitting ends Alex's pair, so Sup's chat reaches Bob as plain chat. Bob's request is
		// dropped when he quits, so accepting him after he rejoins is refused.
		has(run("join Old chat.supporter", "join Sup chat.supporter", "join Alex", "join Bob", "quit Old", "Alex /support",
				"Bob /support", "Sup /support annehmen Alex", "quit Alex", "Sup wieder frei", "join Alex", "Alex zurück",
				"quit Bob", "join Bob", "Sup /support annehmen Bob"),
				"Sup" + P + "Alex benötigt Support!", "Bob: <Sup> wieder frei", "Bob: <Alex> zurück",
				"Sup" + P + "Fehler: Der Spieler benötigt keinen Support!");
	}
}
