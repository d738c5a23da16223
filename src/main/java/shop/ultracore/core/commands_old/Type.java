package shop.ultracore.core.commands_old;

/**
 * COMMAND is matched on the first word only. SUBCOMMAND is matched on the first two words and must
 * declare at least two arguments.
 */
public enum Type {

    /**
     * The command type {@code /command} without any arguments.
     */
    COMMAND,

    /**
     * The command type {@code /command extra}.
     */
    SUBCOMMAND;
}
