package Calleria;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Starts the game in MicroEmulator as its start command does, headless and in this JVM. */
final class Phone {

    /** The URLs that the MIDlet asked the phone to open, in order. */
    static final List<String> urls = new Vector<String>();
    private static final String URL_MESSAGE = "following URL: ";

    static ApplicationMidlet start() {
        Message.addListener((level, title, text, thrown) -> {
            if (text.contains(URL_MESSAGE)) {
                urls.add(text.substring(text.indexOf(URL_MESSAGE) + URL_MESSAGE.length()));
            }
        });
        Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", "src/main/resources/Calleria.jad", "Calleria.ApplicationMidlet" });
        waitFor(() -> current() instanceof AdController);
        return ApplicationMidlet.Jigsaw;
    }

    static Displayable current() {
        return ApplicationMidlet.Jigsaw == null ? null
                : Display.getDisplay(ApplicationMidlet.Jigsaw).getCurrent();
    }

    /** Runs an input on the phone's event thread and waits for it. */
    static void input(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(ApplicationMidlet.Jigsaw).callSerially(() -> {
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

    /** A blank 240x320 screen to paint into. */
    static Graphics screen() {
        return Image.createImage(240, 320).getGraphics();
    }
}
