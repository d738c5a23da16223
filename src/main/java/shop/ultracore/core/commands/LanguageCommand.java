/*
 * Lets a player list the available languages, switch their own, or with permission switch another
 * online player's. Replies come from language strings with placeholders, in the caller's current
 * language, except the confirmation shown to the player whose language changed.
 */
package shop.ultracore.core.commands;

import it.ralrator.utilities.customcommands.Command;
import it.ralrator.utilities.customcommands.CommandParameter;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.PlaceHolder;

import org.bukkit.command.CommandSender;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.language.LanguageManager;

public class LanguageCommand extends Command implements ICommand {

    private final PlayerManager playerManager;
    private final LanguageManager languageManager;

    public LanguageCommand(PlayerManager playerManager, LanguageManager languageManager, it.ralrator.utilities.customcommands.CommandManager commandManager) {
        super(commandManager, "language", "Change your language.",
                new CommandParameter(Command.Type.STRING, "language", false),
                new CommandParameter(Command.Type.STRING, "player", false));
        this.playerManager = playerManager;
        this.languageManager = languageManager;
    }

    @Override
    public String executePlayer(CorePlayer player, String line, CommandParameter[] args) {
        Language language = this.languageManager.getLanguage(player);

        // With no arguments the reply lists every language name joined by the caller's separator
        // text; three languages and a separator of ", " give "a, b, c" with language_amount 3.
        if (args.length == 0) {
            String separator = language.getString("language_command.list_separator");
            StringBuilder languages = new StringBuilder();

            for (Language lang : this.languageManager.getLanguages()) languages.append(languages.length() > 0 ? separator : "").append(lang.getName());

            return Formatter.formatTextDefault(language.getString("language_command.list"), new PlaceHolder("language_amount", this.languageManager.getLanguages().size()),
                                                                                            new PlaceHolder("languages", languages.toString()));
        }

        String languageName = args[0].getParameter().toString();
        Language newLanguage = this.languageManager.getLanguage(languageName);
        // An unknown name stops here, before any target lookup, so nothing changes.
        if (newLanguage == null) return Formatter.formatTextDefault(language.getString("language_command.not_valid"), new PlaceHolder("language", languageName));

        CorePlayer toChange = player;
        // Without language.change.others a second argument is ignored and the caller's own
        // language is changed, with no error.
        if (args.length > 1 && player.hasPermission("language.change.others")) {
            String playerName = args[1].getParameter().toString();
            // A name with no loaded CorePlayer is reported as offline.
            if ((toChange = this.playerManager.getCorePlayer(playerName)) == null) return Formatter.formatTextDefault(language.getString("language_command.player_offline"), new PlaceHolder("player", playerName));
        }

        toChange.setLanguage(newLanguage);

        // When the caller changed their own language, the confirmation is the reply itself,
        // already in the new language.
        if (toChange == player) {
            return Formatter.formatTextDefault(newLanguage.getString("language_command.changed.you"), new PlaceHolder("language", newLanguage.getName()));

        } else {
            // The target is told in their new language, while the caller's reply uses the caller's
            // own language.
            toChange.sendMessage(Formatter.formatTextDefault(newLanguage.getString("language_command.changed.you"), new PlaceHolder("language", newLanguage.getName())));
            return Formatter.formatTextDefault(language.getString("language_command.changed.other"), new PlaceHolder("player", toChange.getName()), new PlaceHolder("language", newLanguage.getName()));
        }
    }

    @Override
    public String executeConsole(CommandSender sender, String line, CommandParameter[] args) {
        return ICommand.playersOnly();
    }
}
