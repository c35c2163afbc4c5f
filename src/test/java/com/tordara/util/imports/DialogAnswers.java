package com.tordara.util.imports;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Answers the dialogs an import shows while a test runs it, as a user would: a file chooser gets
 * the test's file, a question gets questionAnswer (YES), the login of the main window (which the
 * file choosers open on) and of its SE row the stand-in's password, a dialog named in okDialogs
 * its OK button; any other message is noted and closed. No modal dialog is left waiting.
 */
public final class DialogAnswers implements AutoCloseable {

    /** The option a question is answered with, YES unless a test sets another. */
    public volatile int questionAnswer = JOptionPane.YES_OPTION;

    /** The messages shown, each as its type and text, e.g. "ERROR: ...". */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private final File file;
    private final List<String> okDialogs;
    private final Set<Window> answered = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());
    private final Thread thread;
    private volatile boolean running = true;

    public DialogAnswers(File file, String... okDialogs) {
        this.file = file;
        this.okDialogs = java.util.Arrays.asList(okDialogs);
        thread = new Thread(this::watch, "dialog-answers");
        thread.setDaemon(true);
        thread.start();
    }

    private void watch() {
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && answered.add(w)) {
                    // show() posts COMPONENT_SHOWN, on which a JOptionPane resets its value, while
                    // it holds the tree lock: the answer is queued after that event
                    synchronized (w.getTreeLock()) {
                        EventQueue.invokeLater(() -> answer(w));
                    }
                }
            }
        }
    }

    /**
     * Whether show() of a modal dialog has reached its modal loop. A modal dialog hidden before
     * that is never left by show(), so the answer waits for it (the next round asks again).
     */
    public static boolean inModalLoop(Dialog d) {
        if (!d.isModal()) {
            return true;
        }
        try {
            Field loop = Dialog.class.getDeclaredField("secondaryLoop");
            loop.setAccessible(true);
            return loop.get(d) != null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return true;
        }
    }

    private void answer(Window w) {
        if (!inModalLoop((Dialog) w)) {
            answered.remove(w);
            return;
        }
        JFileChooser chooser = find(w, JFileChooser.class);
        JOptionPane pane = find(w, JOptionPane.class);
        if (chooser != null) {
            chooser.setSelectedFiles(new File[] {file});
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        } else if (pane != null && pane.getMessageType() == JOptionPane.QUESTION_MESSAGE) {
            pane.setValue(questionAnswer);
        } else if (pane != null) {
            messages.add((pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? "ERROR: " : "INFO: ") + pane.getMessage());
            pane.setValue(JOptionPane.CLOSED_OPTION);
        } else if (w.getClass().getSimpleName().matches("FdbPasswordPrompter|SePasswordPrompter")) {
            // the login of the main window, which the file choosers open on, or of its SE row: the
            // stand-in's password
            ((javax.swing.text.JTextComponent) field(w, "passField")).setText("aron");
            AbstractButton ok = (AbstractButton) field(w, "okButton");
            ok.setEnabled(true);
            ok.doClick();
        } else if (okDialogs.contains(w.getClass().getSimpleName())) {
            ((AbstractButton) field(w, "okButton")).doClick();
        } else {
            messages.add("ERROR: unexpected dialog " + w.getClass().getName());
            w.dispose();
        }
    }

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The value of the field of that name in the owner's class or one of its superclasses. */
    public static Object field(Object owner, String name) {
        return field(owner.getClass(), owner, name);
    }

    /** The same, starting at type; owner is null for a static field. */
    public static Object field(Class<?> type, Object owner, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("no " + name + " in " + type);
    }

    /** The error messages shown. */
    public List<String> errors() {
        List<String> errors = new ArrayList<String>();
        synchronized (messages) {
            for (String m : messages) {
                if (m.startsWith("ERROR")) {
                    errors.add(m);
                }
            }
        }
        return errors;
    }

    @Override
    public void close() throws InterruptedException {
        running = false;
        thread.join();
    }
}
