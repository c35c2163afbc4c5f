/*
 * Lets the user type a file or directory path into a text field, or pick one in a JFileChooser
 * opened by the button next to it. The path is held only as the field's text; the chooser is set
 * up by the setters here and is seeded from that text each time the button is pressed. Typing,
 * approving the chooser, setSelectedFile and clear all end in a ChangeEvent to the registered
 * ChangeListeners, always posted to the Swing event queue rather than delivered during the call.
 * The text-changing setters also run later on that queue, so a read made right after them sees the
 * previous text.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FRunnable;
import com.tordara.util.FioFileFilter;
import com.tordara.util.SwingUtils;
import com.google.common.base.Preconditions;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.apache.commons.lang.StringUtils;

/**
 * Widget pro vyber souboru nebo adresare.
 */
public class FileChooserField
        extends FioForm {

    /** Tlacitko pro otevreni dialogu */
    private FdbButton fileSearchButton = new FdbButton("", res.getString("s3554"),
            "com/tordara/pictures/file.png");
    /** Textove pole obsahujici absolutni cestu k souboru */
    private FdbTextField fileField = new FdbTextField();
    /** vlastni FileChooser tridy JFileChooser */
    private JFileChooser fileChooser = new JFileChooser();
    /** Pripustne zpusoby vyberu (File, Directory, both) */
    private int selectionMode = JFileChooser.FILES_ONLY;

    /**
     *
     */
    public FileChooserField() {
        init();
    }

    /**
     *
     * @param defaultFilePath
     */
    public FileChooserField(String defaultFilePath) {
        init();
        // The default path goes through the same deferred setter, so the field holds it only once
        // the queued task has run, and that task also fires a ChangeEvent.
        setSelectedFileImpl(defaultFilePath);
    }


    /**
     * Init field
     */
    private void init() {
        // The same resource string serves as both title and approve-button text; setDialogTitle
        // and setApproveButtonText can replace them afterwards.
        this.fileChooser.setDialogTitle(res.getString("s3074"));
        this.fileChooser.setApproveButtonText(res.getString("s3074"));
        this.fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // With single selection, fileChooser.getSelectedFile in the button handler gives the one
        // chosen file.
        this.fileChooser.setMultiSelectionEnabled(false);

        this.setLayout(new GridBagLayout());
        // The field spans columns 0-1 with weightx 1.0 and takes all extra width; the button in
        // column 2 has weight 0, so it keeps its own width, with a 3 px gap.
        this.add(this.fileField,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.fileSearchButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 0, 0), 0, 0));

        // Fires on every key press, including keys that change no text such as arrows, and defers
        // the event so listeners run after the current key event has been handled.
        this.fileField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                fireChangeEventInEdt();
            }
        });

        this.fileSearchButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                log.debug("(documentSearchButton)");
                // Empty text gives new File(""), which is not a directory, so it goes to
                // setSelectedFile.
                File actualFile = new File(fileField.getText());
                /* Je-li adresarem, nastavi jako aktivni (predpoklada moznost
                jeho vyberu). Jinak jako prave zvoleny soubor */
                if (FileChooserField.this.selectionMode == JFileChooser.FILES_ONLY &&
                        actualFile.isDirectory()) {
                    // Example: in FILES_ONLY mode with the text C:/data naming a directory, the
                    // chooser opens inside it. In DIRECTORIES_ONLY mode the same text becomes the
                    // selected entry instead, so it can be approved directly.
                    fileChooser.setCurrentDirectory(actualFile);
                }
                else {
                    fileChooser.setSelectedFile(actualFile);
                }

                // Cancel, closing the dialog or an error return something other than
                // APPROVE_OPTION, leaving the field and listeners untouched.
                int returnVal = fileChooser.showOpenDialog(AronFrame.getInstance());
                if (returnVal != JFileChooser.APPROVE_OPTION) {
                    /* Neotevreni neni chyba */
                    return;
                }

                File selectedFile = fileChooser.getSelectedFile();
                setName(selectedFile.getName());
                fileField.setText(selectedFile.getAbsolutePath());
                // Moving the caret to the end keeps the file-name end of a long path visible in a
                // narrow field.
                fileField.setCaretPosition(fileField.getText().length());
                log.debug("(documentSearchButton)  document=" +
                        selectedFile.getAbsolutePath());
                fireChangeEventInEdt();
            }
        });
    }


    /**
     * Filtry predane teto metode se do jFileChooseru
     * umisti jako moznosti zobrazeni. Patri-li jich vice, zobraziji se jako
     * polozky v comboboxu
     * @see javax.swing.JFileChooser
     * @param fileFilters
     */
    public void setFilter(FioFileFilter ... fileFilters) {
        // A null or empty array does nothing and keeps the chooser's current filter.
        if (fileFilters == null || fileFilters.length <= 0) {
            return;
        }
        // Each filter becomes the current one in turn, so the last element of the array is left
        // active.
        for (FioFileFilter whiteFilter : fileFilters) {
            this.fileChooser.setFileFilter(whiteFilter);
        }
    }

    /**
     *
     * @param fileFilter
     */
    public void removeFilter(FioFileFilter fileFilter) {
        Preconditions.checkArgument(fileFilter != null);
        this.fileChooser.removeChoosableFileFilter(fileFilter);
    }

    /**
     *
     * @param description
     * @param ext
     */
    public void setFilter(String description, String... ext) {
        // A new filter object is built on every call, so two calls with the same arguments produce
        // two distinct filters.
        FioFileFilter whiteFilter = new FioFileFilter(ext);
        whiteFilter.setDescription(description);
        this.fileChooser.setFileFilter(whiteFilter);
    }

    /**
     * @return Cesta k vybranemu souboru/adresari.
     */
    public String getSelectedFilePath() {
        String path = this.fileField.getText();
        // Whitespace-only text yields "". Other text is returned as typed, spaces included: "
        // a.txt " comes back unchanged, while getSelectedFile trims it to a.txt.
        if (path == null || path.trim().length() == 0) {
            return "";
        }
        return path;
    }

    /**
     * @return Cesta k vybranemu souboru jako Java File.
     */
    public File getSelectedFile() {
        String path = getSelectedFilePath().trim();
        // The path here is never null; an empty string means nothing is chosen, so null is
        // returned.
        if (path == null || path.length() == 0) {
            return null;
        }
        return new File(path);
    }

    /**
     * Public metoda v EDT
     * @param filePath
     * @throws IllegalArgumentException pokud filePath je null
     */
    public void setSelectedFile(final String filePath) {
        setSelectedFileImpl(filePath);
    }

    /**
     * Private metoda v EDT
     * @param filePath
     * @throws IllegalArgumentException pokud filePath je null
     */
    private void setSelectedFileImpl(final String filePath) {
        // The null check runs at once on the caller's thread; only the text update is deferred.
        if (filePath == null) {
            throw new IllegalArgumentException("filePath="+filePath);
        }
        // Queued on the event thread, so getSelectedFilePath called right after this still returns
        // the old text.
        SwingUtilities.invokeLater(new FRunnable(FileChooserField.class, "Cekani na doplynuti eventu") {

            @Override
            public void run() {
                FileChooserField.this.fileField.setText(filePath);
                // Already on the event thread here, so the event is fired directly rather than
                // queued again.
                fireChangeEvent();
            }
        });
    }

    /**
     *
     * @param file
     * @throws IllegalArgumentException pokud file je null
     */
    public void setSelectedFile(final File file) {
        if (file == null) {
            throw new IllegalArgumentException("file="+file);
        }
        // A relative File is resolved against the working directory before its path is stored.
        setSelectedFile(file.getAbsolutePath());
    }

    //METODY CONTAINERU
    @Override
    public Dimension getPreferredSize() {
        // The width is fixed at 250 and the height follows getMinimumSize.
        return new Dimension(250, this.getMinimumSize().height);
    }

    @Override
    public Dimension getMinimumSize() {
        // The height follows the button's current height plus 2; before the first layout the
        // button's height is 0, giving a minimum height of 2.
        return new Dimension(130, this.fileSearchButton.getHeight()+2);
    }

    @Override
    public Dimension getMaximumSize() {
        return super.getMaximumSize();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // setFont may be called during superclass construction, before the field initializers have
        // run and while fileField is still null.
        if (this.fileField != null) {
            this.fileField.setFont(font);
        }
    }

    public boolean isEmpty() {
        return this.fileField.isEmpty();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling greys the button and makes the field read-only; setEditable hides the button
        // instead.
        super.setEnabled(enabled);
        this.fileSearchButton.setEnabled(enabled);
        this.fileField.setEditable(enabled);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * @param editable
     */
    public void setEditable(boolean editable) {
        // A read-only state here hides the search button rather than disabling it.
        this.fileField.setEditable(editable);
        this.fileSearchButton.setVisible(editable);
    }

    public boolean isEditable() {
        return this.fileField.isEditable();
    }

    /**
     * Vse vymaze
     */
    @Override
    public void clear() {
        // Deferred like setSelectedFile: the text empties and the ChangeEvent fires only when the
        // queued task runs.
        SwingUtilities.invokeLater(new FRunnable(FileChooserField.class, "Cekani na doplynuti eventu") {

            @Override
            public void run() {
                FileChooserField.this.fileField.clear();
                fireChangeEvent();
            }
        });
    }

    /**
     * Na chvili zmeni pozadi pole
     */
    public void changeBackForMoment() {
        SwingUtils.changeBackForMoment(this.fileField);
    }

    /**
     * JFileChooser.FILES_ONLY=0; JFileChooser.DIRECTORIES_ONLY=1;
     * JFileChooser.FILES_AND_DIRECTORIES=2
     * @return Pripustne externi soubory
     */
    public int getSelectionMode() {
        return this.selectionMode;
    }

    /**
     * @see getSelectionMode()
     * @param selectionMode
     */
    public void setSelectionMode(int selectionMode) {
        // Only the three JFileChooser mode constants are accepted. The stored value also decides,
        // in the button handler, whether a directory path opens the chooser inside it or is
        // preselected.
        if (selectionMode != JFileChooser.DIRECTORIES_ONLY
                && selectionMode != JFileChooser.FILES_ONLY
                && selectionMode != JFileChooser.FILES_AND_DIRECTORIES) {
            throw new IllegalArgumentException("bad selectionType");
        }
        this.selectionMode = selectionMode;
        this.fileChooser.setFileSelectionMode(this.selectionMode);
    }

    /**
     *
     * @param dir
     */
    public void setCurrentDirectory(File dir) {
        if (dir == null) {
            throw new IllegalArgumentException("dir = null");
        }
        this.fileChooser.setCurrentDirectory(dir);
    }

    /**
     *
     * @param dir
     */
    public void setCurrentDirectory(String dir) {
        // Null and "" are rejected, but whitespace-only text is passed on.
        if (StringUtils.isEmpty(dir)) {
            throw new IllegalArgumentException("dir is empty");
        }
        try {
            this.fileChooser.setCurrentDirectory(new File(dir));
        } catch (IndexOutOfBoundsException ex) {
            log.warn(ex.getMessage(), ex);
        }
    }

    /**
     *
     * @param title
     */
    public void setDialogTitle(String title) {
        this.fileChooser.setDialogTitle(title);
    }

    /**
     *
     * @param text
     */
    public void setApproveButtonText(String text) {
        this.fileChooser.setApproveButtonText(text);
    }

    /**
     * Listeners are kept in an EventListenerList under the ChangeListener.class key.
     */
    private EventListenerList changeListeners = new EventListenerList();

    /**
     *
     * @param listener
     */
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(ChangeListener.class, listener);
    }

    /**
     *
     * @param listener
     */
    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(ChangeListener.class, listener);
    }
    /**
     * A single ChangeEvent is reused for every notification, with this field as its source.
     */
    private ChangeEvent changeEvent = new ChangeEvent(this);

    /**
     * Vyvola change event pozdeji v EDT
     */
    private void fireChangeEventInEdt() {
        // Lets any thread request the notification; the listeners run later on the event thread.
        SwingUtilities.invokeLater(new FRunnable(FileChooserField.class, "Cekani na doplynuti eventu") {

            @Override
            public void run() {
                fireChangeEvent();
            }
        });
    }

    /**
     *
     */
    private void fireChangeEvent() {
        fireChangeEvent(this.changeEvent);
    }

    /**
     *
     * @param ed
     */
    private void fireChangeEvent(ChangeEvent ed) {
        // getListenerList returns alternating class and listener entries. With two listeners the
        // length is 4, so the loop visits i=2, then i=0, and calls the later-registered listener
        // first.
        Object[] listeners = this.changeListeners.getListenerList();
        /* Vezmi konci (nejnovejsi) registrovane posluchace */
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(ed);
            }
        }
    }
}
