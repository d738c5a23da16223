package shop.ultracore.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;

/**
 * The stand-in Minecraft server (the one the README's start command runs) started in the test's JVM: it loads the
 * plugins of the plugin.yml files on the test class path, with their data under a temporary work folder. Tests feed it
 * the same lines as standard input (see CraftServer.line: join, quit, chat, console, op, perm, move, sign, click,
 * close, weather, wait) and read what it printed: every line of standard output is captured, e.g.
 * "[Alex] chat: ..." for what reached player Alex and "[console] ..." for the console.
 */
public final class TestServer {

    /**
     * Written by whichever thread prints and read by the tests, so every access locks on this
     * list.
     */
    private static final List<String> OUTPUT = new ArrayList<>();
    private static CraftServer server;
    private static File folder;
    private static PrintStream originalOut;

    private TestServer() {
    }

    /** Starts the server unless it runs (then returns it); a stopped server starts again in the same work folder. */
    public static synchronized CraftServer start() {
        // A running server is shared by every test in the JVM, so players, permissions, config
        // values and output carry over from one test to the next.
        if (server != null && server.isRunning()) return server;
        try {
            // Made only once, so a stopped and restarted server finds the plugin data it wrote
            // before.
            if (folder == null) folder = Files.createTempDirectory("ultracore-server").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Installed before the server starts so its startup lines are captured too.
        captureOutput();
        server = new CraftServer(folder);
        server.start();
        return server;
    }

    /** Stops the server (its plugins are disabled); start() starts it again. */
    public static synchronized void stop() {
        if (server != null) server.stop();
    }

    public static CraftServer server() {
        return start();
    }

    /** The work folder: the plugins keep their data in plugins/<name>/ of it. */
    public static File folder() {
        start();
        return folder;
    }

    /** Feeds one line, as typed on the server's standard input, and waits until the tick after it has run. */
    public static void line(String line) {
        start().line(line);
    }

    /** The player joins (or is already online) and is returned. */
    public static CraftPlayer join(String name) {
        line("join " + name);
        // The field is set here because line() has just called start().
        return server.getOnlinePlayer(name);
    }

    public static void quit(String name) {
        line("quit " + name);
    }

    /** The player types the text in chat (a text starting with / is a command). */
    public static void chat(String name, String text) {
        line("chat " + name + " " + text);
    }

    /** The console types the command (without /). */
    public static void console(String command) {
        line("console " + command);
    }

    /** Waits until the main thread has run the given number of ticks (20 a second). */
    public static void ticks(int ticks) {
        line("wait " + ticks);
    }

    /** Runs the code on the server's main thread (where sync events and most Bukkit calls belong) and waits for it. */
    public static void sync(Runnable code) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Only unchecked throwables can leave a Runnable. They are caught on the main thread and
        // rethrown below, so a failed JUnit assertion inside the code fails the test instead of
        // stopping at the scheduler.
        start().getCraftScheduler().callOnMainThread(() -> {
            try {
                code.run();
            } catch (RuntimeException | Error e) {
                failure.set(e);
            }
        });
        // Errors are rethrown as they are, so assertion failures keep their type and message.
        if (failure.get() instanceof Error) throw (Error) failure.get();
        if (failure.get() != null) throw (RuntimeException) failure.get();
    }

    /** Runs the code on the server's main thread and returns its result. */
    public static <T> T sync(Callable<T> code) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Any Exception from call(), runtime ones included, reaches the test wrapped in
        // IllegalStateException. Errors pass through the Runnable overload unwrapped.
        sync(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw new IllegalStateException(failure.get());
        return result.get();
    }

    /** Every line printed on standard output since the last clearOutput(). */
    public static List<String> output() {
        synchronized (OUTPUT) {
            // Returns a copy so callers can iterate while other threads keep printing.
            return new ArrayList<>(OUTPUT);
        }
    }

    /** The printed lines that reached one player ("[<name>] ..."; "console" for the console), without the prefix. */
    public static List<String> output(String who) {
        List<String> lines = new ArrayList<>();
        String prefix = "[" + who + "] ";
        // The prefix ends with a space, so "[Al] " never matches a line of "[Alex] ", and the
        // space is stripped along with the name.
        for (String line : output()) if (line.startsWith(prefix)) lines.add(line.substring(prefix.length()));
        return lines;
    }

    public static void clearOutput() {
        synchronized (OUTPUT) {
            OUTPUT.clear();
        }
    }

    /** Standard output keeps going to the terminal, and each of its lines is also kept for output(). */
    private static void captureOutput() {
        // Runs once per JVM. Otherwise a restart would tee the existing tee, and every line would
        // be recorded twice.
        if (originalOut != null) return;
        originalOut = System.out;
        OutputStream tee = new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                originalOut.write(b);
                if (b == '\n') {
                    // Bytes are decoded only at a line end, so a multi-byte UTF-8 character such
                    // as § is never split.
                    String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
                    line.reset();
                    // Drops the \r of a \r\n line end, so lines read the same on every platform.
                    if (text.endsWith("\r")) text = text.substring(0, text.length() - 1);
                    synchronized (OUTPUT) {
                        OUTPUT.add(text);
                    }
                } else {
                    // Text after the last '\n' stays in the buffer and is not in output() until
                    // its line ends.
                    line.write(b);
                }
            }

            @Override
            public void flush() {
                originalOut.flush();
            }
        };
        // UTF-8 here matches the decoding at the line end. Autoflush sends each println on to the
        // terminal at once.
        System.setOut(new PrintStream(tee, true, StandardCharsets.UTF_8));
    }
}
