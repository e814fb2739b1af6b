/*
 * Test harness that opens an LDAapp window and runs its actions on the Swing event thread, waiting
 * until each one returns. One daemon thread, started by the first Gui, scans the windows every 20
 * ms and passes each newly showing JDialog, once, to the most recently built Gui. That Gui answers
 * on the event thread: Options dialogs get the options consumer and then OK, file choosers get
 * nextFile, message panes are recorded and answered yes, and other dialogs are recorded by title
 * and disposed. Tests set nextFile and options before the click that opens a dialog. They then
 * read messages and the window's private fields, which field and engine reach through reflection.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Drives an LDAapp window as a user does: clicks on the event thread, and a watcher that answers
 * its modal dialogs (file chooser, Options, messages, others by closing them) and keeps the text
 * of every message and the title of every other dialog.
 */
class Gui {
    LDAapp app;
    /**
     * Filled on the event thread and read by the test thread, hence a list that is safe for both.
     */
    final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Handed to the next file chooser, whether it opens or saves.
     */
    File nextFile;
    /**
     * Applied to each Options dialog before OK, and stays in force until a test replaces it.
     */
    Consumer<OptionsDialog> options = d -> { };
    /**
     * Static, like the watcher: each window object is answered at most once, the first time it is
     * seen showing, even across Gui instances.
     */
    private static final Set<Window> handled = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Written by the test thread and read by the watcher thread, so the watcher sees the newest
     * Gui.
     */
    private static volatile Gui current;

    Gui() throws Exception {
        SwingUtilities.invokeAndWait(() -> { app = new LDAapp(); app.setVisible(true); });
        // Only the first Gui starts a watcher; later ones just take over current.
        if (current == null) {
            Thread watcher = new Thread(() -> {
                while (true) {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing() && handled.add(w)) current.answer((JDialog) w);
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            });
            // A daemon thread, so the endless loop does not keep the JVM alive after the tests.
            watcher.setDaemon(true);
            watcher.start();
        }
        current = this;
    }

    private void answer(JDialog d) {
        // Deferred to the event thread, where a modal dialog keeps processing events, so the
        // dialog is answered while the click that opened it is still waiting.
        SwingUtilities.invokeLater(() -> {
            if (d instanceof OptionsDialog) {
                options.accept((OptionsDialog) d);
                ((OptionsDialog) d).okButton.doClick();
                return;
            }
            JFileChooser chooser = find(d, JFileChooser.class);
            if (chooser != null) {
                chooser.setSelectedFile(nextFile);
                chooser.approveSelection();
                return;
            }
            JOptionPane pane = find(d, JOptionPane.class);
            if (pane != null) {
                messages.add(String.valueOf(pane.getMessage()));
                // Setting a value closes a dialog made by JOptionPane; YES_OPTION has the same
                // value as OK_OPTION, so it confirms either kind.
                pane.setValue(JOptionPane.YES_OPTION);
            } else {
                messages.add(d.getTitle());
                d.dispose();
            }
        });
    }

    /**
     * Depth-first search of the component tree that returns the first match in that order, or
     * null.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Runs on the event thread and waits until it has returned, modal dialogs included. */
    void run(Runnable r) throws Exception {
        // A latch with a 120 s limit, rather than invokeAndWait, turns a dialog nobody answers
        // into a failed test instead of a hang, and keeps r's exception for the test thread.
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeLater(() -> {
            try { r.run(); } catch (Throwable t) { failure[0] = t; } finally { done.countDown(); }
        });
        assertTrue("the event thread did not return", done.await(120, TimeUnit.SECONDS));
        // Lets the events r posted before returning run before the caller goes on.
        SwingUtilities.invokeAndWait(() -> { });
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    @SuppressWarnings("unchecked")
    <T> T field(String name) throws Exception {
        Field f = LDAapp.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(app);
    }

    void click(String button) throws Exception {
        AbstractButton b = field(button);
        // Waits through any modal dialog the click opens, since run returns only when doClick
        // does.
        run(b::doClick);
    }

    void open(File file) throws Exception {
        // The watcher hands this file to the chooser that Open shows.
        nextFile = file;
        click("openButton");
    }

    /** Open, Options OK with the given changes, Run. */
    void openAndRun(File file, Consumer<OptionsDialog> change) throws Exception {
        open(file);
        options = change;
        click("optionsButton");
        click("runTButton");
    }

    /** Clicks the result tree node reached by these labels below the root. */
    void clickTree(String... labels) throws Exception {
        JTree tree = field("ldaTree");
        run(() -> {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
            for (String label : labels) {
                // Labels match by prefix; when no child matches, the node stays the same and the
                // click lands on it.
                for (int k = 0; k < node.getChildCount(); k++) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(k);
                    if (child.toString().startsWith(label)) { node = child; break; }
                }
            }
            TreePath path = new TreePath(node.getPath());
            // Expands the ancestors so the path has bounds to click on.
            tree.makeVisible(path);
            Rectangle r = tree.getPathBounds(path);
            // A single MOUSE_CLICKED event 5 px into the row, sent straight to the tree's
            // listeners.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 5, r.y + r.height / 2, 1, false));
        });
    }

    /** The native engine, called with a command built as LDAapp builds it (any program name). */
    int engine(File input, int type, String flags) throws Exception {
        // java_C is private and is invoked here on the test thread, not the event thread; its int
        // result is returned unchanged.
        Method m = LDAapp.class.getDeclaredMethod("java_C", String.class);
        m.setAccessible(true);
        return (Integer) m.invoke(app, "engine -I" + input.getPath() + " -T" + type + " " + flags);
    }

    static File write(File dir, String name, String text) throws IOException {
        // Overwrites any file of that name, written in the platform's default charset.
        File f = new File(dir, name);
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
        return f;
    }
}
