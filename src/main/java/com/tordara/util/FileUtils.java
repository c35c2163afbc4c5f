package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.imports.LineFileReader;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringUtils;

/**
 * Tato trida bude obsahovat staticke metody pro praci se
 * soubory.
 *
 */
public final class FileUtils {

    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(FileUtils.DEBUG);
    private static ResourceBundle res = Main.getResource();

    private static final ErrHandler err = new ErrHandler(FileUtils.class);

    /**
     * Used inside a regex character class, where the doubled backslash in the literal is one
     * escaped backslash.
     */
    public static final String DENIED_FILE_NAME_CHARS = "/*?\\\\:\"<|>";

    public static final String TEMPDIRECTORY = System.getProperty("java.io.tmpdir");

    private FileUtils() {
        throw new Error("FileUtils nema vytvaret instance");
    }

    /**
     * vraci priponu souboru
     * @param fileName abcd.dafd
     * @return dafd
     */
    public static String getFileExtension(String fileName) {
        return getFileExtension(new File(fileName));
    }

    /**
     * pro soubor abcd.dafd vraci dafd
     * @param file
     * @return extension
     */
    public static String getFileExtension(File file) {
        String fileNameNormal = file.getName().trim();
        return StringUtils.substringAfterLast(fileNameNormal, ".");
    }

    /**
     * z cety.abcd vraci cety
     * @param fileName
     * @return
     */
    public static String getFileBaseName(String fileName) {
        return getFileBaseName(new File(fileName));
    }

    /**
     * z cety.abcd vraci cety
     * @param file
     * @return
     */
    public static String getFileBaseName(File file) {
        String fileNameNormal = file.getName().trim();
        return StringUtils.substringBeforeLast(fileNameNormal, ".");
    }

    /**
     * vraci jmeno souboru i s adresarem
     * @return
     */
    public static String getFileBaseNameWithDir(File file) {
        String fileNameNormal;
        try {
            // If the canonical path cannot be resolved, the absolute path is used instead.
            fileNameNormal = file.getCanonicalPath();
        } catch (IOException e) {
            fileNameNormal = file.getAbsolutePath();
        }
        int lastFileSepIdx = fileNameNormal.lastIndexOf(File.separator);
        int lastDotIdx = fileNameNormal.lastIndexOf(".");
        // A dot counts only when it comes after the last separator, so for a file "readme" in a
        // folder "dir.v1" the path comes back unchanged instead of being cut at "dir".
        if (lastDotIdx > -1 && lastDotIdx > lastFileSepIdx) {
            return StringUtils.substring(fileNameNormal, 0, lastDotIdx);
        }
        return fileNameNormal;
    }

