// Stands in for the printers of the users' desktops: one print service that writes each print job as a PostScript file into a scratch folder.
package cz.tordara.printer.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Registered through META-INF/services/javax.print.PrintServiceLookup (stubs/resources), so that
 * PrintServiceLookup and java.awt.print.PrinterJob find it: it offers one print service, also the default,
 * which hands each job to the JDK's PostScript stream print service writing a new file
 * print-&lt;time&gt;-&lt;n&gt;.ps in ARON_PRINTER_DIR (default /tmp/aron-printer).
 */
public class PrinterStandIn extends PrintServiceLookup {

    private static final PrintService PRINTER = new FilePrinter(new File(
            System.getenv("ARON_PRINTER_DIR") != null ? System.getenv("ARON_PRINTER_DIR") : "/tmp/aron-printer"));

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        boolean fits = (flavor == null || PRINTER.isDocFlavorSupported(flavor))
                && (attributes == null || PRINTER.getUnsupportedAttributes(flavor, attributes) == null);
        return fits ? new PrintService[] {PRINTER} : new PrintService[0];
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] {PRINTER};
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return PRINTER;
    }

    /** The printer: what the PostScript stream service supports, each job into a file of its own. */
    static class FilePrinter implements PrintService {

        private static final String POSTSCRIPT = "application/postscript";
        private final File folder;
        private final AtomicInteger jobs = new AtomicInteger();
        private final StreamPrintServiceFactory factory = StreamPrintServiceFactory
                .lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, POSTSCRIPT)[0];
        /** Answers what this printer supports. */
        private final StreamPrintService capabilities = factory.getPrintService(new ByteArrayOutputStream());

        FilePrinter(File folder) {
            this.folder = folder;
        }

        @Override
        public String getName() {
            return "PostScript to " + folder;
        }

        @Override
        public String toString() {
            return getName();
        }

        @Override
        public DocPrintJob createPrintJob() {
            return new DocPrintJob() {
                private final List<PrintJobListener> listeners = new ArrayList<PrintJobListener>();

                @Override
                public PrintService getPrintService() {
                    return FilePrinter.this;
                }

                @Override
                public PrintJobAttributeSet getAttributes() {
                    return new HashPrintJobAttributeSet();
                }

                @Override
                public void addPrintJobListener(PrintJobListener listener) {
                    listeners.add(listener);
                }

                @Override
                public void removePrintJobListener(PrintJobListener listener) {
                    listeners.remove(listener);
                }

                // Job attribute listeners are dropped and never called here, whereas the
                // javax.print interface registers them to hear of changes in the given job
                // attributes; only listeners added through addPrintJobListener get events, which
                // print hands on to the stream job.
                @Override
                public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
                }

                @Override
                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
                }

                @Override
                public void print(javax.print.Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                    folder.mkdirs();
                    File file = new File(folder, "print-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date())
                            + "-" + jobs.incrementAndGet() + ".ps");
                    try (OutputStream out = new FileOutputStream(file)) {
                        StreamPrintService stream = factory.getPrintService(out);
                        DocPrintJob job = stream.createPrintJob();
                        for (PrintJobListener listener : listeners) {
                            job.addPrintJobListener(listener);
                        }
                        job.print(doc, attributes);
                        stream.dispose();
                    } catch (IOException e) {
                        throw new PrintException(e);
                    }
                }
            };
        }

        /**
         * Service attribute listeners are dropped and never told of anything, whereas PrintService
         * registers them for events on the service.
         */
        @Override
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        @Override
        public PrintServiceAttributeSet getAttributes() {
            return capabilities.getAttributes();
        }

        @Override
        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return capabilities.getAttribute(category);
        }

        @Override
        public DocFlavor[] getSupportedDocFlavors() {
            return capabilities.getSupportedDocFlavors();
        }

        @Override
        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return capabilities.isDocFlavorSupported(flavor);
        }

        @Override
        public Class<?>[] getSupportedAttributeCategories() {
            return capabilities.getSupportedAttributeCategories();
        }

        @Override
        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return capabilities.isAttributeCategorySupported(category);
        }

        @Override
        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return capabilities.getDefaultAttributeValue(category);
        }

        @Override
        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
            Object values = capabilities.getSupportedAttributeValues(category, flavor, attributes);
            if (values instanceof MediaPrintableArea[]) {
                // An office printer's edges (1/6 in), not the stream service's half inch, which cut off the
                // left and foot of reports laid out to the whole sheet once the print dialog had picked the paper.
                float[] area = ((MediaPrintableArea[]) values)[0].getPrintableArea(MediaPrintableArea.INCH);
                // Only the first area the stream service offers is kept and widened symmetrically.
                // With half-inch edges on a sheet W wide, area is [0.5, 0.5, W - 1, ...], so the
                // new width is 2 * 0.5 + (W - 1) - 1/3 = W - 1/3, which leaves 1/6 in on each
                // side. For Letter (8.5 in) that is about 8.17 in; the height follows the same
                // sum.
                return new MediaPrintableArea[] {new MediaPrintableArea(1 / 6f, 1 / 6f, 2 * area[0] + area[2] - 1 / 3f,
                        2 * area[1] + area[3] - 1 / 3f, MediaPrintableArea.INCH)};
            }
            return values;
        }

        @Override
        public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes) {
            return capabilities.isAttributeValueSupported(value, flavor, attributes);
        }

        @Override
        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return capabilities.getUnsupportedAttributes(flavor, attributes);
        }

        @Override
        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }
}
