package com.garmedor.lexicon.editor;

import static org.junit.jupiter.api.Assertions.fail;

import com.garmedor.lexicon.TestHome;
import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user would: starts it through Main, clicks its
 * buttons and menus, and answers its message boxes and file choosers.
 */
final class Gui {

    private Gui() {
    }

    /** Starts the program with the given options, with dir as the user's home. */
    static MainFrame start(File home, String... args) throws Exception {
        // The home must be set before Main reads its configuration.
        TestHome.use(home);
        // Windows from earlier starts are disposed, so the loop below finds only this start's
        // window.
        closeAll();
        Main.main(args);
        // Main.main must have shown the window by the time it returns; otherwise this throws.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MainFrame && frame.isShowing()) {
                return (MainFrame) frame;
            }
        }
        throw new AssertionError("no main window");
    }

    static void closeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** The status of the last System.exit call that forbidExit stopped, or null. */
    static volatile Integer exitStatus;

    /** Until allowExit, System.exit throws a SecurityException instead of ending the tests. */
    @SuppressWarnings("removal")
    static void forbidExit() {
        // A status left from an earlier test is cleared.
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                // The exception is thrown in the thread that called System.exit, which is left to
                // unwind.
                throw new SecurityException("exit " + status);
            }
        });
    }

    @SuppressWarnings("removal")
    static void allowExit() {
        System.setSecurityManager(null);
    }

    /** Runs on the event dispatch thread and waits for it. */
    static void onEdt(Runnable task) throws Exception {
        // invokeAndWait cannot be called from the event thread itself, and it wraps the task's
        // exceptions in InvocationTargetException.
        SwingUtilities.invokeAndWait(task);
    }

    /** Runs on the event dispatch thread and gives the result. */
    static <T> T get(Callable<T> task) throws Exception {
        // invokeAndWait throws when called on the event thread, so the task runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            return task.call();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                // The exception is kept and rethrown on the caller's thread, so the test sees it
                // unwrapped; Errors are not caught here.
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** A private field of a window, as its own code sees it. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Superclasses are searched, so fields declared in EntryDialog are found from
        // AddEntryDialog.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked; a wrong type fails at the caller's assignment with a
                // ClassCastException.
                return (T) f.get(owner);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Clicks a button or menu item of a window, without waiting for what it opens. */
    static void click(Object owner, String buttonField) throws Exception {
        AbstractButton button = field(owner, buttonField);
        // invokeLater returns at once, so a modal window opened by the click does not block the
        // test thread.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Clicks and waits until the click has been handled. */
    static void clickAndWait(Object owner, String buttonField) throws Exception {
        AbstractButton button = field(owner, buttonField);
        // This blocks until doClick returns, so it must not be used on a button that opens a modal
        // window.
        onEdt(() -> button.doClick());
    }

    /** Waits until the task, run on the event dispatch thread, gives something. */
    static <T> T poll(String what, Callable<T> task) throws Exception {
        // Up to 10 seconds, checked every 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T found = get(task);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        fail(what + " did not show");
        // fail always throws; the return is never reached.
        return null;
    }

    /** Waits for a window of the given class to show. */
    static <W extends Window> W waitFor(Class<W> windowClass) throws Exception {
        return poll(windowClass.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                if (windowClass.isInstance(window) && window.isShowing()) {
                    return windowClass.cast(window);
                }
            }
            return null;
        });
    }

    /** Waits for a showing dialog that holds a component of the given class. */
    static <T extends Component> T waitFor(Class<? extends Window> windowClass, Class<T> componentClass) throws Exception {
        return poll(componentClass.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                // Only showing windows of the class are searched; message boxes and file choosers
                // show inside JDialogs.
                T c = windowClass.isInstance(window) && window.isShowing() ? find(window, componentClass) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        });
    }

    /**
     * Depth first, in component order; the first match wins.
     */
    static <T extends Component> T find(Container container, Class<T> componentClass) {
        for (Component c : container.getComponents()) {
            if (componentClass.isInstance(c)) {
                return componentClass.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, componentClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the message box that shows by pressing one of its buttons; returns its message. */
    static String answer(String buttonText) throws Exception {
        JOptionPane pane = waitFor(JDialog.class, JOptionPane.class);
        return get(() -> {
            // The message is read before pressing, since the press closes the box.
            String message = String.valueOf(pane.getMessage());
            if (!press(pane, buttonText)) {
                throw new IllegalStateException("no button " + buttonText + " for " + message);
            }
            return message;
        });
    }

    private static boolean press(Container container, String text) {
        for (Component c : container.getComponents()) {
            // Buttons match on their exact text, so the caller must pass the text the box shows.
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                ((AbstractButton) c).doClick();
                return true;
            }
            if (c instanceof Container && press((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    /** Writes a UTF-8 dictionary for a voice's language with "word", "transcription" pairs, outside the program. */
    static File dictionary(File file, String voice, String... wordsAndTranscriptions) throws Exception {
        // A separate manager, closed after saving, leaves the program's own manager untouched.
        LexiconManager lexman = new LexiconManager();
        lexman.selectVoice(voice);
        Dictionary dict = lexman.createDictionary(file.getPath());
        // Arguments come in word, transcription pairs; an odd count fails on the last word, and
        // every word gets nature 1.
        for (int i = 0; i < wordsAndTranscriptions.length; i += 2) {
            dict.addWord(wordsAndTranscriptions[i], wordsAndTranscriptions[i + 1], 1);
        }
        lexman.saveDictionary(dict);
        lexman.close();
        return file;
    }

    /** The entries of the main window's table, as "word=transcription". */
    static List<String> table(MainFrame frame) throws Exception {
        JTable table = field(frame, "tblContent");
        return get(() -> {
            List<String> rows = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                rows.add(table.getValueAt(row, 0) + "=" + table.getValueAt(row, 1));
            }
            return rows;
        });
    }

    /** Fills the file chooser that shows with a file and approves it. */
    static void choose(File file) throws Exception {
        JFileChooser chooser = waitFor(JDialog.class, JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            // Approving closes the chooser as the user's Open or Save would.
            chooser.approveSelection();
        });
    }
}