    /**
     * zkopiruje pozadovany vstup do daneho vystupu
     * @param is - vstupni stream
     * @param os - vystupni stream
     * @throws IOException
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int length = 0;
        try {
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } finally {
            // Both streams are closed here, so callers hand over ownership of both and must not use
            // them afterwards.
            try {
                os.close();
            } finally {
                is.close();
            }
        }
    }

    /**
     * zkopiruje soubor
     * @param src  odkud
     * @param dst  kam
     */
    public static void copy(String src, String dst) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out;
            try {
                out = new FileOutputStream(dst);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            copy(in, out);
        } catch (Exception e) {
            err.message("Nepovedlo se zkopirovat soubor");
        }
    }

    /**
     * Premisti soubor naboce
     * @param srcFile
     * @param dstFile
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static boolean moveFile(File srcFile, File dstFile) throws FileNotFoundException, IOException {
        // The source is deleted only when the destination exists with the same length; otherwise
        // false is returned and the source stays.
        copyFile(srcFile, dstFile);
        if (dstFile.exists() && dstFile.length() == srcFile.length()) {
            return srcFile.delete();
        }
        return false;
    }

    public static boolean moveFile(String srcFile, String dstFile) throws FileNotFoundException, IOException {
        return FileUtils.moveFile(new File(srcFile), new File(dstFile));
    }

    /**
     * zkopiruje soubore
     * @param  srcFile
     * @param  dstFile
     */
    public static void copyFile(File srcFile, File dstFile) throws FileNotFoundException, IOException {
        // A missing or unreadable source throws before the destination is opened, so no empty
        // destination file is created.
        if (!srcFile.exists() || !srcFile.canRead()) {
            throw new FileNotFoundException();
        } else {
            FileChannel srcChannel = new FileInputStream(srcFile).getChannel();
            try {
                FileChannel dstChannel = new FileOutputStream(dstFile).getChannel();
                try {
                    // Writes from position 0; an existing destination was already truncated when its
                    // stream was opened.
                    dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                } finally {
                    dstChannel.close();
                }
            } finally {
                srcChannel.close();
            }
        }
    }

    /**
     * zkopiruje soubory
     * @param   srcFile
     * @param   dstFile
     */
    public static void copyFile(String srcFile, String dstFile) throws IOException {
        copyFile(new File(srcFile), new File(dstFile));
    }

    /**
     * uloz data do souboru
     * data se v pripade prejmenovani nesmaza/neprepise
     * protoze se zapisuje do pripravenych streamu
     * @param file - kam zapsat
     * @param binaryData - co zapsat
     */
    public static void saveDataToFile(File file, byte[] binaryData) throws IOException{
        // false means an existing file is truncated, not appended to.
        FileOutputStream fos = new FileOutputStream(file, false);
        fos.write(binaryData);
        fos.flush();
        fos.close();
    }
    /**
     * Vraci obsah souboru v poli byte
     */
    @Deprecated
    public static byte[] getContentOfFile(File file) throws FileNotFoundException, IOException { 
        FileInputStream fin = new FileInputStream(file);
        byte[] fileContent = new byte[(int) file.length()];
        fin.read(fileContent);
        fin.close();
        return fileContent;
    }

    /**
     * Ceka, pokud musi, maximalne <tt>timeout</tt> vterin, na takovou dobu, dokud
     * nenauhceji nastaveny soubor.
     * @param file - soubor, na nejz se ceka
     * @param timeout - max. doba v sekundach
     * @return <code>true</code>, pokud soubor existuje
     */
    public static boolean waitForFileExists(File file, int timeout) {
        // Polls every 100 ms, so the loop runs at most 10 * timeout times; timeout 60 gives 600
        // checks. A timeout of zero or less does no waiting, only the final check.
        for (int i = 0; i < 10 * timeout && !file.exists(); i++) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                err.message("Přerušení vlakna ve spánku",e);
            }
        }
        return file.exists();
    }

    /**
     * Ceka, pokud musi, maximalne <b>60</b> vterin, na takovou dobu, dokud
     * nenauhceji nastaveny soubor.
     * @param f - soubor, na nejz se ceka
     * @return <code>true</code>, pokud soubor existuje
     */
    public static boolean waitForFileExists(File f) {
        return waitForFileExists(f, 60);
    }

    /**
     * Ceka, pokud musi, maximalne <tt>timeout</tt> vterin, na takovou dobu,
     * dokud nebude mozne prejmenovat <b>from</b> na <b>to</b>.
     * Je predpoklad, ze <tt>toFile</tt> neexistuje, z <tt>fromFile</tt>
     * musi existovat.
     * @param fromFile - z jakeho souboru
     * @param toFile - na jaky soubor
     * @param timeout - max. doba v sekundach
     * @return <code>true</code>, pokud se soubor prejmenoval
     */
    public static boolean waitForRenameFile(File fromFile, File toFile, int timeout) {
        // Returns false at once when the source is missing or the target already exists, so
        // nothing is overwritten.
        if (fromFile.exists() && !toFile.exists()) {
            // The rename is attempted in the loop condition, once per 100 ms, so timeout 3 means
            // at most 30 attempts.
            for (int i = 0; i < 10 * timeout && !fromFile.renameTo(toFile); i++) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    err.message("Přerušení vlakna ve spánku", e);
                }
            }
            // Success is judged by the target existing after the loop.
            return toFile.exists();
        } else {
            return false;
        }
    }

    /**
     * Ceka, pokud musi, maximalne <b>60</b> vterin, na takovou dobu,
     * dokud nebude mozne prejmenovat <b>from</b> na <b>to</b>.
     * Je predpoklad, ze <tt>toFile</tt> neexistuje, z <tt>fromFile</tt>
     * musi existovat.
     * @param fromFile - z jakeho souboru
     * @param toFile - na jaky soubor
     * @return <code>true</code>, pokud se soubor prejmenoval
     */
    public static boolean waitForRenameFile(File fromFile, File toFile) {
        return waitForRenameFile(fromFile, toFile, 60);
    }

    /**
     * vytvori vhodny nazev souboru temp, predpona "temp--" se pridava pred jmeno
     * @param baseName - jemno souboru
     * @param ext - pripona
     * @return
     */
    public static String getTempFileName(String baseName, String ext) {
        // The extension is added only if missing, and the check is case-sensitive. ("a.pdf",
        // "pdf") and ("a", "pdf") both give "temp--a.pdf", but ("a.PDF", "pdf") gives
        // "temp--a.PDF.pdf".
        if (baseName.endsWith("." + ext)) {
            return "temp--" + baseName;
        } else {
            return "temp--" + baseName + "." + ext;
        }
    }

    /**
     * Pripravi a otevre slozku s daty osoby, vcetne souboru pojmenovaneho podle osoby.
     * @param uid UID osoby
     */
    public static void openPgrlfFolder(long uid) {
        // Zero or negative UIDs do nothing.
        if(uid <= 0){
            return;
        }

        String path = AronProperties.get(AronProperty.ARON_DIRECTORY)
                + File.separator
                + "pgrlf_data"
                + File.separator
                + String.format("%012d", uid);

        File f = new File(path);
        if(!f.exists()){
            if(!f.mkdirs()){
                err.showMessage(res.getString("s7927") + " " + path.replace(File.separator, "/"));
                return;
            }
        }

        FioParams fparams = new FioParams(new Column[] {
            new FioColumn("UID_osoba")
        });
        fparams.setLong("UID_osoba",uid);

        FioProcedure proc =
        FioProcedureManager.get().newFioProcedure(
            "fioowner.ardz_cf_read_osoba_new @seskey=null,@UID_osoba=:UID_osoba,@UID_klient=-1",
            fparams
        );

        proc.execute();
        // Blocks until the dataset is open so that nazev_osoby can be read.
        proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        final String binFileName = "___" + String.valueOf(proc.getString("nazev_osoby"))
                .replaceAll("[" + DENIED_FILE_NAME_CHARS + "]", "-") + ".bin";

        File binFile = new File(path + File.separator + binFileName);
        try {
            // An existing marker file is left as it is; only a missing one is created.
            if (!binFile.exists()) {
                binFile.createNewFile();
            }
        } catch (IOException e1) {
            // A failure to create the marker file is reported, but the folder is still opened
            // below.
            err.showMessage(res.getString("s7926") + " " + binFile.getAbsolutePath());
        }
        openFolder(f.getAbsolutePath());
    }

    /**
     * Otevre systemovy program pro otevreni slozky.
     * @param path slozka, kterou ma otevrit, nebo jinak: rodicovska slozka souboru, ktery chceme otevrit
     */
    public static void openFolder(String path) {
        String pathEsc = path;
        //escapujeme cestu
        if(AronProperties.isWindowsOs && !pathEsc.startsWith("\"") && !pathEsc.endsWith("\"")){
            pathEsc = "\"" + path + "\"";
        }
        String[] command = {AronProperties.get(AronProperty.OPEN_FOLDER), pathEsc};

        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.start();
        } catch (IOException ioe) {
            err.showMessage(res.getString("s7020") + " (OPEN_FOLDER).", ioe);
        }
    }

    /**
     * otevre soubor pomoci pdf prohlizece
     * @param file abcd.pdf
     * @param zoom zvetseni - procent 1-1000 (muze byt cokoliv)
     */
    public static void openPDF(String file, int zoom) {
        if (StringUtils.isBlank(file)) {
            throw new IllegalArgumentException("filePath je prazdny");
        }

        List<String> command = new ArrayList<String>();

        command.addAll(getCmdFromProperties(AronProperties.get(AronProperty.OPEN_PDF)));
        // pridanim komandy pro zobrazeni v pozadovanem zvetseni
        if (AronProperties.isWindowsOs) {
            command.add("/A");
            command.add("zoom=" + zoom);
        }

        command.add(file);

        debugLogger.fine("command = "+command);
        try {
            // The wait cursor is shown for a fixed moment, whether or not the viewer starts.
            new WaitCursorForAMomentThread().start();
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.start();
        } catch (IOException ioe) {
            // If the configured viewer cannot be started, the file is handed to openFile and the
            // system handler instead.
            debugLogger.warning("s OPEN_PDF se nepodarilo otevrit." +
                    " Zkusi se otevrit s \"rundll32 url.dll,FileProtocolHandler\" " + command);
            openFile(file);       //prenastavime command na "rundll32 url.dll,FileProtocolHandler"
        }
    }

    /**
     * Vytiskne PDF
     * @param filePath
     * @throws IOException
     */
    public static void printPDF(String filePath) throws IOException {
        if (StringUtils.isBlank(filePath)) {
            throw new IllegalArgumentException("filePath je prazdny");
        }
        // Printing goes ahead only when OPEN_PDF, with quotes removed, names an existing file that
        // is not a directory. A value that also carries arguments fails this check.
        if (!checkPdfReader()) {
            debugLogger.warning(filePath + " nelze otevrit -- zkontrolujte konfiguraci pro hodnotu OPEN_PDF");
            err.info(filePath + "  se nepodarilo otevrit -- zkontrolujte konfiguraci pro hodnotu OPEN_PDF");
            FioMessage.showErrorDialog(res.getString("s8720"));
            return;
        }

        List<String> command = new ArrayList<String>();
        command.addAll(getCmdFromProperties(AronProperties.get(AronProperty.OPEN_PDF)));
        //pridame komandu pro tisk k defaultni tiskarne
        if (AronProperties.isWindowsOs) {
            // "/P" prints to the default printer on Windows; elsewhere the file is only passed to
            // the reader.
            command.add("/P");
        }
        command.add(filePath);

        debugLogger.info(" prikaz > " + command);
        try {
            new WaitCursorForAMomentThread().start();
            final ProcessBuilder processBuilder = new ProcessBuilder(command);
            processBuilder.start();
        } catch (IOException ioe) {
            debugLogger.severe("napodarilo se provest prikaz >  " + command);
            throw ioe;
        }
    }

    /**
     * kontroluje dostupnost programu pro otevreni PDF souboru
     * @return <code>true</code> >>>>> pokud je program dostupny
     *         <code>false</code> >>>>> pokud je program nedostupny (neda se spustit)
     */
    private static boolean checkPdfReader() {
        String pdfReader = AronProperties.get(AronProperty.OPEN_PDF);
        pdfReader = pdfReader.replaceAll("\"", "");
		pdfReader = normalizeFileSepratorsForJava(pdfReader);
        File pdfReaderFile = new File(pdfReader);
        if (pdfReaderFile.exists() && !pdfReaderFile.isDirectory()) {
            return true;
        }
        return false;
    }

    /**
     * Toto meni fileseparatory tak, aby fungovaly v jave. Je jedno, co vstoupi, vystoupi spolehlive / jako separator.
     * @param inPath
     * @return
     */
    public static String normalizeFileSepratorsForJava(String inPath) {
    	return inPath.replaceAll("\\/|\\\\\\\\|\\\\","/");
    }

    /**
     * Toto meni fileseparatory tak, aby fungovaly na danem OS
     * @param inPath
     * @return
     */
    public static String normalizeFileSepratorsForOs(String inPath) {
    	String result = normalizeFileSepratorsForJava(inPath);
    	// On Windows every slash becomes a backslash.
    	if(File.separator.equals("\\")){
    		result = result.replace("/", File.separator);
    	}
    	if(File.separator.equals("/")){
    		result = result.replace("\\", File.separator);
    	}
    	return result;
    }

    /**
     * vraci jestli se neco ulozilo
     * @param defaultSaveAs vychozi stav jmena souboru a adresare
     * @param source
     * @return
     */
    public static boolean saveFileDialog(File defaultSaveAs, InputStream source) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setSelectedFile(defaultSaveAs);
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            // An existing file is overwritten only after the user answers YES; any other answer
            // writes nothing.
            if (selectedFile.exists()) {
                int userSelection = FioMessage.showQuestionDialog(res.getString("s8583"));
                if (userSelection != FioMessage.YES) {
                    debugLogger.fine(selectedFile.getAbsolutePath() + "  neprepisovat!");
                    return false;
                }
            }
            try {
                debugLogger.fine(selectedFile.getAbsolutePath());
                FileOutputStream dest = new FileOutputStream(selectedFile.getAbsolutePath());
                // copy closes both source and dest, so the source stream is consumed after a save.
                copy(source, dest);
                debugLogger.fine(selectedFile.getAbsolutePath() + "  ulozeno!");
                return true;
            } catch (IOException ex) {
                FioMessage.showErrorDialog(res.getString("s8582"));
                err.info(res.getString("s8582") + " : " + ex.getLocalizedMessage());
                debugLogger.warning(selectedFile.getAbsolutePath() + "  nelze ulozit!");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null when the dialog is cancelled or the user declines to overwrite. The file itself
     * is not written here.
     */
    public static File saveFileDialog(File defaultSaveAs){
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setSelectedFile(defaultSaveAs);
        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            if (selectedFile.exists()) {
                int userSelection = FioMessage.showQuestionDialog(res.getString("s8583"));
                if (userSelection != FioMessage.YES) {
                    debugLogger.fine(selectedFile.getAbsolutePath() + "  neprepisovat!");
                    return null;
                }
            }
            return selectedFile;
        } else {
            return null;
        }
    }

    /**
     * zapise data do souboru
     * @param defaultFileName
     * @param data
     */
    public static void saveDataToFile(String defaultFileName, String data) {
        File f = saveFileDialog(new File(defaultFileName));
        if(f == null){
            return;
        }
        try {
            // A PrintWriter over a FileOutputStream writes with the platform default charset.
            PrintWriter pw = new PrintWriter(new FileOutputStream(f));
            pw.print(data);
            pw.flush();
            pw.close();
            if (pw.checkError()) {
                throw new IOException("Chyba pri zapisu souboru " + f.getName());
            }
        } catch (Exception e) {
            err.showMessage(
                "Nepovedlo se ulozit soubor " + f.getName(), e
            );
        }
    }

    public static void openFile(String file) {
        try {
            new WaitCursorForAMomentThread().start();
            List<String> command = new ArrayList<String>();
            // Windows uses the protocol handler through rundll32, other systems use xdg-open, to
            // open the file with its associated program.
            if(AronProperties.isWindowsOs) {
                command.add("rundll32");
                command.add("url.dll,FileProtocolHandler");
            }else {
                command.add("xdg-open");
            }
            command.add(file);
            err.info("Spoustim " + command);
            ProcessBuilder pb = new ProcessBuilder(command);
            Process p = pb.start();
            // Blocks the calling thread until the launcher process exits.
            p.waitFor();
        } catch (Exception e) {
            err.showMessage(
                "Nepovedlo se sputit program pro " + file, e
            );
        }
    }

    /**
     * Pokusi se otevrit soubor v pdf prohlizeci
     * file abcd.pdf
     */
    public static void openPDF(String file){
        openPDF(file, 100);
    }

    /**
     * otevri document v pripadnem editoru
     * @param document - cesta k vytiskovemu souboru
     * @throws IOException ioe
     */
    public static void openDocument(File document) throws IOException {
        String extension = getFileExtension(document.getName());
        String program = "";
        List<String> command = new ArrayList<String>();

        // The extension comparison is case-insensitive, and anything not listed goes to
        // OPEN_BROWSER.
        if (extension.equalsIgnoreCase("rtf")) {
            program = AronProperties.get(AronProperty.OPEN_RTF_EDITOR);
        } else if (extension.equalsIgnoreCase("pdf")) {
            program = AronProperties.get(AronProperty.OPEN_PDF);
        } else if (extension.equalsIgnoreCase("txt")) {
            program = AronProperties.get(AronProperty.OPEN_TXT_EDITOR);
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("csv")) {
            program = AronProperties.get(AronProperty.OPEN_SPREADSHEET);
        } else if(extension.equalsIgnoreCase("zfo")) {
            program = AronProperties.get(AronProperty.OPEN_602_ZFO);
        } else { //doc, exe
            err.info(" -- neni priclenen program pro otevreni. Pokusi se otevrit ve web. prohlizeci.");
            program = AronProperties.get(AronProperty.OPEN_BROWSER);
        }

        // A blank property gives an empty list, so the command is then only the document path.
        command.addAll(getCmdFromProperties(program));
        command.add(document.getAbsolutePath());

        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            debugLogger.info(" prikaz =  " + pb.command());
            err.info(" prikaz =  " + pb.command());
            pb.start();
            // Here the wait cursor is started only after the program has started.
            new WaitCursorForAMomentThread().start();
        } catch (IOException ioe) {
            debugLogger.warning("nepodarilo se provest prikaz ... " + program);
            debugLogger.info("!! nepodarilo se provest prikaz ... " + program);
            throw ioe;
        }
    }

    /**
     * provede stazeni souboru
     * soubor, do ktereho se data stahnou se musi prejmenovat a po uspesnem stazeni dat odstranit priponu
     * soubor, do ktereho se stahuje je aktualne oznaceny priponu "part"
     * @param url URL adresa k souboru
     * @param destFile cesta k souboru, kam se data ulozi
     * @throws IOException ioe
     */
    public static void downloadFile(URL url, String destFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        int downloaded = 0;
        // Data goes to destFile plus ".part" and is renamed to destFile only after the whole
        // transfer, so destFile never holds a partial download.
        String destFilePart = destFile + ".part";
        InputStream urlStream;
        try{
            // Opening the URL once here makes an unreachable address throw before any ".part" file
            // is created.
            urlStream = url.openStream();
        }catch (IOException ex){
            throw ex;
        }

        try {
            bis = new BufferedInputStream(urlStream);
            bos = new BufferedOutputStream(new FileOutputStream(destFilePart));

            int b;
            // Bytes are counted so that an empty download can be detected below.
            while ((b = bis.read()) != -1) {
                bos.write(b);
                downloaded++;
            }
        } finally {
            if (bis != null) {
                bis.close();
                bis = null;
            }
            if (bos != null) {
                bos.close();
                bos = null;
            }
            System.gc();
        }
        // An empty response counts as failure, and the empty ".part" file stays on disk.
        if (downloaded==0) {
            throw new IOException("soubor " + url + " se nestahnul");
        }
        File destFilePartFile = new File(destFilePart);
        File destFileFile = new File(destFile);
        // The rename is tried three ways in turn: a plain rename, then copy-and-delete through
        // moveFile, then repeated renames for up to 3 seconds. moveFile may throw if the ".part"
        // file cannot be read.
        boolean renamed = destFilePartFile.renameTo(destFileFile);

        // zkusime jeste prejmenovani pres move (=> kopie a mazani puvodniho)
        if(renamed == false){
            renamed = moveFile(destFilePart, destFile);
        }

        // pockame a zkusime par vterin opakovane prejmenovat
        if(renamed == false){
            renamed = waitForRenameFile(destFilePartFile, destFileFile, 3);
        }

        if(renamed == false){
            throw new IOException("soubor nelze prejmenovat: " +destFilePartFile.getName() + " --> " + destFileFile.getName());
        }
    }

    /**
     * prepise rezervovane znaky pro OS windows do OS, ktere nemaji rezervovane znaky vubec.
     * @param name
     * @return
     */
    public static String convertToGoodFileName(String name){
    	  // Null or blank names throw IllegalArgumentException.
    	  if ((name == null) || (name.trim().length() == 0)) {
    	    throw new IllegalArgumentException("text is blank");
    	  }
    	  // Each denied character becomes "-" and each whitespace "_", so "a/b c?.pdf" becomes
    	  // "a-b_c-.pdf".
    	  String result = name.replaceAll("[" + DENIED_FILE_NAME_CHARS + "]","-");
    	  result = result.replaceAll("\\s", "_");
    	  return result;
    }

    /**
     * Precte cely soubor do stringu
     * @param fileName
     * @return
     */
    public static String readFile(final String fileName) {
    	FStringBuilder sb = new FStringBuilder();
    	try {

            LineFileReader lfr = new LineFileReader(fileName);
            try {
            String line = new String();
            while ((line = lfr.readLine()) != null) {
            	// Lines are joined without separators, so "a" and "b" on two lines give "ab". On
            	// error a message is shown and the text read so far is returned.
            	sb.append(line);
            }

            } finally {
                lfr.close();
            }
    	}
    	catch (IOException ioe) {
    		err.showMessage("Chyba pri nacteni souboru " + fileName + " " + ioe.getLocalizedMessage(), ioe);
    	}
    	catch (Exception e) {
    		err.showMessage(e.getLocalizedMessage(), e);
    	}
    	return sb.toString();
    }

    /**
     * Precte cely soubor do stringu a to ve spravnem kodovani
     * @param fileName
     * @return
     * @throws IOException
     */
    public static String readFileToString(final String fileName, final String charsetName )
    throws java.io.IOException{
	    File f = new File(fileName);
	    // The whole file is read into memory, and an unknown charset name makes Charset.forName
	    // throw.
	    return new String(Files.readAllBytes(f.toPath()), Charset.forName(charsetName));
}

    /**
     * vraci bitove pole souboru
     * @param url
     * @return
     */
    public static byte[] downloadFileFromUrl(String url) throws IOException{
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            InputStream is = new URL(url).openStream();
            bis = new BufferedInputStream(is);

            byte[] byteBuffer = new byte[4096];
            int readed = 0;
            // The whole response is collected in memory before it is returned.
            while((readed=bis.read(byteBuffer)) != -1){
                baos.write(byteBuffer,0,readed);
            }
            return baos.toByteArray();
        } finally {
            if (bis != null) {
                bis.close();
            }

            if (baos != null) {
                baos.close();
            }
        }
    }

    /**
     * Na chvili prepne kurzor na cekani pri spousteni externiho programu.
     */
    public static class WaitCursorForAMomentThread extends FThread {
    	/**
    	 * The same owner is passed when setting and when restoring the cursor, so both calls refer
    	 * to this thread.
    	 */
    	private CursorAsker curOwner = new CursorAsker(FileUtils.class, getClass().getName());
    	/**
    	 * Milliseconds the wait cursor stays on.
    	 */
    	public static final int MOMENT = 1500;

    	public WaitCursorForAMomentThread() {
            super(FileUtils.class,"info o cekani na spusteni externiho programu");
    	}

    	@Override
    	public void run() {
    	    // Cursor changes are posted to the Swing event thread. Only the sleep runs on this
    	    // thread, so the UI is not blocked.
    	    SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    AronFrame.setDesktopCursor(FioImages.CURSOR_WAIT, curOwner);
                }
            });
    		try {
                debugLogger.finest(" na chvili menim kurzor na 'cekani' ... ");
                Thread.sleep(MOMENT);
                debugLogger.finest(" ... kurzor navracen na 'ukazatel' ");
            } catch (InterruptedException e) {}
    		SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, curOwner);
                }
            });

    	}
    }

	/**
	 * Splits a configured command line into program and arguments. On Windows, a leading quoted
	 * part stays one element even with spaces, and so does everything up to and including the
	 * first ".exe" in any case: neco s medzerou.exe -arg1 gives [neco s medzerou.exe, -arg1].
	 * Blank input gives an empty list.
	 */
	public static List<String> getCmdFromProperties(String prop) {
		if (StringUtils.isBlank(prop)) {
			return new ArrayList<String>();
		}

		if (AronProperties.isWindowsOs) {
			if (prop.startsWith("\"")) {
				// If no closing quote is found, the loop ends and the value falls through to the
				// ".exe" and plain-split rules below.
				for (int index = 1; index < prop.length(); index++) {
					if (prop.charAt(index) == '"') {
						List<String> cmd = new ArrayList<String>();
						cmd.add(prop.substring(1, index));
						// A closing quote as the last character means there are no arguments.
						if (index < prop.length() -1) {
							for (String s : prop.substring(index + 1).split("\\p{Space}")) {
								if ( ! StringUtils.isBlank(s)) {
									cmd.add(s);
								}
							}
						}
						return cmd;
					}
				}
			}
			int index = prop.toLowerCase().indexOf(".exe");
			if (index > 0) {
				index += 4;
				List<String> cmd = new ArrayList<String>();
				cmd.add(prop.substring(0, index));
				// For a value ending in ".exe", index equals the length, so no arguments are
				// added.
				if (index < prop.length() -1) {
					for (String s : prop.substring(index).split("\\p{Space}")) {
						if ( ! StringUtils.isBlank(s)) {
							cmd.add(s);
						}
					}
				}
				return cmd;
			}
			// Without quotes or ".exe", every whitespace splits, so a program path with spaces
			// becomes several elements. The returned list is fixed-size, and callers copy it with
			// addAll.
			return Arrays.asList(prop.split("\\p{Space}"));
		} else {
			return Arrays.asList(prop.split("\\p{Space}"));
		}
	}

	/**
	 * Prints how sample command values are split. The Windows rules apply only when isWindowsOs is
	 * true.
	 */
	public static void main(String[] args) throws Exception {
	    System.err.println(getCmdFromProperties("\"neco s medzerou.com\" -arg"));
	    System.err.println(getCmdFromProperties("\"neco s medzerou.com\" -arg1 -arg2"));
	    System.err.println(getCmdFromProperties("\"neco s medzerou.com\""));
	    System.err.println(getCmdFromProperties("neco s medzerou.exe -arg1 -arg2"));
	    System.err.println(getCmdFromProperties("neco s medzerou.eXe -arg1 -arg2"));
	    System.err.println(getCmdFromProperties("neco s medzerou.exe"));
	    System.err.println(getCmdFromProperties("neco s medzerou.eX"));
	    System.err.println(getCmdFromProperties("neco s medzerou.eXe"));
	    System.err.println(getCmdFromProperties("bezMezery -arg"));
	    System.err.println(getCmdFromProperties("bezMezery"));
	    System.err.println(getCmdFromProperties("bezMezery.exe"));
	}
}
