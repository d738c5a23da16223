/*
 * Holds three boolean scoreboard settings behind fluent setters that return the same instance, so
 * calls chain, paired with getters of the same name taking no argument.
 */
package shop.ultracore.core.scoreboard;

public class ScoreboardAPIOptions {

    private boolean hook;
    private boolean scoreDirectionDown;
    private boolean autoRegister;

    /**
     * Package-private; sets each flag to false explicitly, matching the fields' default values.
     */
    static ScoreboardAPIOptions defaultOptions() {
        return new ScoreboardAPIOptions().hook(false).scoreDirectionDown(false).autoRegister(false);
    }

    public boolean hook() {
        return this.hook;
    }

    public boolean scoreDirectionDown() {
        return this.scoreDirectionDown;
    }

    public boolean autoRegister() {
        return this.autoRegister;
    }

    public ScoreboardAPIOptions hook(boolean hook) {
        this.hook = hook;
        return this;
    }

    public ScoreboardAPIOptions scoreDirectionDown(boolean scoreDirectionDown) {
        this.scoreDirectionDown = scoreDirectionDown;
        return this;
    }

    public ScoreboardAPIOptions autoRegister(boolean autoRegister) {
        this.autoRegister = autoRegister;
        return this;
    }

}
