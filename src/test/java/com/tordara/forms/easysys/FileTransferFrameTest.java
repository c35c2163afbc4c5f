package com.tordara.forms.easysys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;
import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** File transfer (FileTransferFrame): the list shown is refreshed once a minute. */
public class FileTransferFrameTest {

    @Test
    public void minuteRefreshRunsOnTheEventThread() throws Exception {
        EasysysStandIn.connect();
        AronProperties.set(AronProperty.EASYSYS_EXPORT_FTP_AUTOMAT, "NO");
        // the main window without its login, which the table asks for
        SwingUtilities.invokeAndWait(() -> new AronFrame() {
            @Override
            public void login() {
            }
        });
        FileTransferFrame[] frame = new FileTransferFrame[1];
        SwingUtilities.invokeAndWait(() -> (frame[0] = FileTransferFrame.getInstance()).setVisible(true));
        List<String> threads = Collections.synchronizedList(new ArrayList<String>());
        // Records "event thread" or the name of the thread that ran the refresh; refreshes before
        // this point are not seen.
        frame[0].addRefreshListener(() -> threads.add(SwingUtilities.isEventDispatchThread() ? "event thread" : Thread.currentThread().getName()));
        // ends the minute's sleep at once
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matched by name; every thread with that name is interrupted.
            if (t.getName().equals("Easyc soubory refresh")) {
                t.interrupt();
            }
        }
        // Waits up to about 10 seconds for the first refresh.
        for (int i = 0; i < 100 && threads.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue("no refresh", !threads.isEmpty());
        assertEquals("event thread", threads.get(0));
    }
}
