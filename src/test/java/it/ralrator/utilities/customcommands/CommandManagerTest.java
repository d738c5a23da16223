/*
 * Drives CommandManager with a command that records the parameters it is run with, to check quoted
 * and typed arguments, aliases, sub-commands and syntax errors, and splits help text into pages
 * with MultiPage.
 */
package it.ralrator.utilities.customcommands;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CommandManagerTest {

	static class Greet extends Command {

		/**
		 * Set by the command and by its sub-command when each runs, so the tests can read what
		 * each was given; null until then.
		 */
		CommandParameter[] received, loud;

		Greet(CommandManager manager) {
			// The false marks times as optional, which the syntax message shows as [times] after
			// the required <name>.
			super(manager, "greet", "Greets someone", new CommandParameter(Type.STRING, "name"), new CommandParameter(Type.INT, "times", false));
			addAlias("Hi");
			addSubCommand(new SubCommand(manager, this, "loud", "Greets loudly", new CommandParameter(Type.STRING, "name")) {
				@Override
				public void execute(CommandSender sender, String line, CommandParameter[] args) {
					loud = args;
				}
			});
		}

		@Override
		public void execute(CommandSender sender, String line, CommandParameter[] args) {
			received = args;
		}
	}

	@Test
	void runsACommandLineWithTypedArguments() {
		CommandManager manager = new CommandManager('!');
		Greet greet = (Greet) manager.registerCommand(new Greet(manager));

		// The '!' prefix and the alias Hi in another case both match; the two quoted words become
		// one STRING_WITH_SPACES parameter.
		assertTrue(manager.executeCommand(null, "!hi \"Ann Lee\" 3"));
		assertEquals(Command.Type.STRING_WITH_SPACES, greet.received[0].getType());
		assertEquals("Ann Lee", greet.received[0].getParameter());
		assertEquals(Command.Type.INT, greet.received[1].getType());
		assertEquals("loud", greet.getSubCommand("LOUD").getName());
		// Without the prefix the line still runs, and only the sub-command executes, so received
		// keeps the earlier value.
		assertTrue(manager.executeCommand(null, "greet loud Carl"));
		assertEquals("Carl", greet.loud[0].getParameter());
		assertEquals("Ann Lee", greet.received[0].getParameter());
	}

	@Test
	void rejectsAWrongSyntax() {
		CommandManager manager = new CommandManager('!');
		Greet greet = (Greet) manager.registerCommand(new Greet(manager));

		assertEquals("Greet: The correct syntax is !greet <name> [times]", greet.isSyntaxCorrect(""));
		assertFalse(manager.executeCommand(null, "greet"));
		assertFalse(manager.executeCommand(null, "greet loud")); // the sub-command's own syntax
		// The error names the bad parameter by its index from 0: "many" is rejected as times at 1,
		// "true" at 0.
		assertTrue(greet.isSyntaxCorrect("Ann many").startsWith("Error: the parameter 1"));
		assertTrue(greet.isSyntaxCorrect("true").startsWith("Error: the parameter 0"));
		assertNull(manager.getCommand("bye"));
	}

	@Test
	void splitsHelpIntoPages() {
		// Four lines at two per page make two pages; five separate strings at two per page make
		// three.
		MultiPage help = new MultiPage(2, "a\nb\nc\nd");
		assertEquals(2, help.getPages());
		assertEquals("c\nd", help.getPage(2));
		assertEquals(3, new MultiPage(2, "1", "2", "3", "4", "5").getPages());
	}

}
