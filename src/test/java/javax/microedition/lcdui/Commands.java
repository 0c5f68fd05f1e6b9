package javax.microedition.lcdui;

import java.util.Vector;

/** Reads the commands that a screen shows, as the phone's soft keys do. */
public final class Commands {

    public static String labels(Displayable screen) {
        StringBuilder labels = new StringBuilder();
        Vector commands = screen.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            labels.append(labels.length() == 0 ? "" : " ").append(((Command) commands.elementAt(i)).getLabel());
        }
        return labels.toString();
    }

    /** Presses the command with this label, as the phone does. */
    public static void press(Displayable screen, String label) {
        Vector commands = screen.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                screen.getCommandListener().commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }
}
