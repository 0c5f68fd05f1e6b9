package Calleria;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;

/** Starts the game in MicroEmulator as its start command does, headless and in this JVM. */
final class Phone {

    /** The URLs that the MIDlet asked the phone to open, in order. */
    static final List<String> urls = new Vector<String>();
    private static final String URL_MESSAGE = "following URL: ";

    /** Starts the game and waits for its menu. */
    static AdController start(String... options) {
        boot(options);
        waitFor(() -> current() instanceof AdController);
        return (AdController) current();
    }

    /** Starts the game as MicroEmulator's Headless does; the splash shows first. */
    static void boot(String... options) {
        Message.addListener((level, title, text, thrown) -> {
            if (text.contains(URL_MESSAGE)) {
                urls.add(text.substring(text.indexOf(URL_MESSAGE) + URL_MESSAGE.length()));
            }
        });
        List<String> args = new Vector<String>(Arrays.asList(options));
        args.addAll(Arrays.asList("--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", "src/main/resources/Calleria.jad", "Calleria.ApplicationMidlet"));
        Headless.main(args.toArray(new String[0]));
    }

    /** True once the MIDlet has ended and MicroEmulator's launcher shows. */
    static boolean launcherShows() {
        return MIDletBridge.getCurrentMIDlet() instanceof Launcher;
    }

    static Displayable current() {
        return ApplicationMidlet.instance == null ? null
                : Display.getDisplay(ApplicationMidlet.instance).getCurrent();
    }

    /** Runs an input on the phone's event thread and waits for it. */
    static void input(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(ApplicationMidlet.instance).callSerially(() -> {
            try {
                action.run();
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the event thread did not run the input");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the MIDlet to ask for a URL; returns the last one asked for. */
    static String lastUrl() {
        waitFor(() -> !urls.isEmpty());
        return urls.get(urls.size() - 1);
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Paints a screen into a blank 240x320 image, on the event thread, and returns it. */
    static Image paint(java.util.function.Consumer<Graphics> painter) {
        Image image = Image.createImage(240, 320);
        input(() -> painter.accept(image.getGraphics()));
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
